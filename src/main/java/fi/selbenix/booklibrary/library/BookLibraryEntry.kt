/*
 * Tracks one store book across three local formats, EPUB, audiobook and edition, and turns
 * download events for each into calls on that format's own listener set. Each format has its own
 * download handle, listener set and "getting download info" flag. A start call asks the delegate
 * or the editions owner for local data and picks a path from what is on disk: report completion,
 * report a start failure, stop, or build a BookDownload. The download's callback object updates
 * the flag and handle, then notifies listeners. States are recomputed on every read from delegate
 * data plus these fields, so listeners should be added before a start call to see its events.
 */
package fi.selbenix.booklibrary.library

import android.content.Context
import android.content.Intent
import fi.selbenix.audiobooks.Audiobook
import fi.selbenix.audiobooks.AudiobookPlayer
import fi.selbenix.audiobooks.Position
import fi.selbenix.audiobooks.PositionPlaybackInfo
import fi.selbenix.audiobooks.PositionPlaybackNotAvailable
import fi.selbenix.booklibrary.Edition
import fi.selbenix.booklibrary.download.BookDownload
import fi.selbenix.booklibrary.entitlements.FailureReason
import fi.selbenix.booklibrary.feed.MediaKind
import fi.selbenix.booklibrary.feed.RemoteBook
import fi.selbenix.books.Book as EpubBook
import fi.selbenix.common.Guid
import fi.selbenix.editions.Editions
import fi.selbenix.editions.OpenError

/**
 * A book listed in the store that may or may not be downloaded.
 */
class BookLibraryEntry internal constructor(
    private val delegate: Delegate,
    remoteBook: RemoteBook,
) {

    /**
     * The entry keeps no book objects of its own: each read of the EPUB, audiobook or editions
     * goes through these calls, so results follow whatever the delegate currently stores.
     */
    interface Delegate {

        /**
         * Audiobook for this entry
         */
        fun audiobook(guid: Guid): Audiobook?

        /**
         * Deletes an audiobook
         */
        fun deleteAudiobook(audiobook: Audiobook)

        /**
         * Deletes an audiobook by the GUID
         */
        fun deleteAudiobook(guid: Guid)

        /**
         * Deletes an edition
         */
        fun deleteEdition(edition: Edition)

        /**
         * Deletes an EPUB book from disk
         */
        fun deleteEpub(epub: EpubBook)

        /**
         * Deletes an EPUB book from disk by its GUID
         */
        fun deleteEpub(guid: Guid)

        /**
         * Returns an existing audiobook player if one exists.
         */
        fun existingAudiobookPlayer(audiobook: Audiobook): AudiobookPlayer?

        /**
         * Returns the audiobook for the GUID, creating it if needed.
         */
        fun getOrCreateAudiobook(guid: Guid): Audiobook?

        /**
         * Returns the EPUB book for the GUID, creating it if needed.
         */
        fun getOrCreateEpub(guid: Guid): EpubBook?

        /**
         * Deletes an entry from the library.
         */
        fun delete(guid: Guid)

        /**
         * Returns the editions instance, if any
         */
        fun editions(): fi.selbenix.editions.Editions?

        /**
         * Returns the EPUB book, if any
         */
        fun epub(guid: Guid): EpubBook?

        /**
         * Returns the book download requirements if you can currently do a download.
         *
         * If null, a download fails with `MISSING_METADATA`.
         */
        fun downloadRequirements(): BookDownload.DownloadRequirements?
    }

    /**
     * Each format has a separate set of these, and the userInfo given to a start call is passed
     * back unchanged with every callback that start causes.
     */
    interface Listener {
        /**
         * Called when the downloaded or presentation state changes.
         */
        fun onChangedPresentationState(entry: BookLibraryEntry, userInfo: Any?)

        /**
         * Called when the download progresses.
         */
        fun onDownloadProgress(entry: BookLibraryEntry, userInfo: Any?)

        /**
         * Called when a load or download completes.
         */
        fun onLoadCompleted(entry: BookLibraryEntry, userInfo: Any?)

        /**
         * Called when a load or download has actually started.
         */
        fun onLoadDidStart(entry: BookLibraryEntry, userInfo: Any?)

        /**
         * Called when a load or download fails.
         */
        fun onLoadFailed(entry: BookLibraryEntry, failureReason: FailureReason, userInfo: Any?)

        /**
         * Called when a load or download fails to start.
         */
        fun onLoadStartFailed(entry: BookLibraryEntry, userInfo: Any?)

        /**
         * Called when a load or download is stopped.
         */
        fun onLoadStopped(entry: BookLibraryEntry, userInfo: Any?)

        /**
         * Called when a load or download is about to start.
         */
        fun onLoadWillStart(entry: BookLibraryEntry, userInfo: Any?)
    }

    /**
     * Computed on each read by BookLibraryEntryState from the current local objects; nothing here
     * stores it.
     */
    enum class PresentationState {
        /**
         * Entry cannot be presented in any form.
         */
        NOT_PRESENTABLE,

        /**
         * Entry is ready to be presented.
         *
         * NOTE: The entry can be both `PRESENTABLE` and `DOWNLOADING` at the same time.
         */
        PRESENTABLE;
    }

    /**
     * Derived per read from the local book object and the matching "getting download info" flag;
     * the edition form also looks at the active download.
     */
    enum class State {
        /**
         * The book has not been created.
         */
        NOT_CREATED,

        /**
         * Created but nothing is downloaded.
         */
        UNDOWNLOADED,

        /**
         * Partially downloaded.
         */
        PARTIALLY_DOWNLOADED,

        /**
         * Download is in progress.
         */
        DOWNLOADING,

        /**
         * Fully downloaded.
         */
        DOWNLOADED;
    }

    companion object {

        /**
         * Return true if something's on disk
         */
        fun isOnDisk(state: State): Boolean {
            // Only NOT_CREATED and UNDOWNLOADED give false; PARTIALLY_DOWNLOADED, DOWNLOADING and
            // DOWNLOADED all give true.
            return !(state == State.NOT_CREATED || state == State.UNDOWNLOADED)
        }
    }

    /**
     * Set once in init from the constructor's remoteBook and never changed.
     */
    val guid: Guid
    /**
     * Taken from the first remoteBook only; the setter below does not check kind, so a later
     * remoteBook with another kind leaves this value as it was.
     */
    val kind: MediaKind
    var remoteBook: RemoteBook = remoteBook
        set(value) {
            // A replacement must have the same guid, otherwise check throws IllegalStateException
            // and the old value stays.
            check(value.guid == field.guid)
            field = value
        }

    /**
     * Holds the running EPUB download so stopLoadingEpub can cancel it; callbacks set it back to
     * null when the download completes, fails or stops.
     */
    private var epubDownload: BookDownload? = null
    private val epubListeners: MutableSet<Listener> = mutableSetOf()
    /**
     * True only from onDownloadWillStart until the next callback of that download, and fed into
     * epubState.
     */
    private var isGettingEpubDownloadInfo: Boolean = false

    /**
     * Recomputed each time it is read, so two reads can differ if the delegate's data changes in
     * between.
     */
    val epubState: State
        get() = BookLibraryEntryState.epubState(epub, isGettingEpubDownloadInfo)

    val epubLoadingState: EpubBook.LoadingState?
        get() = epub?.loadingState

    val epubPresentationState: PresentationState
        get() = BookLibraryEntryState.epubPresentationState(epub)

    /**
     * Each access asks the delegate again, so several uses in one expression may see different
     * objects.
     */
    private val epub: EpubBook?
        get() = delegate.epub(guid)

    fun epubIntent(context: Context): Intent? {
        return epub?.intentForReadingActivity(context)
    }

    /**
     * Starts loading the EPUB book, or stops a partial download that is already loading.
     */
    fun startLoadingEpub(userInfo: Any? = null) {
        // May create the local EPUB object; a null result means listeners get onLoadStartFailed
        // and nothing else happens.
        val epub = delegate.getOrCreateEpub(guid)
        if (epub == null) {
            notifyOnLoadStartFailed(epubListeners, userInfo)
            return
        }

        // A partial download that is still loading has a non-null loadingState, so this call acts
        // as a toggle: it stops that load, while a paused partial download (null loadingState) is
        // resumed with a new download.
        when (epub.diskState) {
            EpubBook.DiskState.UNDOWNLOADED -> {
                startDownloadingEpub(epub, userInfo)
            }

            EpubBook.DiskState.PARTIALLY_DOWNLOADED -> {
                if (epub.loadingState == null) {
                    startDownloadingEpub(epub, userInfo)
                } else {
                    // Stops through the book object itself; epubDownload and the flag are left for
                    // the download's callbacks to clear.
                    epub.stopLoading()
                }
            }

            EpubBook.DiskState.DOWNLOADED -> {
                // Nothing is downloaded; listeners hear onLoadCompleted at once, within this call.
                notifyOnLoadCompleted(epubListeners, userInfo)
            }
        }
    }

    /**
     * Adds information epubListeners.
     */
    fun addEpubListener(listener: Listener) {
        // A set, so adding the same listener twice still gives one callback per event.
        epubListeners.add(listener)
    }

    /**
     * Stops an epub download.
     */
    fun stopLoadingEpub() {
        // Resets the flag and drops the handle even when no download is running, so calling this
        // with nothing active only clears state.
        isGettingEpubDownloadInfo = false
        epubDownload?.cancel()
        epubDownload = null
    }

    /**
     * Deletes an epub book from disk.
     */
    fun deleteEpub() {
        // Deletes through the delegate by guid; epubDownload and the flag are not touched here.
        delegate.deleteEpub(guid)
    }

    /**
     * Removes information epubListeners.
     */
    fun removeEpubListener(listener: Listener) {
        epubListeners.remove(listener)
    }

    /**
     * Same role as epubDownload, for the audiobook.
     */
    private var audiobookDownload: BookDownload? = null
    private val audiobookListeners: MutableSet<Listener> = mutableSetOf()
    /**
     * True from onDownloadWillStart until the next callback of the audiobook download, and fed
     * into audiobookState.
     */
    private var isGettingAudiobookDownloadInfo: Boolean = false

    val audiobookState: State
        get() = BookLibraryEntryState.audiobookState(audiobook, isGettingAudiobookDownloadInfo)

    val audiobookLoadingState: Audiobook.LoadingState?
        get() = audiobook?.loadingState

    val audiobookPresentationState: PresentationState
        get() = BookLibraryEntryState.audiobookPresentationState(audiobook)

    /**
     * Queried from the delegate on each access, like epub.
     */
    private val audiobook: Audiobook?
        get() = delegate.audiobook(guid)

    /**
     * Read through remoteBook, so assigning a new remoteBook changes which edition later calls
     * use.
     */
    private val edition: Edition?
        get() = remoteBook.edition

    /**
     * Delegate result on each access; null makes every edition operation report failure or
     * not-presentable.
     */
    private val editions: Editions?
        get() = delegate.editions()

    fun audiobookIntent(context: Context): Intent? =
        audiobook?.intentForPlayerActivity(context)

    /**
     * Starts loading the audiobook, or stops a partial download that is already loading.
     */
    fun startLoadingAudiobook(userInfo: Any? = null) {
        // Null means listeners get onLoadStartFailed and no download is made.
        val audiobook = delegate.getOrCreateAudiobook(guid)
        if (audiobook == null) {
            notifyOnLoadStartFailed(audiobookListeners, userInfo)
            return
        }

        when (audiobook.diskState) {
            Audiobook.DiskState.UNDOWNLOADED -> {
                startDownloadingAudiobook(audiobook, userInfo)
            }

            Audiobook.DiskState.PARTIALLY_DOWNLOADED -> {
                // Null loadingState on a partial audiobook means it is paused, so a new download
                // resumes it; otherwise the running load is stopped.
                if (audiobook.loadingState == null) {
                    startDownloadingAudiobook(audiobook, userInfo)
                } else {
                    audiobook.stopLoading()
                }
            }

            Audiobook.DiskState.DOWNLOADED -> {
                // Already complete: listeners are told at once, with no download object made.
                notifyOnLoadCompleted(audiobookListeners, userInfo)
            }
        }
    }

    /**
     * Adds information audiobookListeners.
     */
    fun addAudiobookListener(listener: Listener) {
        // Duplicates are ignored because this is a set.
        audiobookListeners.add(listener)
    }

    /**
     * Stops an audiobook download.
     */
    fun stopLoadingAudiobook() {
        // Clears state even when no audiobook download exists.
        isGettingAudiobookDownloadInfo = false
        audiobookDownload?.cancel()
        audiobookDownload = null
    }

    /**
     * Deletes an audiobook from disk.
     */
    fun deleteAudiobook() {
        delegate.deleteAudiobook(guid)
    }

    /**
     * Removes information audiobookListeners.
     */
    fun removeAudiobookListener(listener: Listener) {
        audiobookListeners.remove(listener)
    }

    /**
     * Returns an existing player if one exists.
     */
    fun existingAudiobookPlayer(): AudiobookPlayer? {
        // Read once into a local so the null check and the delegate call use the same object.
        val audiobook = this.audiobook
        return if (audiobook != null) {
            delegate.existingAudiobookPlayer(audiobook)
        } else null
    }

    /**
     * Returns the playback info for a certain position.
     */
    fun playbackInfoAtPosition(position: Position): PositionPlaybackInfo =
        audiobook?.playbackInfoAtPosition(position) ?: PositionPlaybackNotAvailable

    /**
     * Same role as epubDownload, for the edition; editionLoadingState reads through it.
     */
    private var editionDownload: BookDownload? = null
    private val editionListeners: MutableSet<Listener> = mutableSetOf()
    private var isGettingEditionDownloadInfo: Boolean = false

    /**
     * Unlike the EPUB and audiobook states, this also takes the active download into account.
     */
    val editionState: State
        get() = BookLibraryEntryState.editionState(edition, editions, isGettingEditionDownloadInfo, editionDownload)

    /**
     * Null whenever no edition download is active, even if the edition is fully on disk, because
     * the state comes from the download rather than the edition.
     */
    val editionLoadingState: Edition.LoadingState?
        get() = editionDownload?.editionLoadingState

    val editionPresentationState: PresentationState
        get() = BookLibraryEntryState.editionPresentationState(edition, editions)

    /**
     * completion always gets called with EDITION_NOT_FOUND when either the editions owner or the
     * remote book's edition is missing; otherwise the presenter opens the edition by uuid and
     * reports through completion.
     */
    fun openEdition(context: Context, completion: (OpenError) -> Unit) {
        editions?.let { editionsOwner ->
            edition?.let { edition ->
                editionsOwner.editionPresenter.openEdition(edition.uuid, context, completion)
            } ?: run {
                completion(OpenError.EDITION_NOT_FOUND)
            }
        } ?: run {
            completion(OpenError.EDITION_NOT_FOUND)
        }
    }

    /**
     * Starts downloading the edition.
     *
     * If the edition is already downloaded, listeners are told the load completed.
     */
    fun startLoadingEdition(userInfo: Any? = null) {

        // Copied to a local so the checks and the download below use one editions instance.
        val editions = this.editions
        if (editions == null) {
            notifyOnLoadStartFailed(editionListeners, userInfo)
            return
        }

        // Becomes true only when the provider returns a list, the edition has a uuid and that uuid
        // is in the list; a null list or a missing uuid falls through to a download.
        var isDownloaded = false

        editions.downloadedEditionsProvider.downloadedEditions()?.let { identifiers ->
            edition?.uuid?.let { editionUuid ->
                if (editionUuid in identifiers) {
                    isDownloaded = true
                }
            }
        }

        // Already downloaded: listeners get onLoadCompleted and no download starts.
        if (isDownloaded) {
            notifyOnLoadCompleted(editionListeners, userInfo)
            return
        }

        // Every callback except onDownloadWillStart clears the flag, and completion, failure and
        // stop also drop editionDownload, so the handle only lives while a download runs.
        val userInterface = object : BookDownload.Listener {
            override fun onChangedPresentationState() {
                isGettingEditionDownloadInfo = false
                notifyOnChangedPresentationState(editionListeners, userInfo)
            }

            override fun onDownloadCompleted() {
                isGettingEditionDownloadInfo = false
                editionDownload = null
                notifyOnLoadCompleted(editionListeners, userInfo)
            }

            override fun onDownloadDidStart(book: Any) {
                isGettingEditionDownloadInfo = false
                notifyOnLoadDidStart(editionListeners, userInfo)
            }

            override fun onDownloadFailed(failureReason: FailureReason) {
                isGettingEditionDownloadInfo = false
                editionDownload = null
                notifyOnLoadFailed(editionListeners, failureReason, userInfo)
            }

            override fun onDownloadProgress() {
                isGettingEditionDownloadInfo = false
                notifyOnDownloadProgress(editionListeners, userInfo)
            }

            override fun onDownloadStopped() {
                isGettingEditionDownloadInfo = false
                editionDownload = null
                notifyOnLoadStopped(editionListeners, userInfo)
            }

            override fun onDownloadWillStart() {
                isGettingEditionDownloadInfo = true
                notifyOnLoadWillStart(editionListeners, userInfo)
            }

            // Returns the given book unchanged; unlike the EPUB and audiobook callbacks, nothing
            // is deleted or recreated.
            override fun onVersionUpdated(book: Any): Any {
                isGettingEditionDownloadInfo = false
                return book
            }
        }

        // Without requirements no download is made; onDownloadFailed is called directly, so
        // listeners get onLoadFailed with MISSING_METADATA and no onLoadWillStart before it.
        delegate.downloadRequirements()?.let { requirements ->

            editionDownload = BookDownload(
                guid = guid,
                kind = kind,
                isFreelyAvailable = remoteBook.isFreelyAvailable,
                edition = this.edition,
                editions = editions,
                downloadRequirements = requirements,
                listener = userInterface,
            ).also { download ->
                download.startDownload()
            }

        } ?: run {
            userInterface.onDownloadFailed(FailureReason.MISSING_METADATA)
        }
    }

    /**
     * Adds information editionListeners.
     */
    fun addEditionListener(listener: Listener) {
        // A set, so duplicate adds have no effect.
        editionListeners.add(listener)
    }

    /**
     * Stops an edition download.
     */
    fun stopLoadingEdition() {
        // Clears the flag and handle even when no edition download exists.
        isGettingEditionDownloadInfo = false
        editionDownload?.cancel()
        editionDownload = null
    }

    /**
     * Deletes an edition from disk.
     */
    fun deleteEdition() {
        // Does nothing when the remote book has no edition; editionDownload is left as is.
        this.edition?.let { edition ->
            delegate.deleteEdition(edition)
        }
    }

    /**
     * Removes information editionListeners.
     */
    fun removeEditionListener(listener: Listener) {
        editionListeners.remove(listener)
    }

    /**
     * Whether something is downloading on this entry.
     */
    fun isAnythingDownloading(): Boolean {
        // Stops at the first DOWNLOADING match, so later state properties are not read.
        return epubState == State.DOWNLOADING ||
            audiobookState == State.DOWNLOADING ||
            editionState == State.DOWNLOADING
    }

    /**
     * Whether something is fully downloaded on this entry.
     */
    fun isAnythingFullyDownloaded(): Boolean {
        // EPUB or audiobook DOWNLOADED wins at once; otherwise the answer comes from the edition's
        // uuid being in the downloaded set, and a missing editions owner or list gives false.
        if (epubState == State.DOWNLOADED || audiobookState == State.DOWNLOADED) {
            return true
        }
        val downloadedEditions = editions?.downloadedEditionsProvider?.downloadedEditions() ?: return false
        return edition?.uuid in downloadedEditions
    }

    /**
     * Whether anything of this entry exists on disk.
     */
    fun isAnythingOnDisk(): Boolean {
        // Uses != NOT_CREATED, not isOnDisk, so a created but UNDOWNLOADED EPUB or audiobook
        // counts as on disk here.
        if (epubState != State.NOT_CREATED || audiobookState != State.NOT_CREATED) {
            return true
        }
        val downloadedEditions = editions?.downloadedEditionsProvider?.downloadedEditions() ?: return false
        return edition?.uuid in downloadedEditions
    }

    /**
     * Whether the whole entry is fully downloaded
     *
     * - whether all of the assets the book has have been downloaded
     */
    val isFullyDownloaded: Boolean
        get() {
            // Collects the states of only the formats the remote book advertises; for example
            // hasAudio and hasEpub with audio DOWNLOADED and EPUB DOWNLOADING give {DOWNLOADED,
            // DOWNLOADING}, and the result is false.
            val states = mutableSetOf<State>()
            if (remoteBook.hasAudio) {
                states.add(audiobookState)
            }

            if (remoteBook.hasEpub) {
                states.add(epubState)
            }

            if (remoteBook.hasEdition) {
                states.add(editionState)
            }

            // A book that advertises no format counts as fully downloaded.
            if (states.isEmpty()) {
                return true
            }

            // True only when every collected state equals DOWNLOADED.
            return states.asSequence().filter { it != State.DOWNLOADED }.firstOrNull() == null
        }

    /**
     * Deletes this entry from the library.
     */
    fun delete() {
        // Removal is left to the delegate by guid; no download is stopped here.
        delegate.delete(guid)
    }

    /**
     * Stop loading everything
     */
    fun stopLoading() {
        // Each stop works on its own fields, so this order does not change the result.
        stopLoadingEpub()
        stopLoadingAudiobook()
        stopLoadingEdition()
    }

    // Private

    private fun startDownloadingAudiobook(audiobook: Audiobook, userInfo: Any?) {
        // Same state handling as the edition callbacks, applied to the audiobook fields and
        // listeners.
        val userInterface = object : BookDownload.Listener {
            override fun onChangedPresentationState() {
                isGettingAudiobookDownloadInfo = false
                notifyOnChangedPresentationState(audiobookListeners, userInfo)
            }

            override fun onDownloadCompleted() {
                isGettingAudiobookDownloadInfo = false
                audiobookDownload = null
                notifyOnLoadCompleted(audiobookListeners, userInfo)
            }

            override fun onDownloadDidStart(book: Any) {
                isGettingAudiobookDownloadInfo = false
                notifyOnLoadDidStart(audiobookListeners, userInfo)
                // The cast throws ClassCastException if the download passes anything other than an
                // Audiobook; when the book can already be presented, a presentation change follows
                // didStart so listeners can offer playback during the download.
                if ((book as Audiobook).presentationState == Audiobook.PresentationState.PRESENTABLE) {
                    notifyOnChangedPresentationState(audiobookListeners, userInfo)
                }
            }

            override fun onDownloadFailed(failureReason: FailureReason) {
                isGettingAudiobookDownloadInfo = false
                audiobookDownload = null
                notifyOnLoadFailed(audiobookListeners, failureReason, userInfo)
            }

            override fun onDownloadProgress() {
                isGettingAudiobookDownloadInfo = false
                notifyOnDownloadProgress(audiobookListeners, userInfo)
            }

            override fun onDownloadStopped() {
                isGettingAudiobookDownloadInfo = false
                audiobookDownload = null
                notifyOnLoadStopped(audiobookListeners, userInfo)
            }

            override fun onDownloadWillStart() {
                isGettingAudiobookDownloadInfo = true
                notifyOnLoadWillStart(audiobookListeners, userInfo)
            }

            // Deletes the outdated audiobook, then gets or creates one for the same guid and
            // returns it for the download to continue with; error throws IllegalStateException if
            // the delegate returns null.
            override fun onVersionUpdated(book: Any): Audiobook {
                isGettingAudiobookDownloadInfo = false
                val updatedAudiobook = book as Audiobook
                delegate.deleteAudiobook(updatedAudiobook)

                val newAudiobook = delegate.getOrCreateAudiobook(updatedAudiobook.guid)
                    ?: error("could not create audiobook")

                return newAudiobook
            }
        }

        // Missing requirements are reported as a MISSING_METADATA failure through the callback
        // object, which also clears audiobookDownload.
        delegate.downloadRequirements()?.let { requirements ->
            audiobookDownload = BookDownload(
                guid = guid,
                kind = kind,
                isFreelyAvailable = remoteBook.isFreelyAvailable,
                audiobook = audiobook,
                downloadRequirements = requirements,
                listener = userInterface,
            ).also { download ->
                download.startDownload()
            }
        } ?: run {
            userInterface.onDownloadFailed(FailureReason.MISSING_METADATA)
        }
    }

    /**
     * Same structure as startDownloadingAudiobook, with EPUB fields and listeners.
     */
    private fun startDownloadingEpub(epub: EpubBook, userInfo: Any?) {
        val userInterface = object : BookDownload.Listener {
            override fun onChangedPresentationState() {
                isGettingEpubDownloadInfo = false
                notifyOnChangedPresentationState(epubListeners, userInfo)
            }

            override fun onDownloadCompleted() {
                isGettingEpubDownloadInfo = false
                epubDownload = null
                notifyOnLoadCompleted(epubListeners, userInfo)
            }

            override fun onDownloadDidStart(book: Any) {
                isGettingEpubDownloadInfo = false
                notifyOnLoadDidStart(epubListeners, userInfo)
            }

            override fun onDownloadFailed(failureReason: FailureReason) {
                isGettingEpubDownloadInfo = false
                epubDownload = null
                notifyOnLoadFailed(epubListeners, failureReason, userInfo)
            }

            override fun onDownloadProgress() {
                isGettingEpubDownloadInfo = false
                notifyOnDownloadProgress(epubListeners, userInfo)
            }

            override fun onDownloadStopped() {
                isGettingEpubDownloadInfo = false
                epubDownload = null
                notifyOnLoadStopped(epubListeners, userInfo)
            }

            override fun onDownloadWillStart() {
                isGettingEpubDownloadInfo = true
                notifyOnLoadWillStart(epubListeners, userInfo)
            }

            // Deletes the given EPUB and recreates it by this entry's guid, whereas the audiobook
            // path uses the updated book's guid; a null result throws IllegalStateException.
            override fun onVersionUpdated(book: Any): EpubBook {
                isGettingEpubDownloadInfo = false
                delegate.deleteEpub(book as EpubBook)
                return (delegate.getOrCreateEpub(guid) ?: error("could not create epub"))
            }
        }

        delegate.downloadRequirements()?.let { requirements ->
            epubDownload = BookDownload(
                guid = guid,
                kind = kind,
                isFreelyAvailable = remoteBook.isFreelyAvailable,
                epub = epub,
                downloadRequirements = requirements,
                listener = userInterface,
            ).also { download ->
                download.startDownload()
            }
        } ?: run {
            // Without requirements the failure goes straight to listeners as MISSING_METADATA.
            userInterface.onDownloadFailed(FailureReason.MISSING_METADATA)
        }
    }

    /**
     * Assigns the two vals that were declared without an initializer; the remoteBook property has
     * already been set from the same constructor argument.
     */
    init {
        this.guid = remoteBook.guid
        this.kind = remoteBook.kind
    }

    /**
     * toSet copies the listeners first, so a listener that adds or removes itself during the
     * callback does not disturb iteration; calls go in insertion order because mutableSetOf is a
     * LinkedHashSet.
     */
    private fun notifyOnChangedPresentationState(listeners: Set<Listener>, userInfo: Any?) {
        listeners.toSet().forEach {
            it.onChangedPresentationState(this@BookLibraryEntry, userInfo)
        }
    }

    /**
     * Iterates a copy, as in the other notify helpers.
     */
    private fun notifyOnDownloadProgress(listeners: Set<Listener>, userInfo: Any?) {
        listeners.toSet().forEach {
            it.onDownloadProgress(this@BookLibraryEntry, userInfo)
        }
    }

    /**
     * May run inside a start call, when content is already downloaded, as well as from download
     * callbacks.
     */
    private fun notifyOnLoadCompleted(listeners: Set<Listener>, userInfo: Any?) {
        listeners.toSet().forEach {
            it.onLoadCompleted(this@BookLibraryEntry, userInfo)
        }
    }

    private fun notifyOnLoadDidStart(listeners: Set<Listener>, userInfo: Any?) {
        listeners.toSet().forEach {
            it.onLoadDidStart(this@BookLibraryEntry, userInfo)
        }
    }

    private fun notifyOnLoadFailed(listeners: Set<Listener>, failureReason: FailureReason, userInfo: Any?) {
        listeners.toSet().forEach {
            it.onLoadFailed(this@BookLibraryEntry, failureReason, userInfo)
        }
    }

    /**
     * Only sent when the delegate or editions owner gives nothing to work with, before any
     * download is made.
     */
    private fun notifyOnLoadStartFailed(listeners: Set<Listener>, userInfo: Any?) {
        listeners.toSet().forEach {
            it.onLoadStartFailed(this@BookLibraryEntry, userInfo)
        }
    }

    private fun notifyOnLoadStopped(listeners: Set<Listener>, userInfo: Any?) {
        listeners.toSet().forEach {
            it.onLoadStopped(this@BookLibraryEntry, userInfo)
        }
    }

    private fun notifyOnLoadWillStart(listeners: Set<Listener>, userInfo: Any?) {
        listeners.toSet().forEach {
            it.onLoadWillStart(this@BookLibraryEntry, userInfo)
        }
    }

    /**
     * Each state property is evaluated here, so building this string queries the delegate several
     * times.
     */
    override fun toString(): String {
        return "BookLibraryEntry(guid=$guid, epubState=$epubState, epubLoadingState=$epubLoadingState, " +
            "epubPresentationState=$epubPresentationState, audiobookState=$audiobookState, " +
            "audiobookLoadingState=$audiobookLoadingState, audiobookPresentationState=$audiobookPresentationState, " +
            "editionState=$editionState, editionLoadingState=$editionLoadingState, " +
            "editionPresentationState=$editionPresentationState)"
    }
}
