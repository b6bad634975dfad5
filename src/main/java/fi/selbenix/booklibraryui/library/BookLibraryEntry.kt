/*
 * Tracks one library item in up to three downloadable forms: epub, audiobook and edition. The
 * entry stores no Book or Audiobook itself. Every getter asks the Delegate again, and
 * BookLibraryEntryState combines that answer with per-kind in-flight flags to produce the State
 * values. Each start method builds a BookDownload with its own anonymous listener. That listener
 * keeps the flag and the stored download up to date, then passes each event to the listener set
 * for that kind only. The stop methods cancel the matching download and clear the same fields, so
 * the start and stop paths must stay in step with these listener callbacks.
 */
package fi.selbenix.booklibraryui.library

import android.content.Context
import android.content.Intent
import fi.selbenix.booklibraryui.BookType
import fi.selbenix.booklibraryui.BooksEdition
import fi.selbenix.booklibraryui.audiobooks.Audiobook
import fi.selbenix.booklibraryui.audiobooks.AudiobookPlayer
import fi.selbenix.booklibraryui.audiobooks.Position
import fi.selbenix.booklibraryui.audiobooks.PositionPlaybackInfo
import fi.selbenix.booklibraryui.audiobooks.PositionPlaybackNotAvailable
import fi.selbenix.booklibraryui.books.Book
import fi.selbenix.booklibraryui.download.BookDownload
import fi.selbenix.booklibraryui.entitlements.FailureReason
import fi.selbenix.booklibraryui.feed.MediaKind
import fi.selbenix.booklibraryui.metadata.Metadata
import fi.selbenix.common.Guid
import fi.selbenix.common.Log
import fi.selbenix.editions.Editions
import fi.selbenix.editions.OpenError
import java.util.UUID

/**
 * Represents one entry identified by guid. Only the edition form uses editionsId; the epub and
 * audiobook forms are looked up by guid through the delegate.
 */
class BookLibraryEntry(private val delegate: Delegate, override val guid: Guid, editionsId: UUID?, val secondaryGuid: Guid?, override val kind: MediaKind) : Item {
    companion object {
        /**
         * Returns true only for PARTIALLY_DOWNLOADED, DOWNLOADING and DOWNLOADED. Null,
         * NOT_CREATED and UNDOWNLOADED all return false.
         */
        fun isOnDisk(state: State?): Boolean {
            return state != null && state != State.NOT_CREATED && state != State.UNDOWNLOADED
        }
    }

    enum class State {
        NOT_CREATED, UNDOWNLOADED, PARTIALLY_DOWNLOADED, DOWNLOADING, DOWNLOADED
    }

    enum class PresentationState {
        NOT_PRESENTABLE, PRESENTABLE
    }

    /**
     * Storage and lookups live behind this interface. The entry calls it for every read, create
     * and delete, so deletions made elsewhere show up in the next state read.
     */
    interface Delegate {
        fun delete(guid: Guid)

        fun audiobook(guid: Guid): Audiobook?
        fun getOrCreateAudiobook(guid: Guid): Audiobook?
        fun deleteAudiobook(guid: Guid)
        fun deleteAudiobook(audiobook: Audiobook)
        fun existingAudiobookPlayer(audiobook: Audiobook): AudiobookPlayer?

        fun deleteEpub(guid: Guid)

        fun editions(): Editions?
        fun deleteEdition(edition: BooksEdition)

        fun epub(guid: Guid): Book?
        fun getOrCreateEpub(guid: Guid): Book?
        fun deleteEpub(epub: Book)

        fun downloadRequirements(): BookDownload.DownloadRequirements
    }

    /**
     * Each callback receives the entry and the userInfo given to the start call that caused it.
     * The streaming start always passes null as userInfo.
     */
    interface Listener {
        fun onLoadStartFailed(bookLibraryEntry: BookLibraryEntry, userInfo: Any?)
        fun onLoadWillStart(bookLibraryEntry: BookLibraryEntry, userInfo: Any?)
        fun onLoadDidStart(bookLibraryEntry: BookLibraryEntry, userInfo: Any?)
        fun onDownloadProgress(bookLibraryEntry: BookLibraryEntry, userInfo: Any?)
        fun onChangedPresentationState(bookLibraryEntry: BookLibraryEntry, userInfo: Any?)
        fun onLoadCompleted(bookLibraryEntry: BookLibraryEntry, userInfo: Any?)
        fun onLoadStopped(bookLibraryEntry: BookLibraryEntry, userInfo: Any?)
        fun onLoadFailed(bookLibraryEntry: BookLibraryEntry, failureReason: FailureReason, userInfo: Any?)
    }

    /**
     * Non-null while a download started by this entry is in flight. It is cleared on completion,
     * stop or failure, and by the matching stop method.
     */
    private var epubDownload: BookDownload? = null
    private var audiobookDownload: BookDownload? = null
    private var editionDownload: BookDownload? = null
    /**
     * Null when editionsId is null. openEdition then reports EDITION_NOT_FOUND and deleteEdition
     * does nothing.
     */
    val edition = editionsId?.let(::BooksEdition)

    /**
     * Read from the delegate on every access, never cached. Two reads in a row can therefore
     * differ.
     */
    private val epub: Book?
        get() = delegate.epub(guid)

    private val audiobook: Audiobook?
        get() = delegate.audiobook(guid)

    private val editions: Editions?
        get() = delegate.editions()

    val isMusic: Boolean
        get() = when (kind) {
            MediaKind.ALBUM,
            MediaKind.PLAYLIST -> true
            else -> false
        }

    /**
     * Three separate listener sets. A listener added for one kind hears only the events of that
     * kind's downloads.
     */
    private val epubSet: MutableSet<Listener> = mutableSetOf()
    private val audiobookSet: MutableSet<Listener> = mutableSetOf()
    private val editionSet: MutableSet<Listener> = mutableSetOf()
    /**
     * Set true in onDownloadWillStart and cleared by every later callback or stop call. It lets
     * the state getters see a download that has been requested but has not reported starting yet.
     */
    private var isGettingEpubDownloadInfo = false
    private var isGettingAudiobookDownloadInfo = false
    private var isGettingEditionDownloadInfo = false

    val epubState: State
        get() = BookLibraryEntryState.epubState(epub, isGettingEpubDownloadInfo)

    val audiobookState: State
        get() = BookLibraryEntryState.audiobookState(audiobook, isGettingAudiobookDownloadInfo)

    val editionState: State
        get() = BookLibraryEntryState.editionState(edition, editions, isGettingEditionDownloadInfo, editionDownload)

    val epubPresentationState: PresentationState
        get() = BookLibraryEntryState.epubPresentationState(epub)

    val audiobookPresentationState: PresentationState
        get() = BookLibraryEntryState.audiobookPresentationState(audiobook)

    val editionPresentationState: PresentationState
        get() = BookLibraryEntryState.editionPresentationState(edition, editions)

    val epubLoadingState: Book.LoadingState?
        get() = epub?.loadingState

    val audiobookLoadingState: Audiobook.LoadingState?
        get() = audiobook?.loadingState

    val editionLoadingState: BooksEdition.LoadingState?
        get() = editionDownload?.editionLoadingState

    val isAnythingOnDisk: Boolean
        get() {
            // The test is against NOT_CREATED, not isOnDisk, so an epub or audiobook that exists
            // but is UNDOWNLOADED still counts as on disk here.
            if (epubState != State.NOT_CREATED || audiobookState != State.NOT_CREATED) {
                return true
            }
            // The edition counts only when the downloaded-editions list holds an id equal to this
            // entry's edition uuid. Returns false when editions or its provider is null.
            return editions?.downloadedEditionsProvider?.downloadedEditions()?.any { it.id == edition?.uuid } == true
        }

    val isAnythingFullyDownloaded: Boolean
        get() {
            // Edition states are ignored here. The edition counts only through the
            // downloaded-editions list, just as in isAnythingOnDisk.
            if (epubState == State.DOWNLOADED || audiobookState == State.DOWNLOADED) {
                return true
            }
            return editions?.downloadedEditionsProvider?.downloadedEditions()?.any { it.id == edition?.uuid } == true
        }

    /**
     * Collects the states of the requested kinds only and requires every one to be DOWNLOADED. An
     * empty collection gives an empty set, so the result is true. For example, with EPUB and
     * AUDIOBOOK requested, epub DOWNLOADED and audiobook DOWNLOADING, the result is false.
     */
    fun isDownloaded(bookTypes: Collection<BookType>): Boolean {
        val states = mutableSetOf<State>()
        if (bookTypes.contains(BookType.EPUB)) {
            states += epubState
        }
        if (bookTypes.contains(BookType.AUDIOBOOK)) {
            states += audiobookState
        }
        if (bookTypes.contains(BookType.EDITION)) {
            states += editionState
        }
        return states.all { it == State.DOWNLOADED }
    }

    val isAnythingDownloading: Boolean
        get() = epubState == State.DOWNLOADING || audiobookState == State.DOWNLOADING || editionState == State.DOWNLOADING

    fun epubIntent(context: Context): Intent? {
        return epub?.intentForReadingActivity(context)
    }

    /**
     * Returns null when no audiobook is stored, without asking the delegate for a player.
     */
    fun existingAudiobookPlayer(): AudiobookPlayer? {
        val audiobook = audiobook ?: return null
        return delegate.existingAudiobookPlayer(audiobook)
    }

    fun audiobookIntent(context: Context, position: Position? = null): Intent? {
        return audiobook?.intentForPlayerActivity(context = context, position = position)
    }

    /**
     * Completion gets EDITION_NOT_FOUND when editions is missing, edition is null, or the provider
     * yields no edition. Otherwise the presenter decides the result. When completion runs depends
     * on the provider callback.
     */
    fun openEdition(context: Context, completion: (error: OpenError?) -> Unit) {
        val editions = editions ?: run {
            completion(OpenError.EDITION_NOT_FOUND)
            return
        }
        val edition = edition ?: run {
            completion(OpenError.EDITION_NOT_FOUND)
            return
        }
        editions.editionProvider.edition(edition.uuid) { loadedEdition ->
            if (loadedEdition != null) {
                editions.editionPresenter.openEdition(loadedEdition, context, completion)
            } else {
                completion(OpenError.EDITION_NOT_FOUND)
            }
        }
    }

    /**
     * The set ignores duplicates, so adding the same listener twice still gives one notification
     * per event.
     */
    fun addEpubListener(listener: Listener) {
        epubSet += listener
    }

    fun removeEpubListener(listener: Listener) {
        epubSet -= listener
    }

    fun addAudiobookListener(listener: Listener) {
        audiobookSet += listener
    }

    fun removeAudiobookListener(listener: Listener) {
        audiobookSet -= listener
    }

    fun addEditionListener(listener: Listener) {
        editionSet += listener
    }

    fun removeEditionListener(listener: Listener) {
        editionSet -= listener
    }

    /**
     * Reports start failure if the delegate cannot create an epub. A partially downloaded epub
     * with a non-null loadingState is taken as loading, so this call stops it instead, acting as a
     * toggle. An already downloaded epub completes at once with no download. Other disk states do
     * nothing.
     */
    fun startLoadingEpub(metadata: Metadata, userInfo: Any? = null) {
        val epub = delegate.getOrCreateEpub(guid) ?: run {
            notifyOnLoadStartFailed(epubSet, userInfo)
            return
        }

        when (epub.diskState) {
            Book.DiskState.UNDOWNLOADED -> {
                startDownloadingEpub(
                    epub = epub,
                    metadata = metadata,
                    userInfo = userInfo
                )
            }
            Book.DiskState.PARTIALLY_DOWNLOADED -> {
                if (epub.loadingState == null) {
                    startDownloadingEpub(
                        epub = epub,
                        metadata = metadata,
                        userInfo = userInfo
                    )
                } else {
                    epub.stopLoading()
                }
            }
            Book.DiskState.DOWNLOADED ->
                notifyOnLoadCompleted(epubSet, userInfo)
            else -> {
            }
        }
    }

    /**
     * Nothing here checks for an existing epubDownload, so a second call replaces the stored
     * reference.
     */
    private fun startDownloadingEpub(epub: Book, metadata: Metadata, userInfo: Any?) {
        val downloadListener = object : BookDownload.Listener {
            override fun onDownloadWillStart() {
                isGettingEpubDownloadInfo = true
                notifyOnLoadWillStart(epubSet, userInfo)
            }

            override fun onDownloadDidStart(book: Any) {
                isGettingEpubDownloadInfo = false
                notifyOnLoadDidStart(epubSet, userInfo)
            }

            // On a version change, deletes the stored epub and hands a freshly created one back to
            // the download. Throws if the delegate cannot create it.
            override fun onVersionUpdated(book: Any): Any {
                isGettingEpubDownloadInfo = false
                delegate.deleteEpub(book as Book)
                return delegate.getOrCreateEpub(guid)
                    ?: throw IllegalStateException("could not create epub")
            }

            override fun onDownloadProgress() {
                isGettingEpubDownloadInfo = false
                notifyOnDownloadProgress(epubSet, userInfo)
            }

            override fun onChangedPresentationState() {
                isGettingEpubDownloadInfo = false
                notifyOnChangedPresentationState(epubSet, userInfo)
            }

            // epubDownload is cleared before listeners run. A listener that restarts loading from
            // this callback then sees no stale download.
            override fun onDownloadCompleted() {
                isGettingEpubDownloadInfo = false
                epubDownload = null
                notifyOnLoadCompleted(epubSet, userInfo)
            }

            override fun onDownloadStopped() {
                isGettingEpubDownloadInfo = false
                epubDownload = null
                notifyOnLoadStopped(epubSet, userInfo)
            }

            override fun onDownloadFailed(failureReason: FailureReason) {
                isGettingEpubDownloadInfo = false
                epubDownload = null
                notifyOnLoadFailed(epubSet, failureReason, userInfo)
            }
        }

        val epubDownload = BookDownload(
            guid = guid,
            kind = kind,
            downloadRequirements = delegate.downloadRequirements(),
            metadata = metadata,
            epub = epub,
            audiobook = null,
            downloadFullAudiobook = false,
            edition = null,
            editions = null,
            listener = downloadListener
        )
        // Stored before startDownload. If the download finishes synchronously, its callback can
        // still clear the field instead of being overwritten afterwards.
        this.epubDownload = epubDownload
        epubDownload.startDownload()
    }

    /**
     * CREATED and UNDOWNLOADED both start a full download. Partial downloads toggle as in the epub
     * path, with stopLoading(false) on a running load. DOWNLOADED completes at once.
     */
    fun startLoadingAudiobook(metadata: Metadata, userInfo: Any? = null) {
        val audiobook = delegate.getOrCreateAudiobook(guid) ?: run {
            notifyOnLoadStartFailed(audiobookSet, userInfo)
            return
        }

        when (audiobook.diskState) {
            Audiobook.DiskState.CREATED,
            Audiobook.DiskState.UNDOWNLOADED -> {
                startLoadingAudiobook(
                    metadata = metadata,
                    audiobook = audiobook,
                    downloadFullAudiobook = true,
                    userInfo = userInfo
                )
            }
            Audiobook.DiskState.PARTIALLY_DOWNLOADED -> {
                if (audiobook.loadingState == null) {
                    startLoadingAudiobook(
                        metadata = metadata,
                        audiobook = audiobook,
                        downloadFullAudiobook = true,
                        userInfo = userInfo
                    )
                } else {
                    audiobook.stopLoading(false)
                }
            }
            Audiobook.DiskState.DOWNLOADED ->
                notifyOnLoadCompleted(audiobookSet, userInfo)
            else -> {
            }
        }
    }

    /**
     * Requests a download that is not full, with null userInfo, and skips the disk-state checks.
     * It still goes through the single-download guard below.
     */
    fun startLoadingAudiobookForStreaming(metadata: Metadata) {
        val audiobook = delegate.getOrCreateAudiobook(guid) ?: run {
            notifyOnLoadStartFailed(audiobookSet, null)
            return
        }
        startLoadingAudiobook(
            metadata = metadata,
            audiobook = audiobook,
            downloadFullAudiobook = false,
            userInfo = null
        )
    }

    /**
     * Only one audiobook download runs at a time. A call made while audiobookDownload is set is
     * logged and dropped, so a streaming request during a full download is ignored.
     */
    private fun startLoadingAudiobook(metadata: Metadata, audiobook: Audiobook, downloadFullAudiobook: Boolean, userInfo: Any?) {
        if (audiobookDownload != null) {
            Log.debug { "Already loading" }
            return
        }

        val downloadListener = object : BookDownload.Listener {
            override fun onDownloadWillStart() {
                isGettingAudiobookDownloadInfo = true
                notifyOnLoadWillStart(audiobookSet, userInfo)
            }

            override fun onDownloadDidStart(book: Any) {
                isGettingAudiobookDownloadInfo = false
                notifyOnLoadDidStart(audiobookSet, userInfo)
                // If the audiobook is already presentable when the download starts,
                // inform that it is ready to be presented
                if ((book as Audiobook).presentationState == Audiobook.PresentationState.PRESENTABLE) {
                    notifyOnChangedPresentationState(audiobookSet, userInfo)
                }
            }

            // Replaces the stored audiobook, looked up by the guid of the audiobook passed in.
            // Throws if the replacement cannot be created.
            override fun onVersionUpdated(book: Any): Any {
                isGettingAudiobookDownloadInfo = false
                delegate.deleteAudiobook(book as Audiobook)
                return delegate.getOrCreateAudiobook(book.guid)
                    ?: throw IllegalStateException("could not create audiobook")
            }

            override fun onDownloadProgress() {
                isGettingAudiobookDownloadInfo = false
                notifyOnDownloadProgress(audiobookSet, userInfo)
            }

            override fun onChangedPresentationState() {
                isGettingAudiobookDownloadInfo = false
                notifyOnChangedPresentationState(audiobookSet, userInfo)
            }

            override fun onDownloadCompleted() {
                isGettingAudiobookDownloadInfo = false
                // The download is disposed before notifying, so a listener that calls
                // startLoadingAudiobook from here passes the single-download guard.
                disposeAudiobookDownload()
                notifyOnLoadCompleted(audiobookSet, userInfo)
            }

            override fun onDownloadStopped() {
                isGettingAudiobookDownloadInfo = false
                disposeAudiobookDownload()
                notifyOnLoadStopped(audiobookSet, userInfo)
            }

            override fun onDownloadFailed(failureReason: FailureReason) {
                isGettingAudiobookDownloadInfo = false
                disposeAudiobookDownload()
                notifyOnLoadFailed(audiobookSet, failureReason, userInfo)
            }
        }

        val audiobookDownload = BookDownload(
            guid = guid,
            kind = kind,
            downloadRequirements = delegate.downloadRequirements(),
            metadata = metadata,
            epub = null,
            audiobook = audiobook,
            downloadFullAudiobook = downloadFullAudiobook,
            edition = null,
            editions = null,
            listener = downloadListener
        )
        this.audiobookDownload = audiobookDownload
        audiobookDownload.startDownload()
    }

    /**
     * Disposes before dropping the reference. Every audiobook end path and stopLoadingAudiobook
     * come through here.
     */
    private fun disposeAudiobookDownload() {
        audiobookDownload?.dispose()
        audiobookDownload = null
    }

    /**
     * Reports start failure only when editions is unavailable. If the edition is already
     * downloaded, it completes at once. Unlike the audiobook path, there is no check for an
     * edition download already in flight.
     */
    fun startLoadingEdition(metadata: Metadata, userInfo: Any? = null) {
        val editions = editions ?: run {
            notifyOnLoadStartFailed(editionSet, userInfo)
            return
        }

        if (editions.downloadedEditionsProvider.downloadedEditions().any { it.id == edition?.uuid }) {
            notifyOnLoadCompleted(editionSet, userInfo)
            return
        }

        val downloadListener = object : BookDownload.Listener {
            override fun onDownloadWillStart() {
                isGettingEditionDownloadInfo = true
                notifyOnLoadWillStart(editionSet, userInfo)
            }

            override fun onDownloadDidStart(book: Any) {
                isGettingEditionDownloadInfo = false
                notifyOnLoadDidStart(editionSet, userInfo)
            }

            // Editions are not recreated on a version change; the same object is returned
            // unchanged.
            override fun onVersionUpdated(book: Any): Any {
                isGettingEditionDownloadInfo = false
                return book
            }

            override fun onDownloadProgress() {
                isGettingEditionDownloadInfo = false
                notifyOnDownloadProgress(editionSet, userInfo)
            }

            override fun onChangedPresentationState() {
                isGettingEditionDownloadInfo = false
                notifyOnChangedPresentationState(editionSet, userInfo)
            }

            override fun onDownloadCompleted() {
                isGettingEditionDownloadInfo = false
                editionDownload = null
                notifyOnLoadCompleted(editionSet, userInfo)
            }

            override fun onDownloadStopped() {
                isGettingEditionDownloadInfo = false
                editionDownload = null
                notifyOnLoadStopped(editionSet, userInfo)
            }

            override fun onDownloadFailed(failureReason: FailureReason) {
                isGettingEditionDownloadInfo = false
                editionDownload = null
                notifyOnLoadFailed(editionSet, failureReason, userInfo)
            }
        }

        val editionDownload = BookDownload(
            guid = guid,
            kind = kind,
            downloadRequirements = delegate.downloadRequirements(),
            metadata = metadata,
            epub = null,
            audiobook = null,
            downloadFullAudiobook = false,
            edition = edition,
            editions = editions,
            listener = downloadListener
        )
        this.editionDownload = editionDownload
        editionDownload.startDownload()
    }

    /**
     * Clears the flag first, so epubState no longer reports the pending-info phase once the
     * download is cancelled.
     */
    fun stopLoadingEpub() {
        isGettingEpubDownloadInfo = false
        epubDownload?.cancel()
        epubDownload = null
    }

    /**
     * Cancels, then disposes and clears through disposeAudiobookDownload rather than just dropping
     * the reference as the other two kinds do.
     */
    fun stopLoadingAudiobook() {
        isGettingAudiobookDownloadInfo = false
        audiobookDownload?.cancel()
        disposeAudiobookDownload()
    }

    fun stopLoadingEdition() {
        isGettingEditionDownloadInfo = false
        editionDownload?.cancel()
        editionDownload = null
    }

    /**
     * Stops all three kinds in a fixed order. Kinds with no download only have their flag cleared.
     */
    fun stopLoading() {
        stopLoadingEpub()
        stopLoadingAudiobook()
        stopLoadingEdition()
    }

    fun deleteEpub() {
        delegate.deleteEpub(guid)
    }

    fun deleteAudiobook() {
        delegate.deleteAudiobook(guid)
    }

    /**
     * Does nothing when the entry has no edition.
     */
    fun deleteEdition() {
        edition?.let { delegate.deleteEdition(it) }
    }

    /**
     * Hands deletion of the whole entry to the delegate by guid. Ongoing downloads are not stopped
     * here.
     */
    fun delete() {
        delegate.delete(guid)
    }

    /**
     * Falls back to PositionPlaybackNotAvailable when no audiobook is stored.
     */
    fun playbackInfoAtPosition(position: Position): PositionPlaybackInfo {
        return audiobook?.playbackInfoAtPosition(position) ?: PositionPlaybackNotAvailable
    }

    //region Notify listeners

    private fun notifyOnLoadStartFailed(listeners: Set<Listener>, userInfo: Any?) {
        // Iterates over a copy, so a listener may add or remove listeners in its callback without
        // disturbing this loop.
        listeners.toSet().forEach {
            it.onLoadStartFailed(this, userInfo)
        }
    }

    private fun notifyOnLoadWillStart(listeners: Set<Listener>, userInfo: Any?) {
        listeners.toSet().forEach {
            it.onLoadWillStart(this, userInfo)
        }
    }

    private fun notifyOnLoadDidStart(listeners: Set<Listener>, userInfo: Any?) {
        listeners.toSet().forEach {
            it.onLoadDidStart(this, userInfo)
        }
    }

    private fun notifyOnDownloadProgress(listeners: Set<Listener>, userInfo: Any?) {
        listeners.toSet().forEach {
            it.onDownloadProgress(this, userInfo)
        }
    }

    private fun notifyOnChangedPresentationState(listeners: Set<Listener>, userInfo: Any?) {
        listeners.toSet().forEach {
            it.onChangedPresentationState(this, userInfo)
        }
    }

    private fun notifyOnLoadCompleted(listeners: Set<Listener>, userInfo: Any?) {
        listeners.toSet().forEach {
            it.onLoadCompleted(this, userInfo)
        }
    }

    private fun notifyOnLoadStopped(listeners: Set<Listener>, userInfo: Any?) {
        listeners.toSet().forEach {
            it.onLoadStopped(this, userInfo)
        }
    }

    private fun notifyOnLoadFailed(listeners: Set<Listener>, failureReason: FailureReason, userInfo: Any?) {
        listeners.toSet().forEach {
            it.onLoadFailed(this, failureReason, userInfo)
        }
    }

    //endregion

    override fun toString(): String =
        "BookLibraryEntry(" +
            "guid=$guid, " +
            "epubState=$epubState, " +
            "epubLoadingState=$epubLoadingState, " +
            "epubPresentationState=$epubPresentationState, " +
            "audiobookState=$audiobookState, " +
            "audiobookLoadingState=$audiobookLoadingState, " +
            "audiobookPresentationState=$audiobookPresentationState, " +
            "editionState=$editionState, " +
            "editionLoadingState=$editionLoadingState, " +
            "editionPresentationState=$editionPresentationState" +
            ")"
}
