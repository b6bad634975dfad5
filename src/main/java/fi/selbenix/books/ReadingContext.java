/*
 * Wraps a native book rendering engine that is reached through an opaque long address. The
 * constructor loads the native libraries, and `initialize` creates the native context and stores
 * its address. `layoutPages` then paginates for a page size and records the page count. The query
 * and render methods pass the stored address to the matching static native call, so `layoutPages`
 * must run before `renderPage`. `dispose` releases the native side.
 */
package fi.selbenix.books;

import android.graphics.Bitmap;

import fi.selbenix.common.Assertions;
import fi.selbenix.common.IntSize;
import fi.selbenix.common.Log;

public class ReadingContext {

    /**
     * Zero means there is no native context: it is the value before `initialize` succeeds and
     * after `dispose`, and `dispose` skips the native release while it is zero.
     */
    private long nativeRenderingContextAddress = 0;
    private int mNumPages = 0;

    /**
     * Set by `layoutPages`; `renderPage` sizes each bitmap from it and asserts it is non-null, so
     * pages cannot be rendered before layout.
     */
    private IntSize mPageSize;

    public ReadingContext() {
        loadNativeLibraries();
    }

    /**
     * A library that fails to load is only logged, so construction still succeeds even though the
     * native methods then have nothing behind them.
     */
    private static void loadNativeLibraries() {
        try {
            System.loadLibrary("vpx");
            System.loadLibrary("maggio_native");
        } catch (UnsatisfiedLinkError e) {
            Log.error(e);
        }
    }

    public static native long initializeNativeBookReadingContext(
            FileDataProviderBasedAssetProvider fileDataProvider,
            byte[] tocPageContentsJSON,
            byte[] tocPageStyleSheet,
            byte[] epubCheckingCopyright,
            float bufferWidthToViewportWidthRatio);

    public static native BookInfo getBookInfo(long nativeAddress);

    public static native int layoutPages(long nativeAddress, int horizontalSize, int verticalSize, double marginsToScreenRatio,
            float epubPixelsToPageContentSizeRatio);

    public static native boolean renderPageIntoBitmap(
            long nativeAddress,
            Bitmap bufferBitmap, int pageIndex,
            int scaledPageWidth,
            int scaledPageHeight,
            long pagePartIdentifier,
            long animationFrameIdentifier);

    public static native String getTocEntriesJson(long nativeAddress);

    public static native int getPositionIndexForPositionMarker(long nativeAddress, PositionMarker positionMarker);

    public static native PositionMarker getPositionMarkerForPositionIndex(long nativeAddress, int positionIndex);

    public static native PositionMarker[] getPositionMarkersForStartOfAllPages(long nativeAddress);

    public static native void disposeBook(long nativeDocument);

    public int getNumberOfPages() { return mNumPages; }

    public void dispose() {
        if (nativeRenderingContextAddress != 0) {
            disposeBook(nativeRenderingContextAddress);
        }

        // Resetting to zero makes a second `dispose` call a no-op rather than a second release of
        // the same native context.
        nativeRenderingContextAddress = 0;
    }

    /**
     * Allocates a new ARGB_8888 bitmap of the laid-out page size on every call and lets the native
     * side draw into it; the int identifiers widen to the native method's long parameters.
     */
    public Bitmap renderPage(int pageIndex, int pagePartIdentifier, int animationFrameIdentifier) {
        Assertions.assertTrue(mPageSize != null);
        Bitmap bitmap = Bitmap.createBitmap(mPageSize.width, mPageSize.height, Bitmap.Config.ARGB_8888);
        renderPageIntoBitmap(nativeRenderingContextAddress, bitmap, pageIndex, mPageSize.width, mPageSize.height,
                pagePartIdentifier, animationFrameIdentifier);

        return bitmap;
    }

    public BookInfo getBookInfo() { return getBookInfo(nativeRenderingContextAddress); }

    public int getPositionIndex(PositionMarker positionMarker) {
        return getPositionIndexForPositionMarker(nativeRenderingContextAddress, positionMarker);
    }

    public PositionMarker getPositionMarkerForPositionIndex(int positionIndex) {
        return getPositionMarkerForPositionIndex(nativeRenderingContextAddress, positionIndex);
    }

    public PositionMarker[] getPositionMarkerForStartOfAllPages() {
        return getPositionMarkersForStartOfAllPages(nativeRenderingContextAddress);
    }

    public Toc getToc() {
        return TocParser.parseTocFromJSONString(getTocEntriesJson(nativeRenderingContextAddress));
    }

    public boolean initialize(
            FileDataProviderBasedAssetProvider assetProvider,
            byte[] tocPageContentsJSON,
            byte[] tocPageStyleSheet,
            byte[] epubCheckingCopyright,
            float bufferResolutionToViewportResolutionRatio) {

        nativeRenderingContextAddress = initializeNativeBookReadingContext(assetProvider, tocPageContentsJSON,
                tocPageStyleSheet, epubCheckingCopyright,
                bufferResolutionToViewportResolutionRatio);

        // The native side signals failure with a zero address, so the caller then gets false.
        return nativeRenderingContextAddress != 0;
    }

    /**
     * The size is stored first so that `renderPage` draws at the same dimensions used for
     * pagination; the page count returned here is what `getNumberOfPages` reports.
     */
    public void layoutPages(IntSize pageSize, double marginsToScreenRatio, float epubPixelsToPageContentSizeRatio) {
        mPageSize = pageSize;

        mNumPages = layoutPages(nativeRenderingContextAddress,
                mPageSize.width, mPageSize.height,
                marginsToScreenRatio, epubPixelsToPageContentSizeRatio);
    }
}
