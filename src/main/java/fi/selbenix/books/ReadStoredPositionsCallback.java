/*
 * Receives stored position markers keyed by Guid.
 */
package fi.selbenix.books;

import fi.selbenix.common.Guid;

import java.util.Map;

public interface ReadStoredPositionsCallback {
	void onReadStoredPositions(Map<Guid, PositionMarker> result);
}
