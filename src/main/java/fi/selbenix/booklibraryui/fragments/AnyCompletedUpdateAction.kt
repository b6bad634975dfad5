/*
 * Callback that takes an optional read-books store and refreshes the book actions menu controller
 * with the library entries, the metadata, and whether the store reports any of the metadata's
 * guids as completed.
 */
package fi.selbenix.booklibraryui.fragments

import fi.selbenix.booklibraryui.controllers.BookActionsMenuController
import fi.selbenix.booklibraryui.library.BookLibraryEntry
import fi.selbenix.booklibraryui.library.guids
import fi.selbenix.booklibraryui.library.isAnyCompleted
import fi.selbenix.booklibraryui.metadata.Metadata
import fi.selbenix.booklibraryui.readbookslist.ReadBooksListStore
import fi.selbenix.common.Guid
import fi.selbenix.common.Optional

internal class AnyCompletedUpdateAction(
    private val metadata: Metadata,
    private val controller: BookActionsMenuController,
    private val libraryEntries: Map<Guid, BookLibraryEntry>
) : (Optional<ReadBooksListStore>) -> Unit {
    /**
     * Each invocation recomputes the completed flag from the store passed in, so the controller
     * reflects that store's current state.
     */
    override fun invoke(store: Optional<ReadBooksListStore>) {
        controller.update(
            libraryEntries,
            metadata,
            store.value.isAnyCompleted(metadata.guids())
        )
    }
}
