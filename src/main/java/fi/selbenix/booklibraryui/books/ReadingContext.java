/*
 * Wraps a native book rendering context whose only handle is a long address, kept as
 * nativeRenderingContextAddress. The constructor loads the native libraries, initialize creates
 * the context, and each other instance method passes the stored address to a matching static
 * native method. layoutPages must run before renderPage, because it records the page size that
 * rendered bitmaps are allocated with and caches the page count. dispose frees the native context
 * and zeroes the address.
 */
package fi.selbenix.booklibraryui.books;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fi.selbenix.common.Assertions;
import fi.selbenix.common.IntSize;
import fi.selbenix.common.Log;

class ReadingContext {
    /**
     * Zero means no native context exists, either because initialize was not called or failed, or
     * because dispose already ran.
     */
    private long nativeRenderingContextAddress = 0;
    /**
     * Size passed to the last layoutPages call; it stays null until then, and renderPage asserts
     * that it is set.
     */
    private IntSize mPageSize;
    /**
     * Page count returned by the last native layout; it is 0 before any layout.
     */
    private int mNumPages = 0;

    public ReadingContext() {
        loadNativeLibraries();
    }

    /**
     * A failed load is only logged, so construction still succeeds, and the error shows up instead
     * as an UnsatisfiedLinkError when a native method is first called.
     */
    private static void loadNativeLibraries() {
        try {
            System.loadLibrary("vpx");
            System.loadLibrary("maggio_native");
        } catch (UnsatisfiedLinkError err) {
            Log.error(err);
        }
    }

    public boolean initialize(@NonNull FileDataProviderBasedAssetProvider assetProvider,
                              @NonNull byte[] favoritePlaylistJson, @NonNull byte[] cueTapsJsons,
                              @Nullable byte[] searchResultJson, float inset) {
        nativeRenderingContextAddress = initializeNativeBookReadingContext(assetProvider, favoritePlaylistJson, cueTapsJsons,
                searchResultJson, inset);
        // A nonzero address from the native side is the only signal of success.
        return (nativeRenderingContextAddress != 0);
    }

    public void dispose() {
        // The guard keeps a zero address away from the native dispose, and the reset below makes a
        // second dispose call do nothing.
        if (nativeRenderingContextAddress != 0) {
            disposeBook(nativeRenderingContextAddress);
        }
        nativeRenderingContextAddress = 0;
    }

    public BookInfo getBookInfo() {
        return getBookInfo(nativeRenderingContextAddress);
    }

    public Toc getToc() {
        // The native side returns the table of contents as a JSON string, which TocParser turns
        // into a Toc.
        return TocParser.parseTocFromJSONString(getTocEntriesJson(nativeRenderingContextAddress));
    }

    public void layoutPages(@NonNull IntSize pageSize, double displayScale, float fontScale) {
        // The size is stored before the native layout so that later bitmaps match the dimensions
        // the pages were laid out for.
        mPageSize = pageSize;
        mNumPages = layoutPages(nativeRenderingContextAddress, pageSize.width, pageSize.height, displayScale, fontScale);
    }

    public int getNumberOfPages() {
        // Cached value with no native call; it only changes on the next layoutPages.
        return mNumPages;
    }

    @Nullable
    public PositionMarker getPositionMarkerForPositionIndex(int positionIndex) {
        return getPositionMarkerForPositionIndex(nativeRenderingContextAddress, positionIndex);
    }

    public int getPositionIndex(@NonNull PositionMarker positionMarker) {
        return getPositionIndexForPositionMarker(nativeRenderingContextAddress, positionMarker);
    }

    @NonNull
    public PositionMarker[] getPositionMarkerForStartOfAllPages() {
        return getPositionMarkersForStartOfAllPages(nativeRenderingContextAddress);
    }

    @Nullable
    public Bitmap renderPage(int pageIndex, int highlightId, int pageTypeId) {
        Assertions.assertTrue(mPageSize != null);
        // A new ARGB_8888 bitmap is allocated on every call at 4 bytes per pixel, so a 1080 by
        // 1920 page takes about 8.3 MB.
        Bitmap bitmap = Bitmap.createBitmap(mPageSize.width, mPageSize.height, Bitmap.Config.ARGB_8888);
        // The int ids widen to the long parameters of the native method.
        renderPageIntoBitmap(nativeRenderingContextAddress, bitmap, pageIndex, mPageSize.width, mPageSize.height, highlightId, pageTypeId);
        return bitmap;
    }

    public static native long initializeNativeBookReadingContext(@NonNull FileDataProviderBasedAssetProvider assetProvider,
                                                                  @NonNull byte[] favoritePlaylistJson, @NonNull byte[] cueTapsJsons,
                                                                  @Nullable byte[] searchResultJson, float inset);

    public static native void disposeBook(long address);

    public static native BookInfo getBookInfo(long addr);

    public static native String getTocEntriesJson(long address);

    public static native int layoutPages(long address, int pageWidth, int pageHeight, double displayScale, float fontScale);

    @Nullable
    public static native PositionMarker getPositionMarkerForPositionIndex(long address, int positionIndex);

    public static native int getPositionIndexForPositionMarker(long address, PositionMarker marker);

    @Nullable
    public static native PositionMarker[] getPositionMarkersForStartOfAllPages(long address);

    public static native boolean renderPageIntoBitmap(long address, Bitmap bitmap, int pageIndex,
                                                       int width,
                                                       int height,
                                                       long highlightId,
                                                       long pageTypeId);
}
