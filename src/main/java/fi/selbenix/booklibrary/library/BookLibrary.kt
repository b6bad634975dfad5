/*
 * Merges a shared remote library feed with on-device epub, audiobook and optional edition stores
 * into one set of entries keyed by guid. The constructor sets up the stores and starts a loader;
 * when loading finishes, updateLibrary rebuilds the entries from the feed, reusing existing entry
 * objects, and deletes local content for guids that left the feed. Entries reach the stores
 * through a delegate, and every create or delete drops the cached on-disk list and notifies the
 * listener. Deletions return Singles that complete once any edition removal finishes, so bulk
 * deletes can wait for all of them and notify only once.
 */
package fi.selbenix.booklibrary.library

import android.content.Context
import fi.selbenix.ads.AdManager
import fi.selbenix.audiobooks.Audiobook
import fi.selbenix.audiobooks.AudiobookLibrary
import fi.selbenix.audiobooks.AudiobookLibraryProvider
import fi.selbenix.audiobooks.AudiobookPlayer
import fi.selbenix.audiobooks.PlayerEventListener
import fi.selbenix.audiobooks.Position
import fi.selbenix.audiobooks.SyncedAudioPositionController
import fi.selbenix.booklibrary.Edition
import fi.selbenix.booklibrary.download.BookDownload
import fi.selbenix.booklibrary.feed.LibraryContentFeedHolder
import fi.selbenix.booklibrary.feed.MediaKind
import fi.selbenix.books.Book
import fi.selbenix.books.Library
import fi.selbenix.books.LibraryProvider
import fi.selbenix.books.PositionMarker
import fi.selbenix.books.ReaderUiEventListener
import fi.selbenix.books.SyncedReadingPositionProvider
import fi.selbenix.common.Guid
import fi.selbenix.common.Log
import fi.selbenix.common.Optional
import fi.selbenix.common.interfaces.IUrlDownloadQueue
import fi.selbenix.common.interfaces.UrlDownloadFactory
import fi.selbenix.common.rx.Singles
import fi.selbenix.common.rx.subscribeBy
import fi.selbenix.common.shared.TokenProvider
import fi.selbenix.editions.Editions
import fi.selbenix.rxjava.Single
import fi.selbenix.rxjava.disposables.CompositeDisposable
import fi.selbenix.rxjava.subjects.SingleSubject
import java.net.URL

/**
 * BookLibrary represents a local store of books and audiobooks.
 *
 * @param context the context to use
 * @param adManager adManager to call.
 * @param editionsBooksContext optional editions context; when given, editions are handled as well.
 */
class BookLibrary(
    context: Context,
    adManager: AdManager,
    editionsBooksContext: EditionsBooksContext?,
    private val listener: LibraryListener,
) {
    /**
     * The shared feed holder object, read on each feed update and directly by bookListMemberships,
     * so memberships reflect the feed as it is now.
     */
    private val libraryContentFeedHolder = LibraryContentFeedHolder

    private val epubLibrary: Library
    private val audiobookLibrary: AudiobookLibrary
    /**
     * Null when no editions context is given; deleteEdition then runs its completion at once.
     */
    private val editionsLibrary: Editions?
    private val editionsInitToken: EditionsInitToken?
    private val bookLibraryLoader: BookLibraryLoader

    /**
     * Holds the subscriptions made by refreshEditionsFeed.
     */
    private val disposeBag: CompositeDisposable = CompositeDisposable()

    /**
     * Replaced as a whole on each feed update; book() and delete() read it, so an entry that has
     * left the feed can no longer be looked up.
     */
    private var libraryEntries: Map<Guid, BookLibraryEntry> = emptyMap()

    /**
     * Entries in feed order, rebuilt on each feed update; stays empty until the loader first
     * finishes.
     */
    var allEntries: List<BookLibraryEntry> = emptyList()
        private set

    /**
     * An index of book kinds identifiers to allow quicker queries of the entries library model.
     */
    private var entriesByMediaKind: Map<MediaKind, List<BookLibraryEntry>> = emptyMap()

    interface LibraryListener {
        /**
         * Called when local entries were deleted.
         */
        fun onEntriesDeleted(deletedEntries: List<BookLibraryEntry>) {}

        /**
         * Called whenever the local state of the library was modified i.e. if the library entries on the device were updated.
         */
        fun onLibraryUpdated(bookLibrary: BookLibrary) {}
    }

    /**
     * Null means stale. updateLocalContent resets it after any change, and getEntriesOnDisk
     * rebuilds it lazily from allEntries.
     */
    private var cachedEntriesOnDisk: List<BookLibraryEntry>? = null

    /**
     * Stays null until the first feed update builds it from the feed's book lists and
     * compositions.
     */
    var compositionModel: CompositionModel? = null
        private set

    /**
     * Routes entry requests back into this library. The edition and guid deletes here pass
     * updateLibrary as true, so a delete started from an entry always notifies the listener.
     */
    private val entryDelegate = object : BookLibraryEntry.Delegate {
        override fun epub(guid: Guid): Book? = this@BookLibrary.epub(guid)

        override fun getOrCreateEpub(guid: Guid): Book? = this@BookLibrary.getOrCreateEpub(guid)

        override fun deleteEpub(guid: Guid) = this@BookLibrary.deleteEpub(guid)

        override fun deleteEpub(epub: Book) = this@BookLibrary.deleteEpub(epub)

        override fun audiobook(guid: Guid): Audiobook? = this@BookLibrary.audiobook(guid)

        override fun getOrCreateAudiobook(guid: Guid): Audiobook? = this@BookLibrary.getOrCreateAudiobook(guid)

        override fun deleteAudiobook(guid: Guid) = this@BookLibrary.deleteAudiobook(guid)

        override fun existingAudiobookPlayer(audiobook: Audiobook): AudiobookPlayer? = this@BookLibrary.existingAudiobookPlayer(audiobook)

        override fun delete(guid: Guid) {
            this@BookLibrary.delete(guid)
        }

        override fun editions(): Editions? = this@BookLibrary.editionsLibrary

        override fun downloadRequirements(): BookDownload.DownloadRequirements? = this@BookLibrary.downloadRequirements

        override fun deleteAudiobook(audiobook: Audiobook) = this@BookLibrary.deleteAudiobook(audiobook)

        override fun deleteEdition(edition: Edition) {
            this@BookLibrary.deleteEdition(edition, updateLibrary = true) { }
        }
    }

    init {
        epubLibrary = LibraryProvider.initializeLibrary(context, adManager)
        audiobookLibrary = AudiobookLibraryProvider.initializeLibrary(
            context,
            adManager,
        )

        editionsLibrary = editionsBooksContext?.editions
        editionsInitToken = editionsBooksContext?.initToken
        bookLibraryLoader = BookLibraryLoader(
            epubLibrary,
            audiobookLibrary,
            editionsBooksContext,
            libraryContentFeedHolder,
        )
        // The first entries appear only when this callback runs updateLibrary; until then every
        // query returns empty results.
        bookLibraryLoader.startLoading { updateLibrary() }
    }

    /**
     * An invalid stored audiobook is deleted and then created again. The delete notifies the
     * listener and a successful create notifies it again, so one replacement gives two
     * onLibraryUpdated calls.
     */
    private fun getOrCreateAudiobook(guid: Guid): Audiobook? {
        val audiobook = audiobook(guid)
        return if (audiobook == null || !audiobook.isValid) {
            audiobook?.let { deleteAudiobook(it) }
            createAudiobook(guid)
        } else {
            audiobook
        }
    }

    /**
     * Unlike the audiobook path, an existing epub is returned without any validity check.
     */
    private fun getOrCreateEpub(guid: Guid): Book? {
        return (epub(guid) ?: run {
            createEpub(guid)
        })
    }

    private fun epub(guid: Guid): Book? {
        return epubLibrary.getBook(guid)
    }

    /**
     * The listener is notified only when the store actually returns a new book; a null result
     * changes nothing.
     */
    private fun createEpub(guid: Guid): Book? {
        return epubLibrary.createBook(guid)?.also {
            updateLocalContentAndNotify()
        }
    }

    private fun deleteEpub(epub: Book) {
        epubLibrary.deleteBook(epub)
        updateLocalContentAndNotify()
    }

    private fun audiobook(guid: Guid): Audiobook? {
        return audiobookLibrary.audiobook(guid)
    }

    private fun createAudiobook(guid: Guid): Audiobook? {
        return audiobookLibrary.createAudiobook(guid)?.also {
            updateLocalContentAndNotify()
        }
    }

    private fun deleteAudiobook(audiobook: Audiobook) {
        audiobookLibrary.deleteAudiobook(audiobook)
        updateLocalContentAndNotify()
    }

    /**
     * Returns null unless the audiobook library reports a player for this audiobook.
     */
    private fun existingAudiobookPlayer(audiobook: Audiobook): AudiobookPlayer? {
        return if (audiobookLibrary.hasAudiobookPlayer(audiobook)) {
            audiobookLibrary.audiobookPlayer(audiobook)
        } else {
            null
        }
    }

    /**
     * Existing entry objects are kept and only their remoteBook is replaced, so references held
     * elsewhere stay current. Example: old entries {A, B} and feed {B, C}. B is reused, C is
     * created, and A is removed, which deletes its local content and then reports [A] through
     * onEntriesDeleted.
     */
    private fun updateFeedContent() {
        val libraryContent = libraryContentFeedHolder.libraryContentFeed
        val bookEntries = arrayListOf<BookLibraryEntry>()
        val albumEntries = arrayListOf<BookLibraryEntry>()
        val updatedEntries = arrayListOf<BookLibraryEntry>()
        for (remoteBook in libraryContent.allRemoteBooks) {
            val bookEntry = libraryEntries[remoteBook.guid]?.apply {
                this.remoteBook = remoteBook
            } ?: BookLibraryEntry(entryDelegate, remoteBook)
            when (bookEntry.kind) {
                MediaKind.BOOK -> bookEntries.add(bookEntry)
                MediaKind.ALBUM -> albumEntries.add(bookEntry)
            }
            updatedEntries.add(bookEntry)
        }
        // If the feed lists a guid twice, the later entry wins in this map, while allEntries keeps
        // both.
        val newEntries = updatedEntries.associateBy { it.guid }
        val removedEntries = arrayListOf<BookLibraryEntry>()
        for ((guid, entry) in libraryEntries) {
            if (!newEntries.containsKey(guid)) {
                removedEntries.add(entry)
            }
        }
        allEntries = updatedEntries
        entriesByMediaKind = mapOf(
            MediaKind.BOOK to bookEntries,
            MediaKind.ALBUM to albumEntries,
        )
        compositionModel = CompositionModel(
            bookLists = libraryContent.bookLists,
            compositions = libraryContent.compositions,
        )
        // These deletes run before libraryEntries is replaced, because delete() looks up the
        // removed entry there to find its edition. Removed guids are absent from newEntries. Each
        // delete skips notifying, since updateLibrary notifies right after this returns.
        val deleteCompletions: ArrayList<Single<Unit>> = arrayListOf()
        removedEntries.forEach { entry ->
            entry.guid?.let {
                deleteCompletions.add(delete(it, updateLibrary = false))
            }
        }
        libraryEntries = newEntries
        // Entries removed without a guid are still reported. The callback fires only after every
        // edition deletion has completed.
        if (deleteCompletions.isNotEmpty()) {
            Singles.all(deleteCompletions) {
                listener.onEntriesDeleted(removedEntries)
            }
        }
    }

    /**
     * The feed update must come first: it replaces allEntries, and only then does the cache reset
     * let getEntriesOnDisk see the new list.
     */
    private fun updateLibrary() {
        Log.debug { "epubs: ${epubLibrary.books.size}, audiobooks: ${audiobookLibrary.audiobooks.size}" }
        updateFeedContent()
        updateLocalContentAndNotify()
    }

    /**
     * Only marks the on-disk list as stale; nothing is recomputed until it is read.
     */
    private fun updateLocalContent() {
        cachedEntriesOnDisk = null
    }

    private fun updateLocalContentAndNotify() {
        updateLocalContent()
        listener.onLibraryUpdated(this)
    }

    /**
     * The epub and the audiobook are removed from their stores directly, without the per-item
     * notification that deleteEpub and deleteAudiobook send. The returned Single succeeds once
     * edition removal finishes, or at once when there is none. Passing updateLibrary as false lets
     * batch callers notify a single time.
     */
    private fun delete(guid: Guid, updateLibrary: Boolean = true): Single<Unit> {
        epub(guid)?.let { epubLibrary.deleteBook(it) }
        audiobook(guid)?.let { audiobookLibrary.deleteAudiobook(it) }
        val entry = libraryEntries[guid]
        val result = SingleSubject.create<Unit>()
        val completion = {
            if (updateLibrary) {
                updateLocalContentAndNotify()
            }
            result.onSuccess(Unit)
        }
        // The fallback runs only when there is no entry, remote book or edition. Otherwise
        // deleteEdition calls completion itself, passing false so only this completion decides
        // about notifying.
        entry?.remoteBook?.edition?.let { edition ->
            deleteEdition(edition, false) {
                completion()
            }
        } ?: completion()
        return result
    }

    fun book(guid: Guid): BookLibraryEntry? {
        return libraryEntries[guid]
    }

    /**
     * Closes any open book and deletes all books stored on the device.
     */
    fun deleteAllBooks() {
        // Open books are closed first. Only entries the on-disk list currently reports are
        // deleted.
        closeBooks()
        val guids = getEntriesOnDisk().map { it.guid }
        delete(guids)
    }

    /**
     * Deletes the given books from the local library.
     *
     * @param bookGuids the guids of books to be deleted
     */
    fun delete(bookGuids: List<Guid>) {
        // Each delete runs without notifying, and the listener hears one update after all of them
        // complete. An empty list does nothing and sends no notification.
        val singles = bookGuids.map { delete(it, false) }
        if (singles.isNotEmpty()) {
            Singles.all(singles) {
                updateLocalContentAndNotify()
            }
        }
    }

    private fun deleteEdition(edition: Edition, updateLibrary: Boolean = true, completion: () -> Unit) {
        // Without an editions library the completion runs synchronously, and the same happens
        // below when there is no downloaded-editions manager.
        val editionsLibrary = editionsLibrary ?: return completion()
        editionsLibrary.downloadedEditionsManager?.deleteEdition(edition.uuid) {
            Log.debug { "asdf Edition removed for book: $edition" }
            if (updateLibrary) {
                updateLocalContentAndNotify()
            }
            completion()
        } ?: completion()
    }

    private fun deleteEpub(guid: Guid) {
        epub(guid)?.let { deleteEpub(it) }
    }

    private fun deleteAudiobook(guid: Guid) {
        audiobook(guid)?.let { deleteAudiobook(it) }
    }

    /**
     * Close any book that might be currently open
     */
    fun closeBooks() {
        epubLibrary.closeBookIfOpen()
        audiobookLibrary.closeAudiobookIfOpen()
    }

    /**
     * Looks up positions of a book that has been read or listened.
     *
     * @param guid of the book to look up the positions.
     * @param callback to be called with the reading position and/or audiobook position.
     */
    fun positions(guid: Guid, callback: ((epub: PositionMarker?, audiobook: Position?) -> Unit)) {
        // The two lookups may answer in any order. Each subject wraps its possibly absent position
        // in an Optional, and Singles.all waits for both before the callback runs.
        val epubPositionSingle = SingleSubject.create<Optional<PositionMarker>>()
        val audioPositionSingle = SingleSubject.create<Optional<Position>>()
        epubLibrary.readingPositionForBook(guid) { position ->
            epubPositionSingle.onSuccess(Optional(position))
        }
        audiobookLibrary.playingPositionForAudiobook(guid) { position ->
            audioPositionSingle.onSuccess(Optional(position))
        }
        // Indexes 0 and 1 follow the order of the list passed in, not the order in which the
        // lookups answered.
        Singles.all(listOf(epubPositionSingle, audioPositionSingle)) { positions ->
            val epubPosition = positions[0] as Optional<PositionMarker>
            val audioPosition = positions[1] as Optional<Position>
            callback(epubPosition.value, audioPosition.value)
        }
    }

    /**
     * Looks up positions of books that have been read or listened.
     *
     * @param guids of the books to look up the positions.
     * @param callback to be called with the reading positions and audiobook positions.
     */
    fun positions(guids: List<Guid>, callback: ((epub: Map<Guid, PositionMarker>, audiobook: Map<Guid, Position>) -> Unit)) {
        // Same join as the single-guid version, but each store answers with a map for all
        // requested guids.
        val epubPositionsSingle = SingleSubject.create<Map<Guid, PositionMarker>>()
        val audioPositionsSingle = SingleSubject.create<Map<Guid, Position>>()
        epubLibrary.readingPositionsForBook(guids) { positions ->
            epubPositionsSingle.onSuccess(positions)
        }
        audiobookLibrary.playingPositionsForAudiobook(guids) { positions ->
            audioPositionsSingle.onSuccess(positions)
        }
        Singles.all(listOf(epubPositionsSingle, audioPositionsSingle)) { positions ->
            val epubPositions = positions[0] as Map<Guid, PositionMarker>
            val audioPositions = positions[1] as Map<Guid, Position>
            callback(epubPositions, audioPositions)
        }
    }

    fun addBooksAnalyticsListener(listener: ReaderUiEventListener) {
        epubLibrary.addReadingUiEventListener(listener)
    }

    fun removeBooksAnalyticsListener(listener: ReaderUiEventListener) {
        epubLibrary.removeReadingUiEventListener(listener)
    }

    fun setSyncedReadingPositionProvider(provider: SyncedReadingPositionProvider) {
        epubLibrary.setSyncedReadingPositionProvider(provider)
    }

    fun addAudiobookPlayerEventListener(listener: PlayerEventListener) {
        audiobookLibrary.addPlayerEventListener(listener)
    }

    fun removeAudiobookPlayerEventListener(listener: PlayerEventListener) {
        audiobookLibrary.removePlayerEventListener(listener)
    }

    fun setSyncedAudioPositionController(controller: SyncedAudioPositionController) {
        audiobookLibrary.setSyncedAudioPositionController(controller)
    }

    fun setAnalyticsExtraAttributes(extraAttributes: Map<String, Any>?) {
        epubLibrary.setAnalyticsExtraAttributes(extraAttributes)
        audiobookLibrary.setAnalyticsExtraAttributes(extraAttributes)
    }

    /**
     * A list counts when its books contain this entry's guid; the result is the list names in feed
     * order.
     */
    fun bookListMemberships(libraryEntry: BookLibraryEntry): List<String> =
        libraryContentFeedHolder.libraryContentFeed.bookLists
            .filter { it.books.contains(libraryEntry.guid) }
            .map { it.name }

    /**
     * Null until setDownloadRequirements is called; entries read it through the delegate.
     */
    internal var downloadRequirements: BookDownload.DownloadRequirements? = null

    /**
     * Sets the URLs and download helpers needed to download books and audiobooks.
     */
    fun setDownloadRequirements(bookPrefixUrl: URL, albumPrefixUrl: URL?, downloadFactory: UrlDownloadFactory, downloadQueue: IUrlDownloadQueue, tokenProvider: TokenProvider) {
        downloadRequirements = BookDownload.DownloadRequirements(bookPrefixUrl, albumPrefixUrl, downloadFactory, downloadQueue, tokenProvider)
    }

    /**
     * Returns empty for a kind that has no list, which is every kind before the first feed update.
     */
    fun entriesByMediaKind(mediaKind: MediaKind): List<BookLibraryEntry> {
        return entriesByMediaKind[mediaKind].orEmpty()
    }

    fun getEntriesOnDisk(): List<BookLibraryEntry> {
        if (cachedEntriesOnDisk == null) {
            // Computed from allEntries as they are when this runs, and reused until the next
            // change resets the cache.
            cachedEntriesOnDisk = allEntries.filter { it.isAnythingOnDisk }
        }
        return cachedEntriesOnDisk.orEmpty()
    }

    fun refreshEditionsFeed() {
        // Does nothing without an editions context.
        val editionsInitToken = editionsInitToken ?: return
        // Waits for editions setup to finish and updates the feed only when it reports COMPLETED;
        // any other outcome is ignored.
        disposeBag.add(
            editionsInitToken.initCompleted.subscribeBy(
                onSuccess = {
                    if (it == EditionsInitToken.InitCompletion.COMPLETED) {
                        editionsLibrary?.updateFeed { Log.debug { "Editions feed updated" } }
                    }
                },
            ),
        )
    }
}
