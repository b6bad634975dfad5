/*
 * Unregisters the fragment's book position listener for the captured guid, reading that listener
 * from the fragment when invoked.
 */
package fi.selbenix.booklibraryui.fragments

import fi.selbenix.booklibraryui.controllers.BookPositions
import fi.selbenix.common.Guid

internal class BookDetailsFragmentUnregisterListener(
    private val guid: Guid,
    private val fragment: BookDetailsFragment
) : (BookPositions) -> Unit {
    override fun invoke(bookPositions: BookPositions) = bookPositions.unregister(guid, fragment.bookPositionListener)
}
