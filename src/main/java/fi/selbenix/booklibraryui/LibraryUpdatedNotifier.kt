/*
 * Tells the given book library to notify its listeners that the library has been updated.
 */
package fi.selbenix.booklibraryui

import fi.selbenix.booklibraryui.library.BookLibrary

internal object LibraryUpdatedNotifier : (BookLibrary) -> Unit {
    override fun invoke(it: BookLibrary) {
        it.notifyListenersOnLibraryUpdated()
    }
}
