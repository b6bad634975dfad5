/*
 * Keeps an in-memory map of audiobooks keyed by Guid and holds at most one current
 * AudiobookPlayer. Loading runs once. Tracks, albums, playing positions and cover migration are
 * handled on the file-system executor. The built books are then merged into the map on the
 * main-thread executor, and audiobookLoadingCompleted fires. createAudiobook refuses until that
 * merge has happened. Deleting a book tears down its player, its loading, its stored position and
 * its album's tracks. Playback-state events fan out to registered listeners, while analytics
 * listeners go through a separate forwarder.
 */
package fi.selbenix.booklibraryui.audiobooks

import android.content.Context
import fi.selbenix.common.DebugUtils
import fi.selbenix.common.Guid
import fi.selbenix.common.Log
import fi.selbenix.common.RAssert
import fi.selbenix.rxjava.Single
import fi.selbenix.rxjava.subjects.SingleSubject
import java.io.File
import java.util.concurrent.Executor

class AudiobookLibrary(
    private val audiobooksDirectory: File,
    private val audiobookFactory: AudiobookFactory,
    private val fileSystemExecutor: Executor,
    private val mainThreadExecutor: Executor,
    private val context: Context,
    internal val trackStore: TrackStore,
    private val migrations: Migrations?
) {
    /**
     * Writable only here; audiobookPlayer(), closeAudiobookIfOpen and deleteAudiobook invalidate
     * the old player before clearing or replacing it.
     */
    internal var audiobookPlayer: AudiobookPlayer? = null
        private set

    /**
     * Returns the backing map itself as a read-only type, so later additions and removals show
     * through.
     */
    val audiobooks: Map<Guid, Audiobook>
        get() = this.books

    var syncedAudioPositionController: SyncedAudioPositionController? = null

    private val playingPositionsFile: File = FileProvider.playingPositionsFile(dir = audiobooksDirectory)

    internal val playingPositionPersister: PlayingPositionPersister =
        PlayingPositionPersister(
            file = playingPositionsFile,
            mainThreadExecutor = mainThreadExecutor,
            fileSystemExecutor = fileSystemExecutor
        )

    /**
     * Filled on the main-thread executor when disk loading finishes, then changed by
     * createAudiobook and deleteAudiobook.
     */
    private val books: MutableMap<Guid, Audiobook> = mutableMapOf()

    private val playerEventAnalyticsForwarder: PlayerAnalyticsEventMultiListener =
        PlayerAnalyticsEventMultiListener()

    /**
     * Held in a field but never read here; it is given the analytics forwarder when constructed.
     */
    @Suppress("UNUSED")
    private val playerEventAnalyticsReceiver: PlayerAnalyticsEventReceiver =
        PlayerAnalyticsEventReceiver(context, mainThreadExecutor, playerEventAnalyticsForwarder)

    private val playerEventListeners: MutableSet<PlayerEventListener> = mutableSetOf()

    private val playerEventListenerForwarder: PlayerEventListener = object : PlayerEventListener {

        override fun onPlaybackStateChanged(audiobookPlayer: AudiobookPlayer, state: PlayerEventListener.State) {
            // Iterates over a copy, so a listener that adds or removes listeners during the
            // callback cannot break the loop.
            playerEventListeners.toSet().forEach {
                it.onPlaybackStateChanged(audiobookPlayer, state)
            }
        }
    }

    /**
     * Completed from the main-thread step of startLoadingAudiobooksFromDisk.
     */
    private val audiobookLoadingCompletedSubject: SingleSubject<Unit> = SingleSubject.create()

    val audiobookLoadingCompleted: Single<Unit> = audiobookLoadingCompletedSubject

    /**
     * Becomes true only on the main thread after the loaded books are merged; createAudiobook
     * checks it.
     */
    private var hasLoadedBooks = false

    /**
     * Set before the background work is scheduled, so a repeated call returns early even while
     * loading is still in progress.
     */
    private var hasStartedLoadingBooks = false

    fun startLoadingAudiobooksFromDisk() {
        if (hasStartedLoadingBooks) {
            return
        }

        hasStartedLoadingBooks = true

        fileSystemExecutor.execute {
            trackStore.load()
            val allAlbums = trackStore.allAlbums()
            // Track guids the store cannot resolve are dropped, and an album left with no tracks
            // is skipped because the factory returns null.
            val audiobooks = allAlbums.mapNotNull { album ->
                val tracks = album.trackGuids.mapNotNull { guid -> trackStore.track(guid) }
                audiobookFactory.audiobookFromTracks(tracks, album)
            }

            // If two books share a guid, the one built last wins.
            val builtBooksMap = audiobooks.associateByTo(mutableMapOf()) { it.guid }

            // Positions are loaded on the file-system thread, before the main-thread step signals
            // completion.
            playingPositionPersister.loadPositions()

            // Receives every album, including albums that produced no book.
            migrations?.migrateGuidCoverFilesToUrlHashCoverFiles(allAlbums)

            mainThreadExecutor.execute {
                hasLoadedBooks = true

                if (books.any()) {
                    Log.warn { "Books have been loaded previously" }
                }

                // Existing entries survive unless a loaded book has the same guid, in which case
                // the loaded book replaces them.
                books.putAll(builtBooksMap)

                audiobookLoadingCompletedSubject.onSuccess(Unit)
            }
        }
    }

    /**
     * For a book not in the map, this throws AssertionError when hard assertions are enabled.
     * Otherwise it logs, prints a stack trace and returns without changing anything.
     */
    fun deleteAudiobook(audiobook: Audiobook) {
        if (!books.containsKey(audiobook.guid)) {
            if (RAssert.hardAssertionsEnabled) {
                throw AssertionError("Assertion failure!")
            }
            Log.error { "Assertion failure!" }
            DebugUtils.printStackTrace(2)
            return
        }

        // Only a player belonging to this book is invalidated; a player for another book is left
        // alone.
        if (audiobookPlayer?.audiobook?.guid == audiobook.guid) {
            audiobookPlayer?.invalidate()
            audiobookPlayer = null
        }

        // Loading is stopped, along with its player, only for a book whose loadingState is
        // non-null.
        if (audiobook.loadingState != null) {
            audiobook.stopLoading(stopPlayer = true)
        }
        playingPositionPersister.removePosition((audiobook.guid))
        audiobook.invalidate()
        books.remove(audiobook.guid)
        // A book whose album is still null, as newAudiobook creates them, leaves the track store
        // untouched.
        audiobook.album?.let {
            trackStore.delete(it.guid)
        }
    }

    /**
     * Returns null with an error log before loading has finished or when the guid is already
     * taken. Otherwise it registers the new empty book and returns it.
     */
    fun createAudiobook(guid: Guid): Audiobook? {
        if (!hasLoadedBooks) {
            Log.error("Cannot create books before books have been loaded from disk")
            return null
        }

        if (audiobook(guid) != null) {
            Log.error("Book with guid '$guid' exists already.")
            return null
        }

        val audiobook: Audiobook = audiobookFactory.newAudiobook(guid)

        books[guid] = audiobook

        return audiobook
    }

    fun audiobook(guid: Guid): Audiobook? = books[guid]

    /**
     * An unknown guid returns silently, unlike the Audiobook overload, which treats it as an
     * assertion failure.
     */
    fun deleteAudiobook(guid: Guid) {
        deleteAudiobook(audiobook(guid = guid) ?: return)
    }

    fun playingPositionForAudiobook(
        guid: Guid,
        positionCallback: (Position?) -> Unit
    ) {
        playingPositionPersister.readStoredPosition(guid.toString(), positionCallback)
    }

    fun playingPositionsForAudiobook(
        guids: List<Guid>,
        positionsCallback: (Map<Guid, Position?>) -> Unit
    ) {
        playingPositionPersister.readStoredPositions(guids, positionsCallback)
    }

    /**
     * False when there is no player, when the player is for another book, or when it has been
     * invalidated.
     */
    fun hasAudiobookPlayer(audiobook: Audiobook): Boolean {
        val audiobookPlayer = audiobookPlayer ?: return false

        return audiobookPlayer.audiobook?.guid == audiobook.guid && !audiobookPlayer.invalidated
    }

    /**
     * Reuses the current player only for the same guid while it is not invalidated; otherwise the
     * old player is invalidated and a new one is built. The position is used only for a new
     * player. For example, asking again for the same book with a different position returns the
     * existing player and ignores that position.
     */
    fun audiobookPlayer(audiobook: Audiobook, position: Position? = null): AudiobookPlayer {
        if (audiobookPlayer != null && audiobookPlayer!!.audiobook?.guid == audiobook.guid && !audiobookPlayer!!.invalidated) {
            Log.debug { "Book hasn't changed, returning existing player" }
        } else if (audiobookPlayer != null) {
            Log.debug { "Book has changed, invalidating existing player" }
            audiobookPlayer?.invalidate()
            audiobookPlayer = null
        }

        return audiobookPlayer ?: run {
            Log.debug { "Creating player for book: ${audiobook.guid}" }
            AudiobookPlayer(library = this, context, audiobook, position).apply {
                // Attaches an AudiobookPlayerListener holding playerEventListenerForwarder, which
                // hands playback-state changes to every listener added through
                // addPlayerEventListener.
                addListener(AudiobookPlayerListener(this, playerEventListenerForwarder))
                // Stored before returning, so the next call for the same book reuses this player.
                audiobookPlayer = this
            }
        }
    }

    /**
     * Only the player is dropped; unlike deleteAudiobook, the book and its stored position stay.
     */
    fun closeAudiobookIfOpen() {
        audiobookPlayer?.invalidate()
        audiobookPlayer = null
    }

    fun setAnalyticsExtraAttributes(extraAttributes: Map<String, Any?>?) {
        playerEventAnalyticsForwarder.setAnalyticsExtraAttributes(extraAttributes)
    }

    fun addPlayerAnalyticsEventListener(playerAnalyticsEventListener: PlayerAnalyticsEventListener) {
        playerEventAnalyticsForwarder.addListener(playerAnalyticsEventListener)
    }

    fun removePlayerAnalyticsEventListener(playerAnalyticsEventListener: PlayerAnalyticsEventListener) {
        playerEventAnalyticsForwarder.removeListener(playerAnalyticsEventListener)
    }

    /**
     * Backed by a set, so adding the same listener twice registers it once.
     */
    fun addPlayerEventListener(playerEventListener: PlayerEventListener) {
        playerEventListeners.add(playerEventListener)
    }

    fun removePlayerEventListener(playerEventListener: PlayerEventListener) {
        playerEventListeners.remove(playerEventListener)
    }
}
