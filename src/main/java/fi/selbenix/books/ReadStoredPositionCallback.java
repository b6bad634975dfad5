/*
 * Receives one stored reading position as a position marker.
 */
package fi.selbenix.books;

public interface ReadStoredPositionCallback {
	void onReadStoredPosition(PositionMarker positionMarker);
}
