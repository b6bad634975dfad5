/*
 * Maps ads to page indices in a paged layout where every ad earlier in the list shifts the result
 * by one page, caching the layout's page index per position marker.
 */
package fi.selbenix.books;

import androidx.annotation.NonNull;

import fi.selbenix.common.Assertions;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PageIndexMapper {
	@NonNull private final PagedViewLayout mLayout;
	@NonNull private final Map<PositionMarker, Integer> mCachedFoundIndices = new HashMap<>();

	public PageIndexMapper(@NonNull PagedViewLayout layout) {
		mLayout = layout;
	}

	/**
	 * Finds the ad by identity, not equals, and returns its list index plus its marker's page
	 * index, or -1 when it is absent. Example: the third ad (index 2) with a marker on page 5
	 * gives 7.
	 */
	public int pageIndexForPositionedAd(@NonNull PositionedAd positionedAdToCheck, @NonNull List<PositionedAd> positionedAds) {
		int index = 0;  // Index of the ad in the list.
		for (PositionedAd positionedAd : positionedAds) {
			if (positionedAd == positionedAdToCheck) {
				PositionMarker positionMarker = positionedAdToCheck.positionMarker;
				Integer positionMarkerIndex = mCachedFoundIndices.get(positionMarker);
				if (positionMarkerIndex == null) {
					positionMarkerIndex = mLayout.getPageIndexForPositionMarker(positionMarker);
					Assertions.assertTrue(positionMarkerIndex >= 0);
					mCachedFoundIndices.put(positionMarker, positionMarkerIndex);
				}
				return index + positionMarkerIndex;
			}
			++index;
		}
		return -1;
	}
}
