/*
 * Merges a completion flag with a pair of position maps into one flat triple, so that later steps
 * can destructure all three values at once.
 */
package fi.selbenix.booklibraryui.fragments

import fi.selbenix.booklibraryui.audiobooks.Position
import fi.selbenix.booklibraryui.books.PositionMarker
import fi.selbenix.common.Guid

internal object BookDetailsFragmentBookPositionListenerCombinePositions : (Boolean, Pair<Map<Guid, PositionMarker>, Map<Guid, Position>>) -> Triple<Boolean, Map<Guid, PositionMarker>, Map<Guid, Position>> {
    override fun invoke(isCompleted: Boolean, positions: Pair<Map<Guid, PositionMarker>, Map<Guid, Position>>) = Triple(isCompleted, positions.first, positions.second)
}
