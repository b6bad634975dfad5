/*
 * Loads the stored progress for the captured book as a single result that pairs position markers
 * keyed by guid with positions keyed by guid.
 */
package fi.selbenix.booklibraryui.fragments

import fi.selbenix.booklibraryui.audiobooks.Position
import fi.selbenix.booklibraryui.books.PositionMarker
import fi.selbenix.booklibraryui.controllers.BookPositions
import fi.selbenix.booklibraryui.library.guids
import fi.selbenix.booklibraryui.metadata.Metadata
import fi.selbenix.common.Guid
import fi.selbenix.rxjava.SingleSource

internal class BookDetailsFragmentBookPositionListenerLoadPositions(
    private val metadata: Metadata
) : (BookPositions) -> SingleSource<out Pair<Map<Guid, PositionMarker>, Map<Guid, Position>>> {
    /**
     * The lookup covers every guid from metadata.guids(), not just one, and the guids are turned
     * into a list first.
     */
    override fun invoke(bookPositions: BookPositions) = bookPositions.positions(metadata.guids().toList())
}
