/*
 * Converts asynchronously between position markers and integer position indexes. Each result is
 * delivered through a single-method callback, not returned.
 */
package fi.selbenix.booklibraryui.books;

interface PositionConverter {
    interface PositionIndexCallback {
        void onConvertedToPositionIndex(int positionIndex);
    }

    interface PositionMarkerCallback {
        void onConvertedToPositionMarker(PositionMarker positionMarker);
    }

    void positionIndexForPositionMarker(PositionMarker positionMarker, PositionIndexCallback callback);
    void positionMarkerForPositionIndex(int positionIndex, PositionMarkerCallback callback);
}
