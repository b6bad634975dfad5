/*
 * Converts between position markers and integer position indices in both directions, delivering
 * each result through a callback rather than a return value.
 */
package fi.selbenix.books;

public interface PositionConverter {
	interface PositionIndexCallback {
		void onConvertedToPositionIndex(int positionIndex);
	}

	interface PositionMarkerCallback {
		void onConvertedToPositionMarker(PositionMarker marker);
	}

	void positionIndexForPositionMarker(PositionMarker positionMarker, PositionIndexCallback callback);
	void positionMarkerForPositionIndex(int positionIndex, PositionMarkerCallback callback);
}
