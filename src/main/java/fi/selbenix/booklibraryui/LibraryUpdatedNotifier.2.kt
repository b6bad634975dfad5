/*
 * Tells the book library's listeners the library was updated, for any download result.
 */
package fi.selbenix.booklibraryui

import fi.selbenix.booklibraryui.library.BookLibrary
import fi.selbenix.common.networking.EtagDownload

internal class LibraryUpdatedNotifier(
    private val bookLibrary: BookLibrary,
) : (EtagDownload.Result) -> Unit {
    override fun invoke(result: EtagDownload.Result) {
        // The result is not inspected.
        bookLibrary.notifyListenersOnLibraryUpdated()
    }
}
