/*
 * Applies a mark-as-read choice from the book actions to the read-books store, writing the
 * captured completed flag for the captured book.
 */
package fi.selbenix.booklibraryui.fragments

import fi.selbenix.booklibraryui.library.guids
import fi.selbenix.booklibraryui.metadata.Metadata
import fi.selbenix.booklibraryui.readbookslist.ReadBooksListStore
import fi.selbenix.common.Optional

internal class BookDetailsFragmentBookActionsListenerOnDidClickMarkAsRead(
    private val metadata: Metadata,
    private val isCompleted: Boolean
) : (Optional<ReadBooksListStore>) -> Unit {
    override fun invoke(store: Optional<ReadBooksListStore>) {
        // An empty Optional skips the write; otherwise every guid from metadata.guids() is passed
        // with the one flag.
        store.value?.setCompleted(metadata.guids(), isCompleted)
    }
}
