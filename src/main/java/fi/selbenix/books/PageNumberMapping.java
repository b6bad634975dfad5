package fi.selbenix.books;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Converts between page indices and the position markers where pages start. The marker lookup may
 * return null.
 */
public interface PageNumberMapping {
	/**
	 * Return the position marker for the start of a page.
	 * @param pageIndex the page index to convert into a position marker.
	 * @return a position marker for the start of the page.
	 */
	@Nullable PositionMarker positionMarkerForStartOfPage(int pageIndex);

	/**
	 * Return the page index for a position marker.
	 * @param positionMarker the position marker to convert into a page index.
	 * @return the page index.
	 */
	int pageIndexForPositionMarker(@NonNull PositionMarker positionMarker);
}
