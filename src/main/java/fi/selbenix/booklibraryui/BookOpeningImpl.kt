/*
 * Default BookOpening that always passes the current policy back unchanged and ignores the opened
 * notification.
 */
package fi.selbenix.booklibraryui

import fi.selbenix.booklibraryui.library.Book

class BookOpeningImpl : BookOpening {
    override fun onWillOpenBook(book: Book, currentPolicy: BookOpeningPolicy, callback: (BookOpeningPolicy) -> Unit) {
        callback(currentPolicy)
    }

    override fun onDidOpenBook(book: Book, mediaType: BookType) {
    }
}
