/*
 * Requests a position refresh for metadata.guid alone, not for every guid that metadata.guids()
 * returns.
 */
package fi.selbenix.booklibraryui.fragments

import fi.selbenix.booklibraryui.controllers.BookPositions
import fi.selbenix.booklibraryui.metadata.Metadata

internal class BookDetailsFragmentUpdateAllViewsRequestUpdate(private val metadata: Metadata) : (BookPositions) -> Unit {
    override fun invoke(bookPositions: BookPositions) = bookPositions.requestUpdate(metadata.guid)
}
