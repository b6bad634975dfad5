/*
 * Coordinates loading and opening of a library book's EPUB, audiobook or edition content. The load
 * methods start an offline download, while the open methods record a request and either start a
 * load or go on to open when the content is presentable. Opening runs through
 * startOpeningBookIfPending. For audiobooks this may reuse an existing player or ask the
 * listening-position controller whether to prompt. continueOpening then gets a token, runs the
 * access check and lets the host's BookOpening decide before an intent is started. Three state
 * fields guard this flow, and per-guid listener maps let registered listeners reach library
 * entries created later.
 */
package fi.selbenix.booklibraryui.controllers

import android.app.Activity
import fi.selbenix.booklibraryui.BookOpening
import fi.selbenix.booklibraryui.BookOpeningImpl
import fi.selbenix.booklibraryui.BookOpeningPolicy
import fi.selbenix.booklibraryui.BookType
import fi.selbenix.booklibraryui.LastAccessedStore
import fi.selbenix.booklibraryui.Provider
import fi.selbenix.booklibraryui.analytics.BookEventLogger
import fi.selbenix.booklibraryui.analytics.EditionsEventLogger
import fi.selbenix.booklibraryui.audiobooks.AudiobookPlayer
import fi.selbenix.booklibraryui.audiobooks.ListeningBehaviorPromptForPositionChoice
import fi.selbenix.booklibraryui.audiobooks.ListeningBehaviorShowPlayer
import fi.selbenix.booklibraryui.audiobooks.Position
import fi.selbenix.booklibraryui.audiobooks.SyncedAudioPositionAlertFactory
import fi.selbenix.booklibraryui.entitlements.BookOpeningAccessCheck
import fi.selbenix.booklibraryui.entitlements.FailureReason
import fi.selbenix.booklibraryui.library.Book
import fi.selbenix.booklibraryui.library.BookLibrary
import fi.selbenix.booklibraryui.library.BookLibraryEntry
import fi.selbenix.booklibraryui.library.guids
import fi.selbenix.booklibraryui.library.metadataForType
import fi.selbenix.booklibraryui.metadata.Metadata
import fi.selbenix.booklibraryui.readinglist.ReadingListController
import fi.selbenix.common.Guid
import fi.selbenix.common.Log
import fi.selbenix.common.Optional
import fi.selbenix.common.extensions.token
import fi.selbenix.common.promise.ProviderSingleWrapper
import fi.selbenix.common.rx.subscribeBy
import fi.selbenix.common.shared.TokenProvider
import fi.selbenix.common.utils.RichieErrorReporting
import fi.selbenix.common.utils.postDelayed
import fi.selbenix.rxjava.Single

@Suppress("LargeClass")
class BookLoadingController(
    private val bookLibrary: BookLibrary,
    private val tokenProvider: TokenProvider,
    bookOpening: BookOpening?,
    private val readingListController: ReadingListController,
    internal val lastAccessedStore: LastAccessedStore,
    private val bookOpeningAccessCheck: BookOpeningAccessCheck,
    internal val editionsEventLogger: EditionsEventLogger?
) {
    /**
     * When no BookOpening is passed in, a default BookOpeningImpl is used, so
     * openBookIfAllowedByHost always has a host hook to call.
     */
    private val bookOpening: BookOpening = bookOpening ?: BookOpeningImpl()
    private val eventLogger: ProviderSingleWrapper<Optional<BookEventLogger>> = Provider.bookEventLogger
    /**
     * Built on the same library; its listening behavior decides whether an audiobook open first
     * prompts for a position.
     */
    private val listeningPositionController = ListeningPositionController(bookLibrary)
    /**
     * Listeners from register, kept per guid so that libraryEntry can attach them to entries
     * created after registration; a set stores a listener only once per guid.
     */
    private val epubListeners = mutableMapOf<Guid, MutableSet<BookLibraryEntry.Listener>>()
    private val audiobookListeners = mutableMapOf<Guid, MutableSet<BookLibraryEntry.Listener>>()
    private val editionListeners = mutableMapOf<Guid, MutableSet<BookLibraryEntry.Listener>>()
    /**
     * The controller-made listener currently attached to each entry, kept so libraryEntry can
     * detach it before attaching a replacement.
     */
    private val entryListeners = mutableMapOf<BookLibraryEntry, BookLibraryEntry.Listener>()
    /**
     * Set when an open request is accepted and cleared on load stop, load failure, a failed start,
     * a failed position alert, a failed token or access check, a host denial, opening an existing
     * player, stopLoading, or shortly after the host allows opening. While set, a
     * repeat open of the same entry and type is ignored.
     */
    private var openingEntry: PendingEntry? = null
    /**
     * The request still waiting for presentable content; startOpeningBookIfPending proceeds only
     * for a matching entry and type, and continueOpening or reuse of an existing player clears it.
     */
    private var pendingEntry: PendingEntry? = null
    /**
     * The request whose position-choice alert is showing; while it matches,
     * startOpeningBookIfPending returns early so a second alert is not raised.
     */
    private var promptedPendingEntry: PendingEntry? = null

    /**
     * matches compares only entry and type, so a new audiobookStartPosition for the same entry and
     * type does not count as a new request.
     */
    data class PendingEntry(
        val entry: BookLibraryEntry,
        val type: BookType,
        val audiobookStartPosition: Position? = null
    )

    // region Public interface

    // When some part of the controller hierarchy depends on a known up to date library content this can be used to register for updates.
    // Note that the listener has to be removed by calling `unregister`.
    fun register(
        metadata: Metadata,
        epubListener: BookLibraryEntry.Listener,
        audiobookListener: BookLibraryEntry.Listener,
        editionListener: BookLibraryEntry.Listener
    ) = metadata.guids().forEach { guid ->
        bookLibrary.book(guid)?.apply {
            // If the library already has a book for the guid, the listeners are attached to it
            // now; the maps below also keep them for entries that libraryEntry hands out later.
            addEpubListener(epubListener)
            addAudiobookListener(audiobookListener)
            addEditionListener(editionListener)
        }
        /**
         * Adds to the guid's existing set or starts a new one; the same pattern follows for the
         * other two content types.
         */
        epubListeners[guid]?.let { it.add(epubListener) } ?: epubListeners.put(guid, mutableSetOf(epubListener))
        audiobookListeners[guid]?.let { it.add(audiobookListener) } ?: audiobookListeners.put(guid, mutableSetOf(audiobookListener))
        editionListeners[guid]?.let { it.add(editionListener) } ?: editionListeners.put(guid, mutableSetOf(editionListener))
    }

    /**
     * Mirrors register, but a guid's set is only emptied and stays in its map.
     */
    fun unregister(
        metadata: Metadata,
        epubListener: BookLibraryEntry.Listener,
        audiobookListener: BookLibraryEntry.Listener,
        editionListener: BookLibraryEntry.Listener
    ) {
        metadata.guids().forEach { guid ->
            bookLibrary.book(guid)?.apply {
                removeEpubListener(epubListener)
                removeAudiobookListener(audiobookListener)
                removeEditionListener(editionListener)
            }
            epubListeners[guid]?.remove(epubListener)
            audiobookListeners[guid]?.remove(audiobookListener)
            editionListeners[guid]?.remove(editionListener)
        }
    }

    /**
     * Tagging the download with AnalyticsInfo makes the controller listener post download start
     * and finish events; the method returns quietly when the metadata has no EPUB variant or no
     * entry can be made.
     */
    fun loadEpub(metadata: Metadata) {
        val type = BookType.EPUB
        val mds = metadata.metadataForType(type) ?: return

        val entry = libraryEntry(metadata, type) ?: return

        // Only an ongoing download is skipped; every other state starts a new load.
        if (entry.epubState == BookLibraryEntry.State.DOWNLOADING) {
            Log.debug { "Already downloading." }
            return
        }
        entry.startLoadingEpub(mds, AnalyticsInfo(type, AnalyticsInfo.EventClass.OFFLINE_DOWNLOAD))
    }

    fun openEpub(
        metadata: Metadata,
        activity: Activity?
    ) {
        if (activity == null) {
            Log.warn { "No activity attached!" }
            return
        }
        val type = BookType.EPUB
        val mds = metadata.metadataForType(type) ?: return

        val entry = libraryEntry(metadata, type) ?: return

        // A repeat tap on the same entry and type while an open is under way does nothing.
        if (matches(openingEntry, entry, type)) {
            return
        }
        // Both fields take the same request: openingEntry blocks repeats until the flow ends, and
        // pendingEntry lets startOpeningBookIfPending pick it up.
        openingEntry = PendingEntry(entry, type)
        pendingEntry = openingEntry

        // With no loading state, the EPUB is loaded without AnalyticsInfo, so no download events
        // are posted, and the open waits for a later startOpeningBookIfPending call.
        if (entry.epubLoadingState == null) {
            entry.startLoadingEpub(mds)
        } else {
            // If the content is not yet presentable, startOpeningBookIfPending returns and the
            // request stays pending.
            startOpeningBookIfPending(entry, mds, type, activity)
        }
    }

    fun loadAudiobook(metadata: Metadata) {
        val type = BookType.AUDIOBOOK
        val mds = metadata.metadataForType(type) ?: return

        val entry = libraryEntry(metadata, type) ?: return

        if (entry.audiobookState == BookLibraryEntry.State.DOWNLOADING) {
            Log.debug { "Already downloading." }
            return
        }
        entry.startLoadingAudiobook(mds, AnalyticsInfo(type, AnalyticsInfo.EventClass.OFFLINE_DOWNLOAD))
    }

    fun openAudiobook(
        metadata: Metadata,
        activity: Activity?,
        position: Position? = null
    ) {
        if (activity == null) {
            Log.warn { "No activity attached!" }
            return
        }
        val type = BookType.AUDIOBOOK
        val mds = metadata.metadataForType(type) ?: return

        val entry = libraryEntry(metadata, type) ?: return

        if (matches(openingEntry, entry, type)) {
            return
        }
        // The optional position travels in the request and later becomes the player's start
        // position.
        openingEntry = PendingEntry(entry, type, position)
        pendingEntry = openingEntry

        // A presentable audiobook opens at once; otherwise a streaming load starts instead of a
        // full download.
        if (entry.audiobookPresentationState == BookLibraryEntry.PresentationState.PRESENTABLE) {
            startOpeningBookIfPending(entry, mds, type, activity)
        } else {
            entry.startLoadingAudiobookForStreaming(mds)
        }
    }

    fun loadEdition(metadata: Metadata) {
        val type = BookType.EDITION
        val mds = metadata.metadataForType(type) ?: return

        val entry = libraryEntry(metadata, type) ?: return

        if (entry.editionState == BookLibraryEntry.State.DOWNLOADING) {
            Log.debug { "Already downloading." }
            return
        }
        entry.startLoadingEdition(mds, AnalyticsInfo(type, AnalyticsInfo.EventClass.OFFLINE_DOWNLOAD))
    }

    fun openEdition(
        metadata: Metadata,
        activity: Activity?
    ) {
        if (activity == null) {
            Log.warn { "No activity attached!" }
            return
        }
        val type = BookType.EDITION
        val mds = metadata.metadataForType(type) ?: return

        val entry = libraryEntry(metadata, type) ?: return

        if (matches(openingEntry, entry, type)) return

        openingEntry = PendingEntry(entry, type)
        pendingEntry = openingEntry
        // Presentability is checked first, so a presentable edition opens even when it has a
        // loading state; with no loading state a load starts, and any other state leaves the
        // decision to startOpeningBookIfPending.
        when {
            entry.editionPresentationState == BookLibraryEntry.PresentationState.PRESENTABLE -> {
                startOpeningBookIfPending(entry, mds, type, activity)
            }
            entry.editionLoadingState == null -> {
                entry.startLoadingEdition(mds)
            }
            else -> {
                startOpeningBookIfPending(entry, mds, type, activity)
            }
        }
    }

    /**
     * Acts only for the recorded pending request: if pendingEntry is (A, EPUB), a call for (A,
     * AUDIOBOOK) does nothing.
     */
    fun startOpeningBookIfPending(
        bookLibraryEntry: BookLibraryEntry,
        metadata: Metadata,
        type: BookType,
        activity: Activity?
    ) {
        if (activity == null) {
            Log.warn { "No activity attached!" }
            return
        }
        // The guid is recorded for error reports before any checks, so ignored calls leave a
        // breadcrumb too.
        RichieErrorReporting.addBreadcrumb("Book guid: ${bookLibraryEntry.guid}")

        if (matches(pendingEntry, bookLibraryEntry, type)) {
            if (matches(promptedPendingEntry, bookLibraryEntry, type)) {
                return
            }

            // Returning here keeps pendingEntry set, so a later call can finish the open once the
            // content is presentable.
            if (!isPresentable(bookLibraryEntry, type)) {
                return
            }

            when (type) {
                BookType.AUDIOBOOK -> {
                    val player: AudiobookPlayer? = bookLibraryEntry.existingAudiobookPlayer()
                    val playerPresent = player != null
                    val isMusic = bookLibraryEntry.isMusic

                    // An existing player or music content skips the listening-position check.
                    if (playerPresent || isMusic) {
                        val entry: PendingEntry? = pendingEntry
                        val audiobookStartPosition: Position? = entry?.audiobookStartPosition
                        // Reusing a player clears both request fields and passes no onSuccess, so
                        // the last access date and onDidOpenBook are not updated on this path.
                        if (playerPresent) {
                            pendingEntry = null
                            openingEntry = null
                            openAudiobookPlayer(bookLibraryEntry, activity, audiobookStartPosition)

                            // With a requested position the player is prepared at it; without one,
                            // a paused player is toggled into playback.
                            audiobookStartPosition?.let {
                                player?.prepareForPlaybackAtPosition(it, true)
                            } ?: run {
                                if (player != null && !player.isPlaying) {
                                    player.togglePlay()
                                }
                            }
                        } else {
                            // Music without a player goes straight to the token and access check,
                            // keeping the requested position.
                            continueOpening(bookLibraryEntry, metadata, type, activity, audiobookStartPosition)
                        }
                    } else {
                        checkAudiobookPositionAndOpen(bookLibraryEntry, metadata, activity, type)
                    }
                }
                // EPUB and edition opens need no position handling.
                BookType.EPUB, BookType.EDITION -> continueOpening(bookLibraryEntry, metadata, type, activity)
                else -> {}
            }
        }
    }

    fun stopLoading(bookLibraryEntry: BookLibraryEntry) {
        // Only openingEntry is cleared; pendingEntry is left as it is.
        openingEntry = null
        bookLibraryEntry.stopLoading()
    }

    /**
     * Deletes the content of the given book type from the book's library entry.
     *
     * @param bookType book type to be deleted
     * @param metadata metadata of the book
     */
    fun deleteLibraryEntry(
        metadata: Metadata,
        bookType: BookType
    ) {
        // addListeners is false, so deleting neither replaces the controller listener nor attaches
        // registered ones; getOrCreateLibraryEntry is still used to find the entry.
        val entry = libraryEntry(metadata, bookType, addListeners = false) ?: return
        when (bookType) {
            BookType.AUDIOBOOK -> entry.deleteAudiobook()
            BookType.EPUB -> entry.deleteEpub()
            BookType.EDITION -> entry.deleteEdition()
            else -> {}
        }
    }

    // endregion

    // region Internal interface

    private fun continueOpening(
        bookLibraryEntry: BookLibraryEntry,
        metadata: Metadata,
        type: BookType,
        activity: Activity,
        position: Position? = null
    ) {
        // Cleared before the asynchronous steps, so repeat startOpeningBookIfPending calls do not
        // start a second chain; openingEntry stays set until the chain ends.
        pendingEntry = null

        // The token, or an empty Optional, feeds the access check, whose result becomes the policy
        // given to the host; an error in either step only resets openingEntry.
        tokenForMetadata(metadata)
            .flatMap { bookOpeningAccessCheck.checkAccess(metadata, it.value) }
            .subscribeBy(
                onError = {
                    openingEntry = null
                },
                onSuccess = {
                    val book = Book.fromMetadata(metadata)
                    openBookIfAllowedByHost(book, metadata, type, bookLibraryEntry, activity, it, position = position)
                }
            )
    }

    /**
     * Freely available books get an empty Optional with no token request; others request one with
     * a NoToken reason keyed by the guid's uuid and the BOOK_DOWNLOAD trigger.
     */
    private fun tokenForMetadata(metadata: Metadata): Single<Optional<String>> =
        if (metadata.isFreelyAvailable) {
            Single.just(Optional<String>(null))
        } else {
            tokenProvider.token(TokenProvider.RequestReason.NoToken(metadata.guid.uuid), TokenProvider.TokenRequestTrigger.BOOK_DOWNLOAD)
        }

    private fun checkAudiobookPositionAndOpen(
        bookLibraryEntry: BookLibraryEntry,
        metadata: Metadata,
        activity: Activity,
        type: BookType
    ) {
        listeningPositionController.listeningBehaviorForBookLibraryEntry(bookLibraryEntry).subscribeBy { listeningBehavior ->
            when (listeningBehavior) {
                is ListeningBehaviorPromptForPositionChoice -> {
                    // Set before the alert is shown, so calls made while it is open return early.
                    promptedPendingEntry = pendingEntry
                    val alertShown = SyncedAudioPositionAlertFactory.alertForPositionChoice(
                        listeningBehavior.prompt,
                        activity
                    )
                    // Cleared on success and on error alike, so the same entry can be prompted
                    // again; an error also resets openingEntry without calling continueOpening.
                    alertShown.doFinally {
                        promptedPendingEntry = null
                    }.subscribeBy(
                        onError = {
                            openingEntry = null
                        },
                        onSuccess = { position ->
                            continueOpening(bookLibraryEntry, metadata, type, activity, position)
                        }
                    )
                }
                is ListeningBehaviorShowPlayer -> {
                    // No prompt is needed, and the behavior supplies the position the player
                    // starts from.
                    continueOpening(bookLibraryEntry, metadata, type, activity, listeningBehavior.position)
                }
            }
        }
    }

    private fun openBookIfAllowedByHost(
        book: Book,
        metadata: Metadata,
        type: BookType,
        bookLibraryEntry: BookLibraryEntry,
        activity: Activity,
        policy: BookOpeningPolicy,
        position: Position? = null
    ) {
        // The host sees the book and the access-check policy, and its answer decides whether
        // anything is launched.
        bookOpening.onWillOpenBook(book, policy) {
            // A denial is logged and openingEntry is reset.
            if (it == BookOpeningPolicy.DENY) {
                Log.debug { "Book opening denied, reason: ${it.denialReason}" }
                openingEntry = null
            } else {
                Log.debug { "Book opening allowed." }
                when (type) {
                    // If epubIntent gives no intent, nothing starts and neither the last access
                    // date nor onDidOpenBook is updated, but openingEntry is still cleared below.
                    BookType.EPUB -> bookLibraryEntry.epubIntent(activity)?.let {
                        lastAccessedStore.setLastAccessDate(metadata.guids())
                        activity.startActivity(it)
                        bookOpening.onDidOpenBook(book, type)
                    }
                    BookType.AUDIOBOOK -> {
                        // The last access date and onDidOpenBook are updated only after the player
                        // activity has been started.
                        openAudiobookPlayer(bookLibraryEntry, activity, position) {
                            lastAccessedStore.setLastAccessDate(metadata.guids())
                            bookOpening.onDidOpenBook(book, type)
                        }
                    }
                    BookType.EDITION -> {
                        // A null result in the callback means success; the edition path does not
                        // set the last access date.
                        bookLibraryEntry.openEdition(activity) {
                            if (it == null) {
                                editionsEventLogger?.onDidOpenEdition(bookLibraryEntry)
                                bookOpening.onDidOpenBook(book, type)
                            } else {
                                Log.error { "Could not open edition: $it" }
                            }
                        }
                    }
                    else -> {
                    }
                }
                // Clear the opening state on the next main loop iteration
                postDelayed(0) { openingEntry = null }
            }
        }
    }

    internal fun openAudiobookPlayer(
        bookLibraryEntry: BookLibraryEntry,
        activity: Activity,
        position: Position? = null,
        onSuccess: (() -> Unit)? = null
    ) {
        // onSuccess runs only when audiobookIntent returns an intent and startActivity has been
        // called.
        bookLibraryEntry.audiobookIntent(activity, position)?.let {
            activity.startActivity(it)
            if (onSuccess != null) {
                onSuccess()
            }
        }
    }

    /**
     * Presentable means the type's presentation state is PRESENTABLE; any other state keeps an
     * open request pending.
     */
    private fun isPresentable(entry: BookLibraryEntry, type: BookType) =
        when (type) {
            BookType.AUDIOBOOK -> entry.audiobookPresentationState == BookLibraryEntry.PresentationState.PRESENTABLE
            BookType.EPUB -> entry.epubPresentationState == BookLibraryEntry.PresentationState.PRESENTABLE
            BookType.EDITION -> entry.editionPresentationState == BookLibraryEntry.PresentationState.PRESENTABLE
        }

    private fun libraryEntry(
        metadata: Metadata,
        type: BookType,
        addListeners: Boolean = true
    ): BookLibraryEntry? {
        // Returns null when the metadata has no variant for the type or the library gives no
        // entry.
        val metadatas = metadata.metadataForType(type) ?: return null
        val bookLibraryEntry = bookLibrary.getOrCreateLibraryEntry(metadatas) ?: return null
        if (addListeners) {
            // Each call replaces the listener this controller attached earlier with a new one for
            // this metadata, attached to all three content types.
            entryListeners.remove(bookLibraryEntry)?.let {
                bookLibraryEntry.removeEpubListener(it)
                bookLibraryEntry.removeAudiobookListener(it)
                bookLibraryEntry.removeEditionListener(it)
            }
            listener(metadata).let {
                entryListeners[bookLibraryEntry] = it
                bookLibraryEntry.addEpubListener(it)
                bookLibraryEntry.addAudiobookListener(it)
                bookLibraryEntry.addEditionListener(it)
            }
            // Only listeners stored under metadata.guid are added here, while register stores them
            // under every guid from metadata.guids().
            epubListeners[metadata.guid]?.forEach { bookLibraryEntry.addEpubListener(it) }
            audiobookListeners[metadata.guid]?.forEach { bookLibraryEntry.addAudiobookListener(it) }
            editionListeners[metadata.guid]?.forEach { bookLibraryEntry.addEditionListener(it) }
        }

        return bookLibraryEntry
    }

    private fun postEvent(eventName: String, guid: Guid, bookType: BookType) {
        // The logger is resolved through the provider; when its Optional is empty, the event is
        // dropped.
        eventLogger.get {
            it.value?.logEvent(eventName, guid, bookType)
        }
    }

    /**
     * Captures metadata, so reading-list and last-access updates use the guids of the metadata
     * that created this listener.
     */
    private fun listener(metadata: Metadata) = object : BookLibraryEntry.Listener {
        override fun onLoadWillStart(bookLibraryEntry: BookLibraryEntry, userInfo: Any?) {
            // The book is added to the reading list only when a token is present.
            if (tokenProvider.hasToken) {
                readingListController.addToReadingList(guids = metadata.guids())
            }
        }

        override fun onLoadDidStart(bookLibraryEntry: BookLibraryEntry, userInfo: Any?) {
            lastAccessedStore.setLastAccessDate(guids = metadata.guids())
            (userInfo as? AnalyticsInfo)?.let {
                // Only loads started with AnalyticsInfo, as the load methods do, post download
                // events; loads started by an open do not.
                postEvent("Did start offline book download", bookLibraryEntry.guid, it.bookMediaType)
            }
        }

        override fun onLoadStartFailed(bookLibraryEntry: BookLibraryEntry, userInfo: Any?) {
            openingEntry = null
        }

        override fun onLoadCompleted(bookLibraryEntry: BookLibraryEntry, userInfo: Any?) {
            (userInfo as? AnalyticsInfo)?.let {
                postEvent("Did finish offline book download", bookLibraryEntry.guid, it.bookMediaType)
            }
            // Library listeners are told about the update after every completed load, whether or
            // not it carried AnalyticsInfo.
            bookLibrary.notifyListenersOnLibraryUpdated()
        }

        override fun onLoadStopped(bookLibraryEntry: BookLibraryEntry, userInfo: Any?) {
            openingEntry = null
        }

        override fun onLoadFailed(bookLibraryEntry: BookLibraryEntry, failureReason: FailureReason, userInfo: Any?) {
            openingEntry = null
            // MissingMetadata failures are also sent as an error report with the guid and message.
            if (failureReason is FailureReason.MissingMetadata) {
                RichieErrorReporting.sendErrorReport(
                    "Missing metadata when downloading book",
                    "Info",
                    mapOf(
                        "GUID" to bookLibraryEntry.guid.toString(),
                        "Message" to failureReason.message
                    )
                )
            }
        }

        // Presentation changes are ignored here, so this listener never resumes a pending open.
        override fun onChangedPresentationState(bookLibraryEntry: BookLibraryEntry, userInfo: Any?) = Unit

        override fun onDownloadProgress(bookLibraryEntry: BookLibraryEntry, userInfo: Any?) = Unit
    }

    /**
     * A null candidate never matches.
     */
    private fun matches(candidate: PendingEntry?, entry: BookLibraryEntry, type: BookType) =
        candidate != null && entry == candidate.entry && type == candidate.type

    // endregion

    // region AnalyticsInfo

    data class AnalyticsInfo(
        val bookMediaType: BookType,
        val eventClass: EventClass
    ) {
        enum class EventClass {
            /**
             * The only event class, used by the three load methods.
             */
            OFFLINE_DOWNLOAD
        }
    }

    fun clearPromptState() {
        // Lets callers drop the prompt guard so the next startOpeningBookIfPending for that
        // request is not ignored.
        promptedPendingEntry = null
    }

    // endregion
}
