/*
 * Marks items as completed in the read-books list from three signals. One is an optional stream of
 * completed edition Guids. Another is an audiobook player reporting BOOK_DID_COMPLETE. The third
 * is the reader navigating to its last page. Each signal goes to setCompleted, which looks up item
 * metadata through the shared app content provider and writes the resulting Guids to the store.
 * The other reader callbacks do nothing.
 */
package fi.selbenix.booklibraryui.readbookslist

import android.app.Activity
import fi.selbenix.booklibraryui.Provider
import fi.selbenix.booklibraryui.audiobooks.AudiobookPlayer
import fi.selbenix.booklibraryui.audiobooks.AudiobookPlayerStateContext
import fi.selbenix.booklibraryui.audiobooks.PlayerEventListener
import fi.selbenix.booklibraryui.books.Book
import fi.selbenix.booklibraryui.books.ReaderUiEventListener
import fi.selbenix.booklibraryui.feed.AppContentProvider
import fi.selbenix.common.Guid
import fi.selbenix.common.promise.ProviderSingleWrapper
import fi.selbenix.common.rx.ignoreDisposable
import fi.selbenix.common.rx.subscribeBy
import fi.selbenix.rxjava.Observable

class BookCompletionListener(
    private val readBooksListStore: ReadBooksListStore,
    private val didCompleteEdition: Observable<Guid>?
) : PlayerEventListener, ReaderUiEventListener {

    private val appContentProvider: ProviderSingleWrapper<AppContentProvider> = Provider.appContentProvider

    init {
            // The subscription is never disposed, so it lasts as long as the stream. A null stream
            // leaves only the player and reader signals.
            didCompleteEdition?.subscribeBy { setCompleted(it) }?.ignoreDisposable()
    }

    override fun onPresented(book: Book, themeIdentifier: String, orientation: ReaderUiEventListener.Orientation) = Unit

    override fun onDismissed(book: Book) = Unit

    override fun onTocOpened(book: Book) = Unit

    override fun onTocClosed(book: Book) = Unit

    override fun onPlaybackStateChanged(audiobookPlayer: AudiobookPlayer, state: PlayerEventListener.State) {
        if (state.context == AudiobookPlayerStateContext.BOOK_DID_COMPLETE) {
            setCompleted(audiobookPlayer.guid)
        }
    }

    override fun onThemeChanged(book: Book, themeIdentifier: String) = Unit

    override fun onFontSizeChanged(book: Book, fontSize: Int) = Unit

    override fun onLayoutChanged(book: Book, orientation: ReaderUiEventListener.Orientation, pageNumber: Int, pageCount: Int) = Unit

    override fun onNavigatedToPage(activity: Activity, book: Book, pageNumber: Int, pageCount: Int) {
        // Fires every time the last page is reached, including repeat visits. For example, page
        // 120 of 120 counts, but page 119 of 120 does not.
        if (pageNumber == pageCount) {
            setCompleted(book.guid)
        }
    }

    private fun setCompleted(itemGuid: Guid) {
        // Stores the Guids returned by the metadata lookup rather than itemGuid itself, so the
        // list holds only items the provider knows about.
        appContentProvider.single
            .flatMap { it.itemMetadata(listOf(itemGuid)) }
            .subscribeBy { itemMetadataArray ->
                readBooksListStore.setCompleted(itemMetadataArray.map { it.guid }, true)
            }
    }
}
