/*
 * Holds page start markers and a page count, maps position markers to page indices, and builds
 * page views whose bitmaps a PageBitmapProvider renders asynchronously at the layout size.
 */
package fi.selbenix.books;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fi.selbenix.common.IntSize;

public class PagedViewLayout {

	public interface PageBitmapProvider {
		void renderBitmap(int pageIndex, int viewWidth, int viewHeight, @Nullable fi.selbenix.books.Theme theme, Callback callback);

		interface Callback {
			void onBitmapRendered(Bitmap bitmap);
		}
	}

	private int mPageCount;

	private final PageBitmapProvider mPageBitmapProvider;
	private final PositionMarker[] mPositionMarkers;
	private final IntSize mLayoutSize;

	public PagedViewLayout(@NonNull PageBitmapProvider pageBitmapProvider,
	                       @NonNull PositionMarker[] positionMarkers,
	                       int pageCount,
	                       @NonNull IntSize layoutSize) {
		mPageBitmapProvider = pageBitmapProvider;
		mPositionMarkers = positionMarkers;
		mPageCount = pageCount;
		mLayoutSize = layoutSize;
	}

	public int getPageCount() {
		return mPageCount;
	}

	/**
	 * Stops at the first page whose start marker is not strictly before the given one (compareTo
	 * not 1). An exact match returns that page, a marker between starts returns the previous page
	 * clamped to 0, and a marker past every start returns the last page. With starts A, B, C: B
	 * gives 1, between A and B gives 0, after C gives 2, before A gives 0. A null marker or a page
	 * count of zero gives 0.
	 */
	public int getPageIndexForPositionMarker(@Nullable PositionMarker positionMarker) {
		if (positionMarker == null) {
			return 0;
		}

		int pageIndex = 0;
		int result = 0;
		for (; pageIndex < mPageCount; pageIndex++) {
			result = positionMarker.compareTo(mPositionMarkers[pageIndex]);
			if (result != 1) {
				break;
			}
		}

		if (result != 0) {
			if (result == 1) {
				pageIndex = mPageCount - 1;
			} else {
				pageIndex--;
				pageIndex = Math.max(0, pageIndex);
			}
		}
		return pageIndex;
	}

	public PositionMarker getPositionMarker(int index) {
		if (index >= mPositionMarkers.length) {
			return null;
		}
		return mPositionMarkers[index];
	}

	/**
	 * The passed view supplies only its Context. The page is drawn into a new ImageView inside a
	 * full-size LinearLayout, and the bitmap is applied only if it is non-null and the image view
	 * has a parent.
	 */
	public View getViewForPage(@Nullable Theme theme, int pageIndex, @NonNull View view) {

		final ImageView imageView = new ImageView(view.getContext());

		int width = mLayoutSize.width;
		int height = mLayoutSize.height;
		mPageBitmapProvider.renderBitmap(pageIndex, width, height, theme, new PageBitmapProvider.Callback() {
			@Override
			public void onBitmapRendered(Bitmap bitmap) {
				if (bitmap != null) {
					if (imageView.getParent() != null) {
						imageView.setImageBitmap(bitmap);
					}
				}
			}
		});

		LinearLayout layout = new LinearLayout(view.getContext());
		layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		layout.addView(imageView);
		return layout;
	}

}
