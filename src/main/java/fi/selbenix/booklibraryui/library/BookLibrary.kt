/*
 * BookLibrary keeps one map from guid to library entry and answers epub, audiobook and edition
 * requests from those entries through a delegate that calls back into this class. load() asks the
 * loader for the stored entries, replaces the map, emits an update and then completes
 * libraryLoaded. New entries are saved to the local item store before they enter the map, and each
 * content change is passed to the epub, audiobook or editions library before an update is emitted
 * on onLibraryUpdated. Position queries start the callback-based lookups of both libraries and zip
 * their subjects, so the caller's callback fires once both answers are known.
 */
package fi.selbenix.booklibraryui.library

import android.content.Context
import fi.selbenix.ads.AdManager
import fi.selbenix.booklibraryui.BookLibraryUrlProvider
import fi.selbenix.booklibraryui.BooksEdition
import fi.selbenix.booklibraryui.audiobooks.Audiobook
import fi.selbenix.booklibraryui.audiobooks.AudiobookLibrary
import fi.selbenix.booklibraryui.audiobooks.AudiobookPlayer
import fi.selbenix.booklibraryui.audiobooks.PlayerEventListener
import fi.selbenix.booklibraryui.audiobooks.Position
import fi.selbenix.booklibraryui.audiobooks.SyncedAudioPositionController
import fi.selbenix.booklibraryui.audiobooks.createAudiobookLibrary
import fi.selbenix.booklibraryui.books.Book
import fi.selbenix.booklibraryui.books.Library
import fi.selbenix.booklibraryui.books.LibraryProvider
import fi.selbenix.booklibraryui.books.PositionMarker
import fi.selbenix.booklibraryui.books.ReaderUiEventListener
import fi.selbenix.booklibraryui.books.SyncedReadingPositionProvider
import fi.selbenix.booklibraryui.download.BookDownload
import fi.selbenix.booklibraryui.feed.PodcastEpisode
import fi.selbenix.booklibraryui.imageloading.CoverInfoProvider
import fi.selbenix.booklibraryui.metadata.BookMetadata
import fi.selbenix.booklibraryui.metadata.CombinedBookMetadata
import fi.selbenix.booklibraryui.metadata.Metadata
import fi.selbenix.booklibraryui.playlists.PlaylistResponse
import fi.selbenix.common.Guid
import fi.selbenix.common.Log
import fi.selbenix.common.Optional
import fi.selbenix.common.interfaces.IUrlDownloadQueue
import fi.selbenix.common.interfaces.UrlDownloadFactory
import fi.selbenix.common.promise.ProviderSingleWrapper
import fi.selbenix.common.rx.Singles
import fi.selbenix.common.rx.disposeIn
import fi.selbenix.common.rx.subscribeBy
import fi.selbenix.common.shared.TokenProvider
import fi.selbenix.editions.Editions
import fi.selbenix.rxjava.Single
import fi.selbenix.rxjava.disposables.CompositeDisposable
import fi.selbenix.rxjava.subjects.SingleSubject
import java.util.UUID
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Most constructor arguments are only passed on to the component libraries and the download
 * requirements; localItemStore is the only one kept as a field, used when a new entry is created.
 */
class BookLibrary(
    context: Context,
    adManager: AdManager,
    editionsBooksContext: EditionsBooksContext?,
    urlProvider: BookLibraryUrlProvider,
    tokenProvider: TokenProvider,
    downloadFactory: UrlDownloadFactory,
    downloadQueue: IUrlDownloadQueue,
    coverInfoProvider: ProviderSingleWrapper<CoverInfoProvider>,
    private val localItemStore: LocalItemStore
) {

    private val epubLibrary: Library =
        LibraryProvider.initializeLibrary(context, adManager)
    internal val audiobookLibrary: AudiobookLibrary =
        createAudiobookLibrary(context, adManager, tokenProvider, urlProvider)
    /**
     * Null when no editions context is given; edition deletion then only runs its completion, and
     * getDownloadedEditions returns an empty list.
     */
    private val editionsLibrary: Editions? =
        editionsBooksContext?.editions
    /**
     * Without this token refreshEditionsFeed does nothing.
     */
    private val editionsInitToken: EditionsInitToken? = editionsBooksContext?.initToken
    /**
     * Holds the subscriptions made by refreshEditionsFeed, one per call.
     */
    private val disposeBag: CompositeDisposable = CompositeDisposable()

    /**
     * Built once and handed to every entry through the delegate's downloadRequirements().
     */
    private val downloadRequirements: BookDownload.DownloadRequirements =
        BookDownload.DownloadRequirements(
            urlProvider,
            downloadFactory,
            downloadQueue,
            tokenProvider,
            coverInfoProvider,
        )

    // The DROP_OLDEST is used to ensure that slow subscribers don't block a faster publisher.
    private val onLibraryUpdatedPublisher = MutableSharedFlow<BookLibrary>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /**
     * With replay 0 a collector that subscribes after an emission does not receive it. Every
     * emission carries this same instance, so an emission dropped by DROP_OLDEST loses no data,
     * only a repeat signal.
     */
    val onLibraryUpdated: SharedFlow<BookLibrary> = onLibraryUpdatedPublisher.asSharedFlow()

    /**
     * A var because load() swaps in a whole new map. Entries are never removed from it here;
     * delete only removes their content.
     */
    private var libraryEntries = mutableMapOf<Guid, BookLibraryEntry>()
    /**
     * Entries reach storage through this object rather than holding the library, so the loader and
     * getOrCreateLibraryEntry build entries that behave the same way.
     */
    private val entryDelegate = object : BookLibraryEntry.Delegate {
        override fun epub(guid: Guid): Book? = this@BookLibrary.epub(guid)

        override fun getOrCreateEpub(guid: Guid): Book? = this@BookLibrary.getOrCreateEpub(guid)

        override fun audiobook(guid: Guid): Audiobook? = this@BookLibrary.audiobook(guid)

        override fun getOrCreateAudiobook(guid: Guid): Audiobook? =
            this@BookLibrary.getOrCreateAudiobook(guid)

        override fun deleteEpub(guid: Guid) = this@BookLibrary.deleteEpub(guid)

        override fun deleteEpub(epub: Book) = this@BookLibrary.deleteEpub(epub)

        override fun deleteAudiobook(guid: Guid) = this@BookLibrary.deleteAudiobook(guid)

        override fun deleteAudiobook(audiobook: Audiobook) =
            this@BookLibrary.deleteAudiobook(audiobook)

        // Deleting through an entry always emits an update and has nothing to run on completion.
        override fun deleteEdition(edition: BooksEdition) =
            this@BookLibrary.deleteEdition(edition, notify = true) { }

        override fun delete(guid: Guid) {
            this@BookLibrary.delete(guid)
        }

        override fun existingAudiobookPlayer(audiobook: Audiobook): AudiobookPlayer? =
            this@BookLibrary.existingAudiobookPlayer(audiobook)

        override fun downloadRequirements(): BookDownload.DownloadRequirements =
            this@BookLibrary.downloadRequirements

        override fun editions(): Editions? = this@BookLibrary.editionsLibrary
    }

    /**
     * Gets the same delegate as the entries created here, so loaded and newly created entries
     * share one path to storage.
     */
    private val bookLibraryLoader: BookLibraryLoader = BookLibraryLoader(
        epubLibrary,
        audiobookLibrary,
        editionsBooksContext,
        localItemStore,
        entryDelegate
    )

    private val libraryLoadedSubject: SingleSubject<Unit> = SingleSubject.create()
    /**
     * Completes after the first load has filled the map and emitted an update.
     */
    internal val libraryLoaded: Single<Unit> = libraryLoadedSubject

    internal val audiobookPlayer
        get() = audiobookLibrary.audiobookPlayer

    /**
     * Only books whose disk state is DOWNLOADED are counted; the result holds their guids.
     */
    internal fun getDownloadedEpubs(): Collection<Guid> = epubLibrary.books.filter { book ->
        book.diskState == Book.DiskState.DOWNLOADED
    }.map { book -> book.guid }

    internal fun getDownloadedAudiobooks(): Collection<Guid> =
        audiobookLibrary.audiobooks.values.filter { audiobook ->
            audiobook.diskState == Audiobook.DiskState.DOWNLOADED
        }.map { book -> book.guid }

    // When editions are disabled this result will be empty
    internal fun getDownloadedEditions(): Collection<UUID> {
        // A null editions library, null provider or null list at any step gives an empty list.
        return editionsLibrary?.downloadedEditionsProvider?.downloadedEditions()?.map { it.id }
            ?: emptyList()
    }

    /**
     * Each call reloads from the loader and replaces the map again. The update is emitted before
     * libraryLoadedSubject is completed.
     */
    fun load() {
        bookLibraryLoader.load().subscribeBy { libraryEntries ->
            Log.debug {
                "Library entries: ${libraryEntries.size}"
            }

            // If the loader returns two entries with the same guid, the later one wins.
            this.libraryEntries = libraryEntries.associateByTo(
                mutableMapOf()
            ) { it.guid }

            updateLocalContentAndNotify()
            libraryLoadedSubject.onSuccess(Unit)
        }
    }

    internal fun notifyListenersOnLibraryUpdated() {
        updateLocalContentAndNotify()
    }

    internal fun book(guid: Guid): BookLibraryEntry? = libraryEntries[guid]

    /**
     * Throws IllegalStateException for playlists and combined metadata. An existing entry is
     * returned as is, without saving; a new one is saved to localItemStore first and then put in
     * the map. No update is emitted in either case.
     */
    internal fun getOrCreateLibraryEntry(metadata: Metadata): BookLibraryEntry {
        check(metadata !is PlaylistResponse) {
            "Playlists are not supported by this class"
        }
        check(metadata !is CombinedBookMetadata) {
            "Combined book metadata is not supported by this class"
        }
        val entry = this.book(metadata.guid)

        if (entry != null) {
            return entry
        }

        // The editions id comes only from BookMetadata and the secondary guid only from
        // PodcastEpisode; for example a podcast episode gets its series guid and a null editions
        // id.
        val localItem = LocalItem(
            metadata.guid,
            if (metadata is BookMetadata) metadata.editionsUuid else null,
            if (metadata is PodcastEpisode) metadata.seriesGuid else null,
            metadata.kind
        )

        localItemStore.save(localItem)

        val newEntry = BookLibraryEntry(
            entryDelegate,
            localItem.guid,
            localItem.editionsId,
            localItem.secondaryGuid,
            localItem.kind
        )

        libraryEntries[localItem.guid] = newEntry

        return newEntry
    }

    internal fun addBooksAnalyticsListener(listener: ReaderUiEventListener) =
        epubLibrary.addReadingUiEventListener(listener)

    internal fun removeBooksAnalyticsListener(listener: ReaderUiEventListener) =
        epubLibrary.removeReadingUiEventListener(listener)

    internal fun addAudiobookPlayerEventListener(listener: PlayerEventListener) =
        audiobookLibrary.addPlayerEventListener(listener)

    internal fun removeAudiobookPlayerEventListener(listener: PlayerEventListener) =
        audiobookLibrary.removePlayerEventListener(listener)

    internal fun setAnalyticsExtraAttributes(extraAttributes: Map<String, Any?>?) {
        epubLibrary.setAnalyticsExtraAttributes(extraAttributes)
        audiobookLibrary.setAnalyticsExtraAttributes(extraAttributes)
    }

    /**
     * Each guid is deleted with notify = false, and one update is emitted after all the returned
     * singles complete. For three guids that is three deletions and a single emission; an empty
     * collection emits nothing.
     */
    internal fun delete(bookGuids: Collection<Guid>) {
        bookGuids
            .map { bookGuid -> delete(bookGuid, notify = false) }
            .takeUnless { it.isEmpty() }
            ?.let {
                Singles.all(it) { updateLocalContentAndNotify() }
            }
    }

    /**
     * The open epub and audiobook are closed before the content of every entry in the map is
     * deleted.
     */
    internal fun deleteAllBooks() {
        closeBooks()
        delete(libraryEntries.keys)
    }

    internal fun positions(
        guid: Guid,
        callback: (PositionMarker?, Position?) -> Unit
    ) {
        // The callback is called once both the epub and the audiobook position are known
        val epubPositionSubject = SingleSubject.create<Optional<PositionMarker>>()
        // Optional lets a missing position pass through the subject as an empty value.
        val audiobookPositionSubject = SingleSubject.create<Optional<Position>>()
        epubLibrary.readingPositionForBook(guid) {
            epubPositionSubject.onSuccess(Optional(it))
        }
        audiobookLibrary.playingPositionForAudiobook(guid) {
            audiobookPositionSubject.onSuccess(Optional(it))
        }
        // If either library never calls back, the zip never fires and the callback is never run.
        Single.zip(epubPositionSubject, audiobookPositionSubject, ::Pair).subscribeBy { result ->
            callback(result.first.value, result.second.value)
        }
    }

    internal fun positions(
        guids: List<Guid>,
        callback: (Map<Guid, PositionMarker>, Map<Guid, Position>) -> Unit
    ) {
        // The batch form passes the epub map through unchanged and only drops empty audiobook
        // positions.
        val epubPositionSubject = SingleSubject.create<Map<Guid, PositionMarker>>()
        val audiobookPositionSubject = SingleSubject.create<Map<Guid, Position>>()
        epubLibrary.readingPositionsForBook(guids) {
            epubPositionSubject.onSuccess(it)
        }
        audiobookLibrary.playingPositionsForAudiobook(guids) {
            // Books with no stored position are left out.
            audiobookPositionSubject.onSuccess(it.mapNotNull { (guid, position) -> position?.let { guid to it } }.toMap())
        }
        Single.zip(epubPositionSubject, audiobookPositionSubject, ::Pair).subscribeBy { result ->
            callback(result.first, result.second)
        }
    }

    /**
     * Closes whatever epub and audiobook are open, in that order.
     */
    internal fun closeBooks() {
        epubLibrary.closeBookIfOpen()
        audiobookLibrary.closeAudiobookIfOpen()
    }

    internal fun setSyncedReadingPositionProvider(provider: SyncedReadingPositionProvider) =
        epubLibrary.setSyncedReadingPositionProvider(provider)

    internal fun setSyncedAudioPositionController(controller: SyncedAudioPositionController) {
        audiobookLibrary.syncedAudioPositionController = controller
    }

    /**
     * Waits for editions init to finish; the feed is updated only when it reports COMPLETED, and
     * any other result does nothing.
     */
    internal fun refreshEditionsFeed() {
        if (editionsInitToken != null) {
            editionsInitToken.initCompleted.subscribeBy { initCompletion ->
                if (initCompletion == EditionsInitToken.InitCompletion.COMPLETED) {
                    editionsLibrary?.updateFeed {
                        Log.debug { "Editions feed updated" }
                    }
                }
            }.disposeIn(disposeBag)
        }
    }

    private fun epub(guid: Guid): Book? = epubLibrary.getBook(guid)

    /**
     * An update is emitted only when a new book is actually created; if createBook returns null,
     * null is returned and nothing is emitted.
     */
    private fun getOrCreateEpub(guid: Guid): Book? {
        val existingBook = epub(guid)
        return if (existingBook != null) {
            existingBook
        } else {
            epubLibrary.createBook(guid)?.apply {
                updateLocalContentAndNotify()
            }
        }
    }

    private fun audiobook(guid: Guid): Audiobook? = audiobookLibrary.audiobook(guid)

    /**
     * An existing audiobook that is not valid is deleted and created again, which emits two
     * updates: one for the deletion and one for the creation.
     */
    private fun getOrCreateAudiobook(guid: Guid): Audiobook? {
        val existingAudiobook = audiobook(guid)
        return if (existingAudiobook != null) {
            if (existingAudiobook.isValid) {
                existingAudiobook
            } else {
                deleteAudiobook(existingAudiobook)
                createAudiobook(guid)
            }
        } else {
            createAudiobook(guid)
        }
    }

    /**
     * Emits an update only when the audiobook library returns a new audiobook.
     */
    private fun createAudiobook(guid: Guid): Audiobook? =
        audiobookLibrary.createAudiobook(guid)?.apply {
            updateLocalContentAndNotify()
        }

    /**
     * Does nothing when no epub exists for the guid.
     */
    private fun deleteEpub(guid: Guid) {
        epub(guid)?.let { deleteEpub(it) }
    }

    private fun deleteEpub(epub: Book) {
        epubLibrary.deleteBook(epub)
        updateLocalContentAndNotify()
    }

    /**
     * Does nothing when no audiobook exists for the guid.
     */
    private fun deleteAudiobook(guid: Guid) {
        audiobook(guid)?.let { deleteAudiobook(it) }
    }

    private fun deleteAudiobook(audiobook: Audiobook) {
        audiobookLibrary.deleteAudiobook(audiobook)
        updateLocalContentAndNotify()
    }

    private fun deleteEdition(edition: BooksEdition, notify: Boolean, completion: () -> Unit) {
        // Logging, notification and completion all run inside the editions manager's callback, not
        // at the time of this call. Without an editions library only the completion runs, at once.
        editionsLibrary?.downloadedEditionsManager?.deleteEdition(edition.uuid) {
            Log.debug { "asdf Edition removed for book: $edition" }
            if (notify) {
                updateLocalContentAndNotify()
            }
            completion()
        } ?: completion()
    }

    // Deletes the epub, the audiobook and the edition of the guid; the returned single
    // completes once everything has been removed.
    private fun delete(
        guid: Guid,
        notify: Boolean = true
    ): Single<Unit> {
        // The component libraries are called directly, not through deleteEpub and deleteAudiobook,
        // so no update is emitted per part; notify controls the one update for the whole guid.
        epub(guid)?.let {
            epubLibrary.deleteBook(it)
        }
        audiobook(guid)?.let {
            audiobookLibrary.deleteAudiobook(it)
        }
        val entry = libraryEntries[guid]
        val subject = SingleSubject.create<Unit>()

        // The edition is deleted only when the map holds an entry with an edition, and the single
        // completes in its callback. A guid with no entry still has its epub and audiobook
        // removed, and its single completes at once.
        if (entry?.edition != null) {
            deleteEdition(entry.edition!!, notify = false) {
                notifyIfNeededAndUpdateSingle(notify, subject)
            }
        } else {
            notifyIfNeededAndUpdateSingle(notify, subject)
        }

        return subject
    }

    /**
     * The update is emitted before the subject completes, so collection deletes that wait on the
     * subject come after it.
     */
    private fun notifyIfNeededAndUpdateSingle(notify: Boolean, subject: SingleSubject<Unit>) {
        if (notify) {
            updateLocalContentAndNotify()
        }
        subject.onSuccess(Unit)
    }

    /**
     * The single extra buffer slot combined with DROP_OLDEST lets tryEmit succeed without
     * suspending, so its result is not checked.
     */
    private fun updateLocalContentAndNotify() {
        onLibraryUpdatedPublisher.tryEmit(this)
    }

    /**
     * Checks that a player exists for this audiobook before asking for it, and returns null
     * otherwise.
     */
    private fun existingAudiobookPlayer(audiobook: Audiobook): AudiobookPlayer? =
        if (audiobookLibrary.hasAudiobookPlayer(audiobook)) {
            audiobookLibrary.audiobookPlayer(audiobook)
        } else {
            null
        }
}
