/*
 * Keeps the most recently parsed library content feed in one process-wide object and pushes it to
 * registered listeners. configure must run first: it stores the file and both executors, then
 * starts a load; libraryContentFeedUpdated reloads the same file. A load that finds no file keeps
 * the old feed but still notifies listeners. The first finished load also completes
 * initialLoadCompleted.
 */
package fi.selbenix.booklibrary.feed

import fi.selbenix.rxjava.Single
import fi.selbenix.rxjava.subjects.SingleSubject
import java.io.File
import java.util.concurrent.Executor

object LibraryContentFeedHolder {
    /**
     * Set only by configure, so calling libraryContentFeedUpdated before configure throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var contentFeedFile: File
    private lateinit var mainExecutor: Executor
    private lateinit var backgroundExecutor: Executor

    /**
     * Not locked, so it should be touched only on the main executor; updateListeners loops over a
     * copy, so a listener may add or remove listeners while it is called.
     */
    private val listeners = mutableSetOf<(LibraryContentFeed?) -> Unit>()

    internal fun addListener(listener: (LibraryContentFeed?) -> Unit) {
        listeners.add(listener)
    }

    internal fun removeListener(listener: (LibraryContentFeed?) -> Unit) {
        listeners.remove(listener)
    }

    fun configure(libraryContentFeedFile: File, mainExecutor: Executor, backgroundExecutor: Executor) {
        this.contentFeedFile = libraryContentFeedFile
        this.mainExecutor = mainExecutor
        this.backgroundExecutor = backgroundExecutor
        updateLibraryContentFeedAndNotify(libraryContentFeedFile)
    }

    private var _libraryContentFeed: LibraryContentFeed? = null

    val hasLibraryContentFeed: Boolean
        get() = _libraryContentFeed != null

    /**
     * Throws until a load has found an existing file; hasLibraryContentFeed tells whether that has
     * happened.
     */
    internal val libraryContentFeed: LibraryContentFeed
        get() = _libraryContentFeed ?: throw IllegalStateException("app content feed not set")

    fun libraryContentFeedUpdated() {
        updateLibraryContentFeedAndNotify(contentFeedFile)
    }

    /**
     * Completes after the first load, even when no file existed and the feed is still null.
     */
    private val initialLoadCompletedSubject = SingleSubject.create<Unit>()
    val initialLoadCompleted: Single<Unit> = initialLoadCompletedSubject

    // Parses the feed file in the background, then publishes the result and notifies listeners on the main executor.
    private fun updateLibraryContentFeedAndNotify(libraryContentFeedFile: File) {
        backgroundExecutor.execute {
            val newFeed = if (libraryContentFeedFile.exists()) {
                LibraryContentFeed.parse(libraryContentFeedFile)
            } else {
                null
            }
            mainExecutor.execute {
                // A missing file does not clear an earlier feed, so listeners get the old value
                // again.
                if (newFeed != null) {
                    _libraryContentFeed = newFeed
                }
                // Only the first finished load signals the subject; later reloads just notify
                // listeners.
                if (!initialLoadCompletedSubject.hasValue()) {
                    initialLoadCompletedSubject.onSuccess(Unit)
                }
                updateListeners()
            }
        }
    }

    private fun updateListeners() {
        for (listener in listeners.toSet()) {
            listener.invoke(_libraryContentFeed)
        }
    }
}
