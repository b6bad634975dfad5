/*
 * Builds a LibraryFilterController from the reading list controller and last accessed store given
 * at construction, plus the read books store, content provider and book positions given per call,
 * and publishes it through Provider.libraryFilterController.
 */
package fi.selbenix.booklibraryui

import android.content.Context
import fi.selbenix.booklibraryui.controllers.BookPositions
import fi.selbenix.booklibraryui.controllers.LibraryFilterController
import fi.selbenix.booklibraryui.feed.AppContentProvider
import fi.selbenix.booklibraryui.readbookslist.ReadBooksListStore
import fi.selbenix.booklibraryui.readinglist.ReadingListController
import fi.selbenix.common.Optional

internal class LibraryFilterControllerFactory(
    private val context: Context,
    private val readingListController: ReadingListController,
    private val lastAccessedStore: LastAccessedStore
) : (Optional<ReadBooksListStore>, AppContentProvider, BookPositions) -> Unit {
    override fun invoke(readBooksListStore: Optional<ReadBooksListStore>, contentProvider: AppContentProvider, bookPositions: BookPositions) {
        // Read from resources on every call rather than cached, and passed to the controller as
        // its flag for showing downloads that are not on the reading list.
        val showNonReadingListDownloads = context.getResources().getBoolean(R.bool.booklibraryui_show_non_reading_list_downloads_in_downloaded_tab)
        // An empty read books optional reaches the controller as null.
        Provider.libraryFilterController.set(
            LibraryFilterController(readingListController, lastAccessedStore,
                readBooksListStore.value, showNonReadingListDownloads, contentProvider, bookPositions)
        )
    }
}
