/*
 * Runs book layout, position conversion and page rendering against a ReadingContext on a
 * background executor, and hands each result to its callback on a main-thread executor. Both
 * executors are wrapped in CancelableExecutor so destroy can stop them. layoutBook builds a
 * PagedViewLayout from the page count and page start markers and passes this object in as its page
 * bitmap provider, so the layout later asks renderBitmap for pages.
 */
package fi.selbenix.books;

import android.graphics.Bitmap;

import fi.selbenix.common.CancelableExecutor;
import fi.selbenix.common.Log;

import java.util.concurrent.Executor;

public class Layouter implements PagedViewLayout.PageBitmapProvider, PositionConverter {

    public interface Callback {
        void onBookLayout(PagedViewLayout layout);
    }

    /**
     * Used only from background tasks; set to null only by destroy's background task.
     */
    private ReadingContext mReadingContext;
    private final float mPointSize;
    private CancelableExecutor mMainThreadExecutor;
    private CancelableExecutor mBackgroundThreadExecutor;

    public Layouter(final ReadingContext context,
                    final Executor mainThreadExecutor,
                    final Executor backgroundThreadExecutor,
                    final float pointSize) {
        mReadingContext = context;
        mMainThreadExecutor = new CancelableExecutor(mainThreadExecutor);
        mBackgroundThreadExecutor = new CancelableExecutor(backgroundThreadExecutor);
        mPointSize = pointSize;
    }

    public void destroy() {
        // Disposal is queued on the background executor like the other context work, then that
        // executor is cancelled from inside the task; the main-thread executor is cancelled right
        // away.
        mBackgroundThreadExecutor.execute(() -> {
            mReadingContext.dispose();
            mReadingContext = null;
            mBackgroundThreadExecutor.cancel();
        });
        mMainThreadExecutor.cancel();
    }

    @Override
    public void finalize() throws Throwable {
        try {
            // A context still set means destroy was never called, so it is logged and done here.
            if (mReadingContext != null) {
                Log.error("Call destroy() when disposing Layouter objects to immediately release resources.");
                destroy();
            }
        } finally {
            super.finalize();
        }
    }

    public void layoutBook(final BookLayoutSpec layoutSpec, final Callback callback) {
        mBackgroundThreadExecutor.execute(() -> {
            // The page count and start markers are read only after layoutPages has run with the
            // spec's size and font scale and the fixed point size.
            mReadingContext.layoutPages(layoutSpec.getLayoutSize(), layoutSpec.getFontScale(), mPointSize);
            final int numberOfPages = mReadingContext.getNumberOfPages();
            final PositionMarker[] pageStarts = mReadingContext.getPositionMarkerForStartOfAllPages();
            final PagedViewLayout pagedViewLayout = new PagedViewLayout(this, pageStarts, numberOfPages, layoutSpec.getLayoutSize());
            mMainThreadExecutor.execute(() -> callback.onBookLayout(pagedViewLayout));
        });
    }

    @Override
    public void positionIndexForPositionMarker(final PositionMarker positionMarker, final PositionIndexCallback callback) {
        mBackgroundThreadExecutor.execute(() -> {
            final int positionIndex = mReadingContext.getPositionIndex(positionMarker);
            mMainThreadExecutor.execute(() -> callback.onConvertedToPositionIndex(positionIndex));
        });
    }

    @Override
    public void positionMarkerForPositionIndex(final int positionIndex, final PositionMarkerCallback callback) {
        mBackgroundThreadExecutor.execute(() -> {
            final PositionMarker positionMarker =
                    mReadingContext.getPositionMarkerForPositionIndex(positionIndex);
            mMainThreadExecutor.execute(() -> callback.onConvertedToPositionMarker(positionMarker));
        });
    }

    @Override
    public void renderBitmap(final int page,
                             final int width,
                             final int height,
                             final Theme theme,
                             final PagedViewLayout.PageBitmapProvider.Callback callback) {
        // The width and height arguments are not passed on; the page is rendered with the theme's
        // text and page colors.
        mBackgroundThreadExecutor.execute(() -> {
            final Bitmap bitmap = bitmapForPage(page, theme);
            mMainThreadExecutor.execute(() -> callback.onBitmapRendered(bitmap));
        });
    }

    private Bitmap bitmapForPage(final int page, final Theme theme) {
        return mReadingContext.renderPage(page, theme.getTextColor(), theme.getPageColor());
    }

}
