/*
 * Keeps the in-memory list of audiobooks, each stored in its own subdirectory of one root
 * directory. A single background load, run on the file-system executor, reads the books, migrates
 * and loads saved playing positions, and then publishes the books and notifies listeners on the
 * main thread. Creating books is refused until that load has finished, and deleting a book also
 * closes its player, drops its saved position and removes its directory in the background. At most
 * one player exists at a time, and its state events are forwarded to every registered player event
 * listener.
 */
package fi.selbenix.audiobooks

import android.content.Context
import androidx.annotation.AnyThread
import androidx.annotation.MainThread
import androidx.annotation.UiThread
import androidx.annotation.WorkerThread
import fi.selbenix.common.Assertions
import fi.selbenix.common.DebugUtils
import fi.selbenix.common.Guid
import fi.selbenix.common.Helpers
import fi.selbenix.common.Log
import fi.selbenix.common.RAssert
import java.io.File
import java.util.concurrent.Executor

class AudiobookLibrary(
    /** The directory where one audiobook exists in each sub-directory. */
    private val audiobooksDirectory: File,
    /** The directory for temporary files when deleting audiobooks. */
    private val deletionTempDirectory: File,
    private val audiobookFactory: AudiobookFactory,
    private val fileSystemExecutor: Executor,
    private val mainThreadExecutor: Executor,
    private val context: Context,
) {
    /**
     * Set only on the main thread, after the loaded books have been merged into books. It gates
     * createAudiobook.
     */
    private var hasLoadedBooks = false

    /**
     * Set before the background job is queued, so any later call, even one made while loading is
     * still running, does nothing.
     */
    private var hasStartedLoadingBooks = false

    /**
     * Lives inside audiobooksDirectory next to the book folders, so loadBooks must exempt it from
     * deletion.
     */
    private val playingPositionsFile = FileProvider.playingPositionsFile(audiobooksDirectory)

    internal val playingPositionPersister = PlayingPositionPersister(
        storageFile = playingPositionsFile,
        mainExecutor = mainThreadExecutor,
        fileExecutor = fileSystemExecutor,
    )

    /** Books added to this library. */
    private val books = mutableListOf<Audiobook>()

    /**
     * Called once when loading from disk completes. addListener ignores a listener that is already
     * present.
     */
    private val listeners = mutableListOf<() -> Unit>()

    private val playerAnalyticsEventListeners = PlayerAnalyticsEventMultiListener()
    private val playerAnalyticsEventReceiver =
        PlayerAnalyticsEventReceiver(context, mainThreadExecutor, playerAnalyticsEventListeners)

    /**
     * A set, so a listener added twice still gets one callback per event.
     */
    private val playerEventListeners = mutableSetOf<PlayerEventListener>()

    @Suppress("MemberVisibilityCanBePrivate")
    var syncedAudioPositionController: SyncedAudioPositionController? = null

    /**
     * The single current player. It is replaced, after invalidation, whenever a player for a
     * different book is requested.
     */
    private var audiobookPlayer: AudiobookPlayer? = null

    /** Passes events from the player to all player event listeners. */
    private val playerEventListenerForwarder = object : PlayerEventListener {
        override fun onPlaybackStateChanged(audiobookPlayer: AudiobookPlayer, state: PlayerEventListener.State) {
            // Iterates over a copy so a listener can add or remove listeners during the callback
            // without changing the set being walked.
            playerEventListeners.toSet().forEach { listener ->
                listener.onPlaybackStateChanged(audiobookPlayer, state)
            }
        }
    }

    private fun deleteAudiobookDirectoryInBackground(bookDir: File) {
        Helpers.deleteDirectoryInBackground(
            directoryToDelete = bookDir,
            tempParentDir = deletionTempDirectory,
            fileSystemExecutor = fileSystemExecutor,
        )
    }

    /** Loads all audiobooks from disk. Must be run on the dedicated thread for file system operations. */
    @WorkerThread
    private fun loadBooks(directory: File): MutableList<Audiobook> {
        Assertions.assertNotMainThread()
        val newBooks = mutableListOf<Audiobook>()
        // listFiles returns null when the directory is missing or unreadable, and that case yields
        // an empty list.
        val filesInAudiobooksDir = directory.listFiles() ?: return newBooks
        val knownNonAudiobookFiles = listOf(playingPositionsFile)
        // Cleans the directory as it loads. For example, with folders A (loadable) and B (not)
        // plus the positions file and a stray x.tmp, it returns [A], recursively deletes B and
        // deletes x.tmp.
        filesInAudiobooksDir.forEach { file ->
                if (file.isDirectory) {
                    val audiobook = audiobookFactory.loadAudiobook(file)
                    if (audiobook != null) {
                        newBooks.add(audiobook)
                    } else {
                        Log.warn("Error loading book from disk, deleting: ${file.absolutePath}")
                        file.deleteRecursively()
                    }
                } else if (!knownNonAudiobookFiles.contains(file)) {
                    Log.warn("Unknown file, deleting: ${file.absolutePath}: ${file.length()}")
                    file.delete()
                }
            }
        return newBooks
    }

    private fun pathForGuid(guid: Guid): File {
        return File(audiobooksDirectory, guid.toString())
    }

    @UiThread
    private fun postOnLoadedAudiobooksFromDisk() {
        // Copies first so a listener may register another listener while being notified.
        listeners.toList().forEach { listener -> listener() }
    }

    /**
     * Add listener is called after all books are finished being loaded from disk.
     */
    @UiThread
    fun addListener(listener: () -> Unit) {
        // Skips duplicates, so the same lambda instance is invoked only once.
        if (listeners.contains(listener)) return
        listeners.add(listener)
    }

    @UiThread
    fun addPlayerAnalyticsEventListener(playerAnalyticsEventListener: PlayerAnalyticsEventListener) {
        playerAnalyticsEventListeners.addListener(playerAnalyticsEventListener)
    }

    @UiThread
    fun addPlayerEventListener(playerEventListener: PlayerEventListener) {
        playerEventListeners.add(playerEventListener)
    }

    fun audiobook(guid: Guid): Audiobook? {
        return books.firstOrNull { it.guid == guid }
    }

    @UiThread
    fun audiobookPlayer(audiobook: Audiobook, position: Position? = null): AudiobookPlayer {
        // Reuses the current player only if it is for the same guid and not invalidated. In that
        // case position is ignored. Any other existing player is invalidated before a new one is
        // built.
        val existingPlayer = audiobookPlayer
        if (existingPlayer != null) {
            if (existingPlayer.audiobook.guid == audiobook.guid && !existingPlayer.invalidated) {
                Log.debug { "Book hasn't changed, returning existing player" }
                return existingPlayer
            }

            Log.debug { "Book has changed, invalidating existing player" }
            existingPlayer.invalidate()
            audiobookPlayer = null
        }
        Log.debug { "Creating player for book: ${audiobook.guid}" }
        val player = AudiobookPlayer(
            library = this,
            context = context,
            audiobook = audiobook,
            savedPosition = position,
        )
        // Routes this player's state events through the forwarder to every listener in
        // playerEventListeners.
        player.addListener(AudiobookPlayerListener(player, playerEventListenerForwarder))
        audiobookPlayer = player
        return player
    }

    @UiThread
    fun closeAudiobookIfOpen() {
        audiobookPlayer?.invalidate()
        audiobookPlayer = null
    }

    /**
     * Creates a new book, under the rootDir
     *
     * @return null if the books have not been loaded yet, a book with the guid exists already
     * or its directory cannot be created
     */
    @UiThread
    fun createAudiobook(guid: Guid): Audiobook? {
        // Before loading completes, books is incomplete, so the duplicate guid check below could
        // miss a book still on disk.
        if (!hasLoadedBooks) {
            Log.error("Cannot create books before books have been loaded from disk")
            return null
        }
        val existingBook = audiobook(guid)
        if (existingBook != null) {
            Log.error("Book with guid '$guid' exists already.")
            return null
        }

        val bookDir = pathForGuid(guid)
        // An existing directory is reused as is. Null is returned only when mkdirs fails.
        if (!bookDir.exists()) {
            if (!bookDir.mkdirs()) {
                return null
            }
        }

        return audiobookFactory.newAudiobook(guid, bookDir).also {
            books.add(it)
        }
    }

    /**
     * Deletes given book in background.
     */
    @Throws(AssertionError::class)
    @UiThread
    fun deleteAudiobook(audiobook: Audiobook) {
        // A book not in this library throws when hard assertions are enabled. Otherwise it is
        // logged and the call returns with nothing changed.
        if (!books.contains(audiobook)) {
            if (RAssert.hardAssertionsEnabled) {
                throw AssertionError("Assertion failure!")
            }
            Log.error { "Assertion failure!" }
            DebugUtils.printStackTrace(2)
            return
        }

        if (audiobookPlayer?.audiobook?.guid == audiobook.guid) {
            // The book that is being deleted is open in the player.
            audiobookPlayer?.invalidate()
            audiobookPlayer = null
        }

        // stopLoading is called only when the book has a non-null loadingState.
        audiobook.takeIf { it.loadingState != null }
            ?.apply { stopLoading() }

        playingPositionPersister.removePosition(audiobook.guid)

        val bookDir = pathForGuid(audiobook.guid)
        deleteAudiobookDirectoryInBackground(bookDir)

        // The book is invalidated only after its player, position and directory have been handled,
        // and then it is dropped from books.
        audiobook.invalidate()

        books.remove(audiobook)
    }

    /** Synchronously fetch all loaded audiobooks. */
    @AnyThread
    fun getAudiobooks(): List<Audiobook> {
        // Returns a snapshot, so later additions or deletions don't alter the list a caller holds.
        return books.toList()
    }

    /** Whether the books have been loaded from disk. */
    @get:AnyThread
    val hasLoadedAudiobooksFromDisk: Boolean
        get() = hasLoadedBooks

    @UiThread
    fun hasAudiobookPlayer(audiobook: Audiobook): Boolean {
        // False when there is no player, when the player is for another book or when the player
        // has been invalidated.
        return audiobookPlayer?.audiobook?.guid == audiobook.guid && audiobookPlayer?.invalidated == false
    }

    @MainThread
    fun playingPositionForAudiobook(guid: Guid, positionCallback: (Position) -> Unit) {
        // The persister looks the position up by the guid's string form and delivers it through
        // the callback rather than returning it.
        playingPositionPersister.readStoredPosition(guid.toString(), positionCallback)
    }

    @MainThread
    fun playingPositionsForAudiobook(guids: List<Guid>, positionsCallback: (Map<Guid, Position>) -> Unit) {
        playingPositionPersister.readStoredPositions(guids, positionsCallback)
    }

    @UiThread
    fun removePlayerAnalyticsEventListener(playerAnalyticsEventListener: PlayerAnalyticsEventListener) {
        playerAnalyticsEventListeners.removeListener(playerAnalyticsEventListener)
    }

    @UiThread
    fun removePlayerEventListener(playerEventListener: PlayerEventListener) {
        playerEventListeners.remove(playerEventListener)
    }

    @UiThread
    fun setAnalyticsExtraAttributes(extraAttributes: Map<String, Any>?) {
        playerAnalyticsEventListeners.setAnalyticsExtraAttributes(extraAttributes)
    }

    @UiThread
    fun startLoadingAudiobooksFromDisk() {
        if (hasStartedLoadingBooks) return
        hasStartedLoadingBooks = true

        // Runs in order on the file executor: scan and clean the directory, migrate per-book
        // position files, load positions, then hand the results to the main thread.
        fileSystemExecutor.execute {
            val loadedBooks = loadBooks(audiobooksDirectory)

            // Migrate positions stored in per-book files, if needed.
            playingPositionPersister.migratePlayingPositionsIfNeeded(
                loadedBooks.map {
                    // Pairs each loaded book's guid with the path of its per-book position file
                    // inside that book's directory, as input for migration.
                    it.guid to FileProvider.playingPositionFile(pathForGuid(it.guid))
                },
            )

            // Load positions in background
            playingPositionPersister.loadPositions()

            // books and hasLoadedBooks are only changed on the main thread, which keeps them in
            // step with the UI-thread methods that read them.
            mainThreadExecutor.execute {
                hasLoadedBooks = true

                // Loaded books are appended rather than replacing the list, so anything already
                // present stays alongside them.
                if (books.isNotEmpty()) {
                    Log.warn { "Books have been loaded previously" }
                }

                books.addAll(loadedBooks)
                postOnLoadedAudiobooksFromDisk()
            }
        }
    }
}
