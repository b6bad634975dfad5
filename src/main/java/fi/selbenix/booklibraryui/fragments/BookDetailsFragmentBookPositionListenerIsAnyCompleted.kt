/*
 * Decides whether the captured book counts as completed in the read-books list.
 */
package fi.selbenix.booklibraryui.fragments

import fi.selbenix.booklibraryui.library.guids
import fi.selbenix.booklibraryui.library.isAnyCompleted
import fi.selbenix.booklibraryui.metadata.Metadata
import fi.selbenix.booklibraryui.readbookslist.ReadBooksListStore
import fi.selbenix.common.Optional

internal class BookDetailsFragmentBookPositionListenerIsAnyCompleted(
    private val metadata: Metadata
) : (Optional<ReadBooksListStore>) -> Boolean {
    /**
     * store.value can be null, and isAnyCompleted is called on that nullable value, so an absent
     * store yields whatever that extension returns for null.
     */
    override fun invoke(store: Optional<ReadBooksListStore>) = store.value.isAnyCompleted(metadata.guids())
}
