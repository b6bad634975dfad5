/*
 * Opens the book actions menu for the captured book. It reads the completed state from the
 * read-books list, looks up the book's entries in the given library, and passes both to the menu
 * controller with the book and the captured activity.
 */
package fi.selbenix.booklibraryui.fragments

import androidx.fragment.app.FragmentActivity
import fi.selbenix.booklibraryui.controllers.BookActionsMenuController
import fi.selbenix.booklibraryui.library.BookLibrary
import fi.selbenix.booklibraryui.library.guids
import fi.selbenix.booklibraryui.library.isAnyCompleted
import fi.selbenix.booklibraryui.library.libraryEntries
import fi.selbenix.booklibraryui.metadata.Metadata
import fi.selbenix.booklibraryui.readbookslist.ReadBooksListStore
import fi.selbenix.common.Optional

internal class BookDetailsFragmentOpenBookActionsMenu(
    private val book: Metadata,
    private val bookActionsMenuController: BookActionsMenuController,
    private val activity: FragmentActivity
) : (Optional<ReadBooksListStore>, BookLibrary) -> Unit {
    override fun invoke(readBooksList: Optional<ReadBooksListStore>, library: BookLibrary) {
        // Music has no read state, so the menu gets no completion flag for it
        val isCompleted = if (!book.isMusic) readBooksList.value.isAnyCompleted(book.guids()) else null
        // The entries come from the library passed to this call, so the menu shows the library
        // state at the time it is opened.
        val libraryEntries = library.libraryEntries(book)
        bookActionsMenuController.show(activity, libraryEntries, book, isCompleted)
    }
}
