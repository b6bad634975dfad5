/*
 * Asks the book positions controller to refresh the positions for the one captured guid.
 */
package fi.selbenix.booklibraryui.fragments

import fi.selbenix.booklibraryui.controllers.BookPositions
import fi.selbenix.common.Guid

internal class BookDetailsFragmentOnResumeRequestUpdate(private val guid: Guid) : (BookPositions) -> Unit {
    override fun invoke(bookPositions: BookPositions) = bookPositions.requestUpdate(guid)
}
