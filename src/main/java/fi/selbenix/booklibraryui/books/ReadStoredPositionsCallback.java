/*
 * Receives stored reading positions, keyed by book Guid.
 */
package fi.selbenix.booklibraryui.books;

import fi.selbenix.common.Guid;

import java.util.Map;

public interface ReadStoredPositionsCallback {
    void onReadStoredPositions(Map<Guid, PositionMarker> positions);
}
