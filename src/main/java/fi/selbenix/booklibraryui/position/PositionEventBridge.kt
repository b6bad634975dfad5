/*
 * Turns reader page navigation and audiobook playback state changes into two streams of book
 * positions. It does this through listeners it registers on the BookLibrary when it is
 * constructed. A page navigation triggers one position lookup. PLAYING starts a lookup that
 * repeats every five seconds on a single handler, while NONE, PAUSED and STOPPED publish one last
 * position and cancel that loop. Positions come from bookLibrary.positions and are emitted only
 * when non-null. onDestroy must be called to unregister both listeners and drop any pending poll.
 */
package fi.selbenix.booklibraryui.position

import android.app.Activity
import fi.selbenix.booklibraryui.audiobooks.AudiobookPlayer
import fi.selbenix.booklibraryui.audiobooks.PlayerEventListener
import fi.selbenix.booklibraryui.books.Book
import fi.selbenix.booklibraryui.books.ReaderUiEventListener
import fi.selbenix.booklibraryui.books.ReaderUiEventListener.Orientation
import fi.selbenix.booklibraryui.library.BookLibrary
import fi.selbenix.common.Guid
import fi.selbenix.common.utils.AndroidVersionUtils
import fi.selbenix.common.utils.postDelayed
import fi.selbenix.rxjava.Observable
import fi.selbenix.rxjava.subjects.PublishSubject

internal class PositionEventBridge(
    private val bookLibrary: BookLibrary,
) {

    /**
     * Every poll is posted to this one handler, so removeCallbacksAndMessages(null) on it cancels
     * all pending polls at once.
     */
    private val audioPollHandler = AndroidVersionUtils.currentLooperHandler()
    private val audioPublisher = PublishSubject.create<BookAudioPosition>()
    private val epubPublisher = PublishSubject.create<BookEpubPosition>()

    /**
     * Only onNavigatedToPage does any work; every other reader event is ignored.
     */
    private val booksAnalyticsListener = object : ReaderUiEventListener {
        override fun onPresented(
            book: Book,
            themeIdentifier: String,
            orientation: Orientation,
        ) {
        }

        override fun onThemeChanged(
            book: Book,
            themeIdentifier: String,
        ) {
        }

        override fun onFontSizeChanged(
            book: Book,
            fontSize: Int,
        ) {
        }

        override fun onLayoutChanged(
            book: Book,
            orientation: Orientation,
            pageNumber: Int,
            pageCount: Int,
        ) {
        }

        override fun onDismissed(book: Book) {
        }

        override fun onNavigatedToPage(
            activity: Activity,
            book: Book,
            pageNumber: Int,
            pageCount: Int,
        ) {
            // The page number and count passed in are not used; the position published is the one
            // bookLibrary reports for the guid.
            onPageChanged(book.guid)
        }

        override fun onTocOpened(book: Book) {
        }

        override fun onTocClosed(book: Book) {
        }
    }

    private val audiobooksAnalyticsListener = object : PlayerEventListener {
        override fun onPlaybackStateChanged(
            audiobookPlayer: AudiobookPlayer,
            state: PlayerEventListener.State,
        ) {
            // NONE, PAUSED and STOPPED all end polling, while any other state leaves a running
            // poll loop untouched.
            when (state) {
                PlayerEventListener.State.PLAYING -> onAudioStarted(audiobookPlayer.guid)
                PlayerEventListener.State.NONE -> onAudioStopped(audiobookPlayer.guid)
                PlayerEventListener.State.PAUSED -> onAudioStopped(audiobookPlayer.guid)
                PlayerEventListener.State.STOPPED -> onAudioStopped(audiobookPlayer.guid)
                else -> {
                }
            }
        }
    }

    init {
        // Registration happens at construction, so each instance stays attached to bookLibrary
        // until onDestroy removes these same listener objects.
        bookLibrary.addBooksAnalyticsListener(booksAnalyticsListener)
        bookLibrary.addAudiobookPlayerEventListener(audiobooksAnalyticsListener)
    }

    fun onDestroy() {
        bookLibrary.removeBooksAnalyticsListener(booksAnalyticsListener)
        bookLibrary.removeAudiobookPlayerEventListener(audiobooksAnalyticsListener)
        // Clearing the handler stops a poll already queued from firing after teardown.
        audioPollHandler.removeCallbacksAndMessages(null)
    }

    private fun onAudioStarted(guid: Guid) {
        pollAudio(guid)
    }

    private fun onAudioStopped(guid: Guid) {
        // The position is published once more before polling is cancelled, so the point where
        // playback halted is emitted.
        updateAudioPosition(guid)
        audioPollHandler.removeCallbacksAndMessages(null)
    }

    // Publishes the audio position every five seconds until playback stops.
    private fun pollAudio(guid: Guid) {
        // Clearing first means that repeated PLAYING events restart the timer instead of running
        // several loops in parallel.
        audioPollHandler.removeCallbacksAndMessages(null)
        audioPollHandler.postDelayed(5000L) {
            updateAudioPosition(guid)
            // The callback reposts itself, so the chain continues until the handler is cleared by
            // a stop or by onDestroy.
            pollAudio(guid)
        }
    }

    private fun updateAudioPosition(guid: Guid) {
        // The callback receives both epub and audio positions, and only the audio one is used; a
        // null audio position emits nothing.
        bookLibrary.positions(guid) { _, audiobookPosition ->
            audiobookPosition?.let {
                audioPublisher.onNext(BookAudioPosition(guid, audiobookPosition))
            }
        }
    }

    private fun onPageChanged(guid: Guid) {
        // Mirrors updateAudioPosition, but publishes the epub half and ignores the audio half.
        bookLibrary.positions(guid) { epubPosition, _ ->
            epubPosition?.let {
                epubPublisher.onNext(BookEpubPosition(guid, epubPosition))
            }
        }
    }

    /**
     * The subjects are exposed only as Observable, so callers can subscribe but cannot push
     * positions.
     */
    val audioObservable: Observable<BookAudioPosition>
        get() = audioPublisher

    val epubObservable: Observable<BookEpubPosition>
        get() = epubPublisher
}
