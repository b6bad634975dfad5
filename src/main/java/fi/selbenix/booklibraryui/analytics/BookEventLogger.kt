/*
 * Turns reader and audiobook player callbacks from BookLibrary into analytics events sent through
 * LibraryEventLogger. At construction it registers two listeners with the library. The reader
 * listener loads local metadata asynchronously, keeps the active epub, and logs start, page change
 * and end events. The player listener keeps an active audiobook and logs paired track and book
 * start and end events. Each event is built by baseEvent from metadata, and epub and audiobook
 * events also get progress from bookLibrary.positions. Audiobook events first pass a duplicate
 * filter keyed on guid and playing state, kept separately for tracks and books.
 */
package fi.selbenix.booklibraryui.analytics

import android.app.Activity
import fi.selbenix.booklibraryui.BookLibraryCategories
import fi.selbenix.booklibraryui.BookType
import fi.selbenix.booklibraryui.audiobooks.AudiobookPlayer
import fi.selbenix.booklibraryui.audiobooks.AudiobookPlayerStateContext
import fi.selbenix.booklibraryui.audiobooks.PlayerEventListener
import fi.selbenix.booklibraryui.audiobooks.PlayerEventListener.State
import fi.selbenix.booklibraryui.books.Book
import fi.selbenix.booklibraryui.books.ReaderUiEventListener
import fi.selbenix.booklibraryui.feed.PodcastEpisode
import fi.selbenix.booklibraryui.library.BookLibrary
import fi.selbenix.booklibraryui.library.guids
import fi.selbenix.booklibraryui.metadata.BookMetadata
import fi.selbenix.booklibraryui.metadata.BookMetadataProvider
import fi.selbenix.booklibraryui.metadata.CombinedBookMetadata
import fi.selbenix.booklibraryui.metadata.Metadata
import fi.selbenix.booklibraryui.metadata.SharedBookMetadata
import fi.selbenix.common.Guid
import fi.selbenix.common.Log
import fi.selbenix.common.Optional
import fi.selbenix.common.analytics.Event
import fi.selbenix.common.analytics.LibraryEventLogger
import fi.selbenix.common.rx.subscribeBy

/**
 * Holds the mutable session state that both listeners and the logging helpers read and write, so
 * all callbacks are expected to arrive on a single thread.
 */
class BookEventLogger(
    private val bookLibrary: BookLibrary,
    private val eventLogger: LibraryEventLogger,
    private val bookMetadataProvider: BookMetadataProvider,
    private val bookLibraryCategories: BookLibraryCategories,
) {

    /**
     * Guid of the presented book and its text metadata. It is set only after metadata loads, so
     * null means page and dismiss events are dropped.
     */
    internal var activeEpub: Pair<Guid, BookMetadata>? = null

    /**
     * Guid of the audiobook player and its metadata. On every PLAYING state it is compared with
     * the player's guid to decide whether it still applies.
     */
    internal var activeAudiobook: Pair<Guid, Metadata>? = null

    /**
     * The latest logged track playing state, used to skip an event identical to the previous one.
     */
    private var latestTrackPlayingState: Pair<Guid, PlayingState>? = null

    /**
     * The latest logged book playing state, used to skip an event identical to the previous one.
     */
    private var latestBookPlayingState: Pair<Guid, PlayingState>? = null

    /**
     * The suppression covers the empty overrides below, which only satisfy the interface.
     */
    @Suppress("EmptyFunctionBlock")
    private val booksAnalyticsListener: ReaderUiEventListener = object : ReaderUiEventListener {
        override fun onPresented(book: Book, themeIdentifier: String, orientation: ReaderUiEventListener.Orientation) {
            // A session that was never dismissed is discarded without an end event, so its "Did
            // end reading book" is lost.
            if (activeEpub != null) {
                Log.warn { "An epub is already active: $activeEpub" }
                activeEpub = null
            }

            // The guid is captured here and paired with metadata once the asynchronous load
            // succeeds.
            val guid = book.guid

            // If the Optional is empty or holds metadata that is neither CombinedBookMetadata nor
            // BookMetadata, activeEpub stays null, so no start event is logged and later page and
            // dismiss events are ignored.
            bookMetadataProvider
                .localMetadata(book.guid)
                .subscribeBy(
                    onSuccess = { metadata: Optional<Metadata> ->
                        val sharedOrEpubMetadata: BookMetadata = when (val rawData = metadata.value) {
                            is CombinedBookMetadata -> rawData.textMetadata
                            is BookMetadata -> rawData
                            else -> return@subscribeBy
                        }
                        activeEpub = guid to sharedOrEpubMetadata
                        logEpubEvent("Did start reading book", sharedOrEpubMetadata)
                    },
                )
        }

        override fun onNavigatedToPage(activity: Activity, book: Book, pageNumber: Int, pageCount: Int) {
            // don't log page change events before onPresented
            activeEpub?.let { info ->
                logEpubEvent("Did change book page", info.second, pageNumber, pageCount)
            }
        }

        override fun onDismissed(book: Book) {
            // don't log on dismissed events before onPresented
            activeEpub?.let { info ->
                logEpubEvent("Did end reading book", info.second)
                // It is cleared after the event is requested, and the event uses the metadata
                // captured in info, so a second dismiss logs nothing.
                activeEpub = null
            }
        }

        // These reader events are not tracked for analytics.
        override fun onLayoutChanged(book: Book, orientation: ReaderUiEventListener.Orientation, pageNumber: Int, pageCount: Int) { /* empty default implementation */
        }

        override fun onTocClosed(book: Book) { /* empty default implementation */
        }

        override fun onTocOpened(book: Book) { /* empty default implementation */
        }

        override fun onFontSizeChanged(book: Book, fontSize: Int) { /* empty default implementation */
        }

        override fun onThemeChanged(book: Book, themeIdentifier: String) { /* empty default implementation */
        }
    }

    private val audiobooksAnalyticsListener: PlayerEventListener = object : PlayerEventListener {
        override fun onPlaybackStateChanged(audiobookPlayer: AudiobookPlayer, state: State) {
            when (state) {
                State.PLAYING -> {
                    // A local copy allows smart casting, since the property can change between
                    // reads.
                    val activeAudiobook = activeAudiobook
                    if (activeAudiobook != null) {
                        @Suppress("KotlinConstantConditions")
                        if (activeAudiobook.first == audiobookPlayer.guid) {
                            logAudiobookEvent(
                                "Did start listening to track",
                                activeAudiobook.second,
                                PlayingState.PLAYING,
                                PlayingStateType.TRACK,
                            )
                            logAudiobookEvent(
                                "Did start listening to book",
                                activeAudiobook.second,
                                PlayingState.PLAYING,
                                PlayingStateType.BOOK,
                            )
                        } else {
                            // This is a different book than the active one, so clear the data from
                            // the previous one
                            this@BookEventLogger.activeAudiobook = null
                        }
                    }

                    // This is reached with no active audiobook or just after a different one was
                    // dropped. The previous book's end event is not logged here. Metadata loads
                    // asynchronously, and unsupported or empty metadata leaves activeAudiobook
                    // null.
                    if (this@BookEventLogger.activeAudiobook == null) {
                        // Load the metadata of the playing book and make it the active one
                        bookMetadataProvider
                            .localMetadata(audiobookPlayer.guid)
                            .subscribeBy(
                                onSuccess = { metadata: Optional<Metadata> ->
                                    val parsedData: Metadata = when (val rawData = metadata.value) {
                                        is CombinedBookMetadata -> rawData.audiobookMetadata
                                        is BookMetadata -> rawData
                                        is PodcastEpisode -> rawData
                                        else -> return@subscribeBy
                                    }
                                    this@BookEventLogger.activeAudiobook = audiobookPlayer.guid to parsedData
                                    logAudiobookEvent(
                                        "Did start listening to track",
                                        parsedData,
                                        PlayingState.PLAYING,
                                        PlayingStateType.TRACK,
                                    )
                                    logAudiobookEvent(
                                        "Did start listening to book",
                                        parsedData,
                                        PlayingState.PLAYING,
                                        PlayingStateType.BOOK,
                                    )
                                },
                            )
                    }
                }

                // Every non-playing state counts as stopped, and the track always ends first.
                State.PAUSED, State.STOPPED, State.NONE, State.UNKNOWN -> {
                    // Nothing is logged without an active audiobook. The field is not cleared, so
                    // a later PLAYING for the same guid reuses the cached metadata.
                    activeAudiobook?.let { activeAudiobook ->
                        logAudiobookEvent(
                            "Did end listening to track",
                            activeAudiobook.second,
                            PlayingState.STOPPED,
                            PlayingStateType.TRACK,
                        )
                        // During a track change only the track ends. For example, STOPPED with
                        // TRACK_DID_CHANGE logs the track end. The following PLAYING logs a new
                        // track start, and its book start is skipped because the latest book state
                        // for that guid is still PLAYING.
                        @Suppress("KotlinConstantConditions")
                        if (state.context != AudiobookPlayerStateContext.TRACK_WILL_CHANGE &&
                            state.context != AudiobookPlayerStateContext.TRACK_DID_CHANGE
                        ) {
                            logAudiobookEvent(
                                "Did end listening to book",
                                activeAudiobook.second,
                                PlayingState.STOPPED,
                                PlayingStateType.BOOK,
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Registration happens in the constructor, so the listeners are live as soon as the instance
     * exists.
     */
    init {
        bookLibrary.addBooksAnalyticsListener(booksAnalyticsListener)
        bookLibrary.addAudiobookPlayerEventListener(audiobooksAnalyticsListener)
    }

    /**
     * Map a [Metadata] instance into an [Event] instance and log it.
     */
    fun logEvent(eventName: String, metadata: Metadata) {
        // No bookType is passed, so a SharedBookMetadata gets both ISBNs and no BookMediaType.
        val event = baseEvent(eventName, metadata)
        eventLogger.onEvent(event)
    }

    /**
     * Load the metadata for [guid], map it into an [Event] instance with the given attributes and log it.
     */
    fun logEvent(eventName: String, guid: Guid, bookType: BookType? = null, attributes: Map<String, String>? = null) {
        // The event is sent only after the asynchronous metadata load completes.
        bookMetadataProvider
            .localMetadata(guid)
            .subscribeBy { optional: Optional<Metadata> ->
                val metadata = optional.value
                // An empty Optional ends the callback, so no event is sent.
                val event = metadata?.let { baseEvent(eventName, it, bookType) } ?: return@subscribeBy
                // Caller attributes are set after the base attributes.
                attributes?.let { attributesMap ->
                    attributesMap.keys.forEach { attributeKey -> event.setAttribute(attributeKey, attributesMap[attributeKey]) }
                }
                eventLogger.onEvent(event)
            }
    }

    private fun baseEvent(eventName: String, metadata: Metadata, bookType: BookType? = null): Event {
        val event = Event.create(eventName)
        event.setAttribute("BookTitle", metadata.title)
        event.setAttribute("BookAuthor", metadata.authorOrArtist)
        // Library categories are sorted and joined, so ["Fantasy", "Crime"] becomes "Crime,
        // Fantasy". When the library returns null, the value is extraMetadata.category for
        // SharedBookMetadata (possibly null) or an empty string otherwise.
        val categories = bookLibraryCategories
            .categoriesForBook(metadata.guids())
            ?.sortedBy { it }
            ?.joinToString(", ")
            ?: if (metadata is SharedBookMetadata) metadata.extraMetadata?.category else ""
        event.setAttribute("BookCategories", categories)
        // Metadata that isn't SharedBookMetadata gets only title, author and categories.
        if (metadata is SharedBookMetadata) {
            event.setAttribute("BookPublisher", metadata.publisherName)
            workId(metadata)?.let { workId ->
                event.setAttribute("BookWorkId", workId)
            }
            // EDITION is tagged with its own media type but uses the text identifiers, the same as
            // EPUB. A null bookType sets no media type.
            when (bookType) {
                null -> {
                    setEpubIsbn(metadata, event)
                    setAudioIsbn(metadata, event)
                }
                BookType.EPUB -> {
                    event.setAttribute("BookMediaType", "epub")
                    setEpubIsbn(metadata, event)
                }
                BookType.AUDIOBOOK -> {
                    event.setAttribute("BookMediaType", "audio")
                    setAudioIsbn(metadata, event)
                }
                BookType.EDITION -> {
                    event.setAttribute("BookMediaType", "edition")
                    setEpubIsbn(metadata, event)
                }
            }
        }
        return event
    }

    /**
     * Takes the first ISBN-13 entry among the text identifiers. A null list or no match leaves the
     * attribute unset.
     */
    private fun setEpubIsbn(metadata: SharedBookMetadata, event: Event) {
        metadata
            .textExternalIds
            ?.find { it.identifierType == "ISBN-13" }
            ?.identifier
            ?.let { isbn13 ->
                event.setAttribute("BookEpubISBN", isbn13)
            }
    }

    /**
     * This mirrors setEpubIsbn but reads the audio identifiers into BookAudioISBN.
     */
    private fun setAudioIsbn(metadata: SharedBookMetadata, event: Event) {
        metadata
            .audioExternalIds
            ?.find { it.identifierType == "ISBN-13" }
            ?.identifier
            ?.let { isbn13 ->
                event.setAttribute("BookAudioISBN", isbn13)
            }
    }

    /**
     * Progress comes from the text position marker passed first to the positions callback. The
     * second argument is ignored.
     */
    private fun logEpubEvent(eventName: String, metadata: BookMetadata, pageNumber: Int? = null, totalPages: Int? = null) {
        bookLibrary.positions(metadata.guid) { marker, _ ->
            val event = baseEvent(eventName, metadata)
            // Page attributes are added only when both numbers are given, which only the page
            // change event does.
            if (pageNumber != null && totalPages != null) {
                event.setAttribute("BookCurrentPage", pageNumber)
                event.setAttribute("BookTotalPages", totalPages)
            }
            marker?.let {
                event.setAttribute("BookProgress", formatProgress(marker.progress))
            }
            eventLogger.onEvent(event)
        }
    }

    /**
     * @param playingState The start or end state of playing
     * @param playingStateType Whether this is a playing state change related to a track or a book
     */
    internal fun logAudiobookEvent(
        eventName: String,
        metadata: Metadata,
        playingState: PlayingState,
        playingStateType: PlayingStateType,
    ) {
        // The latest state is recorded before the position is fetched. For example, PLAYING for
        // guid G is logged, a repeated PLAYING for G is skipped, STOPPED for G is logged, and then
        // PLAYING for G is logged again.
        if (playingStateType == PlayingStateType.TRACK) {
            latestTrackPlayingState?.let { previousPlayingState ->
                if (previousPlayingState.first == metadata.guid && previousPlayingState.second == playingState) {
                    // Ignore an event identical to the previous one
                    Log.debug { "Ignoring track event identical to the previous one: $latestTrackPlayingState" }
                    return
                }
            }
            latestTrackPlayingState = metadata.guid to playingState
        }
        // Book state is tracked apart from track state, so a track stop does not reset the book
        // filter.
        if (playingStateType == PlayingStateType.BOOK) {
            latestBookPlayingState?.let { previousPlayingState ->
                if (previousPlayingState.first == metadata.guid && previousPlayingState.second == playingState) {
                    // Same as above: ignore an event identical to the previous one
                    Log.debug { "Ignoring book event identical to the previous one: $latestBookPlayingState" }
                    return
                }
            }
            latestBookPlayingState = metadata.guid to playingState
        }

        // Uses the audiobook position, the second callback argument, and ignores the text marker.
        // A null position leaves BookProgress unset.
        bookLibrary.positions(metadata.guid) { _, audiobookPosition ->
            val event = baseEvent(eventName, metadata)
            audiobookPosition?.let {
                event.setAttribute("BookProgress", formatProgress(audiobookPosition.progress))
            }
            eventLogger.onEvent(event)
        }
    }

    /**
     * Metadata might contain multiple external ids that can be used as a work id, e.g.
     * audio and epub work id. The epub work id is preferred over the audio work id.
     */
    private fun workId(metadata: SharedBookMetadata): String? {
        // The text identifiers are checked first, and the audio identifiers only when the text
        // ones hold no match.
        return epubWorkId(metadata) ?: audiobookWorkId(metadata)
    }

    private fun epubWorkId(metadata: SharedBookMetadata): String? {
        // The identifier type must match this exact string, and the first matching entry wins.
        return metadata.textExternalIds?.find { it.identifierType == "custom:Kirjavälityksen teostunniste" }?.identifier
    }

    private fun audiobookWorkId(metadata: SharedBookMetadata): String? {
        return metadata.audioExternalIds?.find { it.identifierType == "custom:Kirjavälityksen teostunniste" }?.identifier
    }

    /**
     * Represent the progress as a percentage rounded to the nearest integer.
     */
    private fun formatProgress(progress: Double): Int = (Math.rint(progress * 100)).toInt()

    /**
     * Only PLAYING and STOPPED exist, so the duplicate filter compares just these two values per
     * guid.
     */
    internal enum class PlayingState { PLAYING, STOPPED }

    internal enum class PlayingStateType { BOOK, TRACK }
}
