package fi.selbenix.booklibraryui

import fi.selbenix.booklibraryui.library.Book

/**
 * Interface that allows the callers to intercept book opening process.
 */
interface BookOpening {
    /**
     * Called when a BookLibrary is about to open a book. This can be used to interrupt the book
     * opening and prompt user.
     *
     * @param book An object representing the book that BookLibrary is about to open.
     * @param currentPolicy A currently active policy.
     * @param callback A callback to report back to the calling module according to the result.
     */
    fun onWillOpenBook(book: Book, currentPolicy: BookOpeningPolicy, callback: (BookOpeningPolicy) -> Unit)

    /**
     * Called when BookLibrary did open a book.
     */
    fun onDidOpenBook(book: Book, mediaType: BookType)
}
