/*
 * Maps a book library to its libraryLoaded source, for callers that need that function as an
 * object.
 */
package fi.selbenix.booklibraryui

import fi.selbenix.booklibraryui.library.BookLibrary
import fi.selbenix.rxjava.SingleSource

internal object LibraryLoadedSelector : (BookLibrary) -> SingleSource<out Unit> {
    override fun invoke(bookLibrary: BookLibrary): SingleSource<out Unit> {
        return bookLibrary.libraryLoaded
    }
}
