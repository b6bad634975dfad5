/*
 * Holds one paged layout: the position marker where each page starts, the page count and the page
 * size. getViewForPage creates an ImageView for a page and asks the provider for its bitmap, which
 * may arrive later through a callback.
 */
package fi.selbenix.booklibraryui.books;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import fi.selbenix.common.IntSize;

class PagedViewLayout {
    private final PageBitmapProvider mPageBitmapProvider;
    private final IntSize mLayoutSize;
    private final PositionMarker[] mPositionMarkers;
    private int mPageCount;

    public interface PageBitmapProvider {
        interface Callback {
            void onBitmapRendered(Bitmap bitmap);
        }
        void renderBitmap(int pageIndex, int width, int height, Theme theme, Callback callback);
    }

    public PagedViewLayout(PageBitmapProvider pageBitmapProvider, PositionMarker[] positionMarkers, int pageCount, IntSize layoutSize) {
        mPageBitmapProvider = pageBitmapProvider;
        mPositionMarkers = positionMarkers;
        mPageCount = pageCount;
        mLayoutSize = layoutSize;
    }

    /**
     * Returns null for an index at or past the end of the marker array.
     */
    public PositionMarker getPositionMarker(int index) {
        if (index >= mPositionMarkers.length) {
            return null;
        }

        return mPositionMarkers[index];
    }

    /**
     * Scans page starts in order, assuming they are ascending and that compareTo returns exactly 1
     * for "after". Example with starts [a, b, c]: a marker between b and c stops at i=2 with
     * cmp=-1 and gives page 1. A marker equal to b gives 1. A marker past c exits with cmp=1 and
     * gives 2. A marker before a gives -1, clamped to 0. A null marker or zero pages gives 0.
     */
    public int getPageIndexForPositionMarker(PositionMarker positionMarker) {
        if (positionMarker == null) {
            return 0;
        }

        int i = 0;
        int cmp = 0;
        while (i < mPageCount) {
            cmp = positionMarker.compareTo(mPositionMarkers[i]);
            if (cmp != 1) {
                break;
            }

            ++i;
        }

        if (cmp == 0) {
            // Exact match.
        } else if (cmp == 1) {
            // The marker lies beyond every page start -- fall back to the last page.
            i = mPageCount - 1;
        } else {
            --i;
            i = Math.max(0, i);
        }

        return i;
    }

    /**
     * Returns at once. The bitmap is set later, and only if it is non-null and the image view
     * still has a parent.
     */
    public View getViewForPage(Theme theme, int pageIndex, View parent) {
        ImageView view = new ImageView(parent.getContext());

        int width = mLayoutSize.width;
        int height = mLayoutSize.height;

        mPageBitmapProvider.renderBitmap(pageIndex, width, height, theme, new PageBitmapProvider.Callback() {
            @Override
            public void onBitmapRendered(Bitmap bitmap) {
                if (bitmap != null && view.getParent() != null) {
                    view.setImageBitmap(bitmap);
                }
            }
        });

        // The wrapper fills its parent and holds the image view.
        LinearLayout wrapper = new LinearLayout(parent.getContext());
        wrapper.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        wrapper.addView(view);
        return wrapper;
    }

    public int getPageCount() {
        return mPageCount;
    }
}
