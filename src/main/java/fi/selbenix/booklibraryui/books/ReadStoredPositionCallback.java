/*
 * Receives one stored reading position, as a position marker.
 */
package fi.selbenix.booklibraryui.books;

public interface ReadStoredPositionCallback {
    void onReadStoredPosition(PositionMarker position);
}
