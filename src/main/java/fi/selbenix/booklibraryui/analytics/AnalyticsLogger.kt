/*
 * Relays reader and tab-bar events to every registered BookLibraryAnalytics listener. Tab
 * selections are passed on at once. Book events first turn the summary's Guid into a full library
 * Book through the content provider's metadata lookup, and reach listeners only when that Single
 * emits. Callers register with addListener and remove with removeListener. Most reader callbacks
 * have empty bodies, so only page navigation and the details-view event lead to listener calls.
 */
package fi.selbenix.booklibraryui.analytics

import android.app.Activity
import fi.selbenix.booklibraryui.Tab
import fi.selbenix.booklibraryui.books.ReaderUiEventListener
import fi.selbenix.booklibraryui.books.ReaderUiEventListener.Orientation
import fi.selbenix.booklibraryui.feed.AppContentProvider
import fi.selbenix.booklibraryui.library.Book
import fi.selbenix.booklibraryui.metadata.mergeMetadataToList
import fi.selbenix.common.Guid
import fi.selbenix.common.promise.ProviderSingleWrapper
import fi.selbenix.common.rx.subscribeBy
import fi.selbenix.common.ui.tabbar.ITab
import fi.selbenix.common.ui.tabbar.TabBarController
import fi.selbenix.common.utils.RichieErrorReporting
import fi.selbenix.rxjava.Single
import fi.selbenix.booklibraryui.books.Book as BookSummary

class AnalyticsLogger(
    private val contentProvider: ProviderSingleWrapper<AppContentProvider>,
) : ReaderUiEventListener,
    TabBarController.TabSelectionListener {

    /**
     * A set, so adding the same listener twice still gives it one delivery per event.
     */
    private var listeners: MutableSet<BookLibraryAnalytics> = mutableSetOf()

    fun addListener(listener: BookLibraryAnalytics) {
        listeners.add(listener)
    }

    fun removeListener(listener: BookLibraryAnalytics) {
        listeners.remove(listener)
    }

    fun didOpenBookDetailsView(activity: Activity?, guid: Guid) {
        book(guid).subscribeBy {
            // Looping over a snapshot means a listener that adds or removes listeners during
            // delivery does not change the collection being iterated.
            listeners.toSet().forEach { listener ->
                listener.onDidOpenBookDetailsView(
                    activity = activity,
                    book = it,
                )
            }
        }
    }

    override fun onTabSelected(activity: Activity, tab: ITab) {
        // Only the app's own Tab type is reported; any other ITab implementation gets neither a
        // breadcrumb nor listener calls.
        if (tab !is Tab) return

        RichieErrorReporting.addBreadcrumb("Tab became visible: $tab")

        listeners.toSet().forEach { listener ->
            listener.onDidSelectLibraryTab(
                activity = activity,
                tab = tab,
            )
        }
    }

    /**
     * This and the other empty reader callbacks are accepted but produce no analytics.
     */
    override fun onPresented(book: BookSummary, themeIdentifier: String, orientation: Orientation) {}

    override fun onNavigatedToPage(
        activity: Activity,
        book: BookSummary,
        pageNumber: Int,
        pageCount: Int,
    ) {
        // The this qualifier points at the member function, since the parameter is also named
        // book; pageNumber and pageCount are captured and passed on once the lookup emits.
        this.book(book.guid).subscribeBy {
            listeners.toSet().forEach { listener ->
                listener.onNavigatedToPage(
                    activity = activity,
                    book = it,
                    pageNumber = pageNumber,
                    pageCount = pageCount,
                )
            }
        }
    }

    override fun onFontSizeChanged(book: BookSummary, fontSize: Int) {}

    override fun onThemeChanged(book: BookSummary, themeIdentifier: String) {}

    override fun onLayoutChanged(book: BookSummary, orientation: Orientation, pageNumber: Int, pageCount: Int) {}

    override fun onTocOpened(book: BookSummary) {}

    override fun onTocClosed(book: BookSummary) {}

    override fun onDismissed(book: BookSummary) {}

    fun book(guid: Guid): Single<Book> {
        // Waits for the provider, asks for metadata of just this one Guid, merges the result into
        // a list and builds a Book from its first entry; first() throws if the merged list is
        // empty.
        return contentProvider.single.flatMap { provider ->
            provider.itemMetadata(listOf(guid))
        }.map { bookMetadata ->
            mergeMetadataToList(bookMetadata)
        }.map { mergedMetadata ->
            val metadata = mergedMetadata.first()
            Book.fromMetadata(metadata)
        }
    }
}
