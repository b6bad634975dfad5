/*
 * Runs all page layout, rendering and position conversion on a background executor against one
 * shared ReadingContext, then hands each result to its callback on the main-thread executor. Both
 * executors are wrapped in CancelableExecutor so that destroy can cancel them. layoutBook builds
 * the PagedViewLayout from the page count and page-start markers, and passes this object in as
 * that layout's bitmap provider for later renderBitmap calls. destroy disposes of the context on
 * the background executor and nulls it, and finalize uses that null to tell whether destroy was
 * called.
 */
package fi.selbenix.booklibraryui.books;

import android.graphics.Bitmap;

import fi.selbenix.common.CancelableExecutor;
import fi.selbenix.common.Log;

import java.util.concurrent.Executor;

class Layouter implements PagedViewLayout.PageBitmapProvider, PositionConverter {
    private CancelableExecutor mBackgroundThreadExecutor;
    private CancelableExecutor mMainThreadExecutor;
    private ReadingContext mReadingContext;
    private final float mPointSize;

    public Layouter(ReadingContext readingContext, Executor mainThreadExecutor, Executor backgroundThreadExecutor, float pointSize) {
        mReadingContext = readingContext;
        mMainThreadExecutor = new CancelableExecutor(mainThreadExecutor);
        mBackgroundThreadExecutor = new CancelableExecutor(backgroundThreadExecutor);
        mPointSize = pointSize;
    }

    public void destroy() {
        // Disposal is itself queued as a background task, so the context is touched only from that
        // executor. The background executor is cancelled only after disposal has run.
        mBackgroundThreadExecutor.execute(() -> {
            mReadingContext.dispose();
            mReadingContext = null;
            mBackgroundThreadExecutor.cancel();
        });
        // The main-thread wrapper is cancelled right away, while the background one is cancelled
        // only inside the queued task above.
        mMainThreadExecutor.cancel();
    }

    @Override
    public void finalize() throws Throwable {
        try {
            // A non-null context means destroy was never called, so it is called here as a
            // fallback.
            if (mReadingContext != null) {
                Log.error("Call destroy() when disposing Layouter objects to immediately release resources.");
                destroy();
            }
        } finally {
            super.finalize();
        }
    }

    @Override
    public void positionMarkerForPositionIndex(int index, PositionMarkerCallback completion) {
        mBackgroundThreadExecutor.execute(() -> {
            PositionMarker nativePositionMarker = mReadingContext.getPositionMarkerForPositionIndex(index);

            mMainThreadExecutor.execute(() -> completion.onConvertedToPositionMarker(nativePositionMarker));
        });
    }

    @Override
    public void positionIndexForPositionMarker(PositionMarker positionMarker, PositionIndexCallback completion) {
        mBackgroundThreadExecutor.execute(() -> {
            int positionIndex = mReadingContext.getPositionIndex(positionMarker);

            mMainThreadExecutor.execute(() -> completion.onConvertedToPositionIndex(positionIndex));
        });
    }

    public interface Callback {
        void onBookLayout(PagedViewLayout layout);
    }

    public void layoutBook(BookLayoutSpec layoutSpec, Layouter.Callback completion) {
        mBackgroundThreadExecutor.execute(() -> {
            // Layout uses the spec's size and font scale plus the point size fixed at
            // construction. The page count and start markers are read only after this call.
            mReadingContext.layoutPages(layoutSpec.getLayoutSize(), layoutSpec.getFontScale(), mPointSize);

            int numPages = mReadingContext.getNumberOfPages();
            PositionMarker[] positionMarkers = mReadingContext.getPositionMarkerForStartOfAllPages();
            PagedViewLayout layout = new PagedViewLayout(this, positionMarkers, numPages, layoutSpec.getLayoutSize());

            mMainThreadExecutor.execute(() -> {
                completion.onBookLayout(layout);
            });
        });
    }

    @Override
    public void renderBitmap(int pageIndex, int boundingBoxWidth, int boundingBoxHeight, Theme theme, PagedViewLayout.PageBitmapProvider.Callback callback) {
        mBackgroundThreadExecutor.execute(() -> {
            Bitmap bitmap = bitmapForPage(pageIndex, theme);

            mMainThreadExecutor.execute(() -> {
                callback.onBitmapRendered(bitmap);
            });
        });
    }

    private Bitmap bitmapForPage(int pageIndex, Theme theme) {
        return mReadingContext.renderPage(pageIndex, theme.getTextColor(), theme.getPageColor());
    }
}
