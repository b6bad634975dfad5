/*
 * Audiobook keeps one album's metadata and track list, works out disk, loading and presentation
 * state from the library's track store, and runs the album's downloads. createMetadata or
 * updateMetadata first build an Album and its Tracks through generateMetadata and store them
 * through trackStore. startDownload or continueDownload then subscribe to trackStore progress,
 * updating _loadingState and sending Event values on events and rebuilt Tocs on tocUpdate.
 * progressDisposable is non-null while a download subscription is active: createMetadata and
 * continueDownload require it to be null, and stopLoading requires it to be set. invalidate
 * completes both subjects, and several members then fail their assertions and return early.
 */
package fi.selbenix.booklibraryui.audiobooks

import android.content.Context
import android.content.Intent
import fi.selbenix.booklibraryui.Provider
import fi.selbenix.common.Assertions
import fi.selbenix.common.DebugUtils
import fi.selbenix.common.Guid
import fi.selbenix.common.Log
import fi.selbenix.common.RAssert
import fi.selbenix.common.extensions.ifNotNullOrBlank
import fi.selbenix.common.rx.subscribeBy
import fi.selbenix.rxjava.Observable
import fi.selbenix.rxjava.Single
import fi.selbenix.rxjava.disposables.Disposable
import fi.selbenix.rxjava.subjects.PublishSubject
import java.io.File
import java.net.URL

/**
 * Simplest representation of an [Audiobook].
 *
 * @param guid [Guid] of [Audiobook].
 * @param tracks optional list of [Track]:s for the [guid].
 */
public class Audiobook internal constructor(public val guid: Guid,
                                            tracks: List<Track>?,
                                            internal var album: Album?,
                                            private val trackStore: TrackStore,
                                            private val coverImageStore: CoverImageStore) {

    /**
     * Replaced only by createMetadata and updateMetadata, with the list that trackStore.setTracks
     * returns; while empty, diskState is CREATED and presentationState is UNPRESENTABLE.
     */
    public var tracks: List<Track> = tracks ?: listOf()
        private set
    /**
     * Set only by invalidate and never reset; guarded members check it through assertOrElse.
     */
    private var isInvalidated: Boolean = false
        private set

    /**
     * Emits a newly built Toc after updateMetadata and after each TrackDownloaded progress event,
     * and is completed by invalidate; as a PublishSubject it gives subscribers only Tocs emitted
     * after they subscribe, so latestToc holds the current one.
     */
    private val tocUpdateSubject = PublishSubject.create<Toc>()

    internal val tocUpdate: Observable<Toc> = tocUpdateSubject
    /**
     * Written only by the diskState getter, and only when tracks exist;
     * updateStatesDueToDownloadProgress compares a fresh diskState against it to detect a change.
     */
    private var lastKnownDiskState = DiskState.CREATED
    /**
     * Assigned by generateToc, which runs from loadState, updateMetadata and download progress;
     * playbackInfoAtPosition reads its entry durations.
     */
    internal var latestToc: Toc? = null
    /**
     * Cleared by the progress stream's doFinally and by stopLoading.
     */
    private var progressDisposable: Disposable? = null

    public enum class DiskState {
        // In-memory state, until tracks for the given audiobook has been given
        CREATED,
        // TrackStore has no tracks for the given Audiobook
        UNDOWNLOADED,
        // TrackStore has just some files
        PARTIALLY_DOWNLOADED,
        // TrackStore has a clone of tracks for the given Audiobook
        DOWNLOADED
    }

    public data class LoadingState(val totalBytesDownloaded: Long, val totalExpectedByteLength: Long)
    public enum class PresentationState { UNPRESENTABLE, PRESENTABLE }

    // Throws when hard assertions are enabled, otherwise logs and runs onFailure
    private inline fun assertOrElse(condition: Boolean, onFailure: () -> Unit) {
        if (!condition) {
            if (RAssert.hardAssertionsEnabled) {
                throw AssertionError("Assertion failure!")
            }
            Log.error { "Assertion failure!" }
            DebugUtils.printStackTrace(2)
            // Because the function is inline, a lambda such as { return null } returns from the
            // calling member, so the caller stops right after the error is logged.
            onFailure()
        }
    }

    /**
     * Fetch the current [DiskState] of [Audiobook] by using [TrackStore].
     */
    public val diskState: DiskState
    get() {
        // Recomputed from the store on every read. For example, three tracks reported Downloaded,
        // Downloaded and anything else give PARTIALLY_DOWNLOADED. With no library, state is null
        // for every track, so a non-empty list reads as UNDOWNLOADED.
        return if (tracks.isEmpty()) {
            DiskState.CREATED
        } else {
            val allDownloadedOrProcessing = tracks.all { state(it) is TrackState.Downloaded }
            val currentState: DiskState
            currentState = if (allDownloadedOrProcessing) { DiskState.DOWNLOADED }
            else if (tracks.any { state(it) is TrackState.Downloaded }) { DiskState.PARTIALLY_DOWNLOADED }
            else { DiskState.UNDOWNLOADED }
            lastKnownDiskState = currentState
            currentState
        }
    }

    /**
     * Queries the trackStore of the library from Provider, not the trackStore passed to the
     * constructor; returns null when there is no library.
     */
    private fun state(track: Track) = getLibrary()?.trackStore?.state(track.guid)

    /**
     * Set when a download starts and on each Progress event; cleared on completion, failure,
     * stopLoading and in the progress stream's doFinally.
     */
    private var _loadingState: LoadingState? = null
    /**
     * @return [LoadingState]? which is non-null when downloading is happening.
     */
    public val loadingState: LoadingState?
        get() {
            assertOrElse(!isInvalidated) { return null }
            return _loadingState
        }

    /**
     * @return [PresentationState.PRESENTABLE] when the given [Audiobook] has tracks.
     */
    public val presentationState: PresentationState
    get() {
        assertOrElse(!isInvalidated) { return PresentationState.UNPRESENTABLE }
        return if (tracks.isEmpty()) PresentationState.UNPRESENTABLE else PresentationState.PRESENTABLE
    }

    /**
     * @return the version of [Album] as an [Int]?
     */
    public fun getVersion(): Int? = album?.archiveVersion

    /**
     * @return `true`, when [album] is of [Kind.MUSIC] kind.
     */
    internal fun isMusic(): Boolean = album?.kind == Kind.MUSIC

    private fun getLibrary(): AudiobookLibrary? = Provider.audiobookLibrary.get()

    private val eventPublisher = PublishSubject.create<Event>()

    /**
     * Subscribe to events of different kinds to get an update if any parameter of existing [Audiobook] has changed.
     *
     * @return [Observable] of the events.
     */
    public val events: Observable<Event> = eventPublisher

    /**
     * @return [PositionPlaybackInfo] of the [Position] in the [Audiobook] for the listener to continue with.
     */
    public fun playbackInfoAtPosition(position: Position): PositionPlaybackInfo {
        // Only CREATED, which means no tracks, gives PositionPlaybackNotAvailable. Entry durations
        // before fileIndex are multiplied by 1000 and summed. For example, durations 60, 90 and 30
        // with fileIndex 2 give 150000 plus positionInFile. A fileIndex of 0 or past the entries,
        // or a missing latestToc, gives positionInFile alone.
        when (diskState) {
            DiskState.DOWNLOADED, DiskState.PARTIALLY_DOWNLOADED, DiskState.UNDOWNLOADED -> {
                val startOffset = run {
                    val latestToc = latestToc
                    if (position.fileIndex > 0 && latestToc != null && position.fileIndex < latestToc.entries.size) {
                        // prefix sum pre-calculation
                        latestToc.entries.take(position.fileIndex).map { entry -> entry.duration * 1000 }
                                .sum()
                    } else 0
                } + position.positionInFile

                return PositionPlaybackAvailable(startOffset)
            }
            else -> return PositionPlaybackNotAvailable
        }
    }

    /**
     * Call to start downloading of the [tracks].
     */
    public fun startDownload(token: String?) {
        // Checks only that an album exists and drops the Boolean that startOrContinueDownload
        // returns.
        val actualAlbum = album
        assertOrElse(actualAlbum != null) { return }
        startOrContinueDownload(token)
    }

    public fun continueDownload(token: String?) {
        assertOrElse(!isInvalidated) { return }
        assertOrElse(progressDisposable == null) { return }
        // Resuming is allowed only from a partial download that has no active progress
        // subscription.
        assertOrElse(diskState == DiskState.PARTIALLY_DOWNLOADED) { return }

        if (album == null) {
            Log.error("No album, download hasn't been started?")
            return
        }

        // download cover image if any
        val actualCoverImageUrl = album!!.coverImageUrl
        if (actualCoverImageUrl != null) {
            coverImageStore.fetchCoverImage(actualCoverImageUrl)
        }

        fetchTrackCoverImages(tracks)
        startOrContinueDownload(token)
    }

    /**
     * Cancels the store download before disposing the progress subscription. It then sends
     * LoadingStateChanged followed by LoadingStopped; with stopPlayer set, it also invalidates a
     * player that has a current entry.
     */
    public fun stopLoading(stopPlayer: Boolean) {
        assertOrElse(!isInvalidated) { return }
        assertOrElse(progressDisposable != null) { return }

        getLibrary()?.trackStore?.cancelAlbumDownload(guid)
        progressDisposable?.dispose()
        progressDisposable = null
        _loadingState = null

        if (stopPlayer) {
            stopPlayerIfNeeded()
        }
        postOnChangedLoadingState()
        postOnStoppedLoading()
    }

    /**
     * Runs only once per audiobook: the state must be CREATED, with no active download. Album and
     * tracks are taken from what trackStore returns. When the cover fetch finishes,
     * PresentationStateChanged is sent whether or not it failed. Returns false on any failed check
     * or when metadata cannot be built.
     */
    public fun createMetadata(items: List<ItemMetadata>,
                              version: Int,
                              title: String,
                              author: String,
                              coverUrl: URL?,
                              isMusic: Boolean): Boolean {
        assertOrElse(!isInvalidated) { return false }
        assertOrElse(progressDisposable == null) { return false }
        assertOrElse(diskState == DiskState.CREATED) { return false }

        val newMetadataPair = generateMetadata(items, version, title, author, coverUrl, isMusic)
        if (newMetadataPair == null) {
            Log.error { "Could not generate metadata." }
            return false
        }

        this.album = trackStore.setAlbum(newMetadataPair.first)
        this.tracks = trackStore.setTracks(newMetadataPair.second)

        if (coverUrl != null) {
            coverImageStore.fetchCoverImage(coverUrl).subscribe { _, e ->
                postOnChangedPresentationState()
                if (e != null) {
                    Log.error(e)
                }
            }
        }

        fetchTrackCoverImages(tracks)
        return true
    }

    /**
     * Unlike createMetadata, this is allowed in any disk state once not invalidated.
     */
    public fun updateMetadata(items: List<ItemMetadata>,
                              version: Int,
                              title: String,
                              author: String,
                              coverUrl: URL?,
                              isMusic: Boolean): Boolean {
        assertOrElse(!isInvalidated) { return false }

        val newMetadataPair = generateMetadata(items, version, title, author, coverUrl, isMusic)
        if (newMetadataPair == null) {
            Log.error { "Could not generate metadata." }
            return false
        }

        // generateMetadata rejects items without a guid, so every item has one here. Example: old
        // tracks A, B, C and items B, C, D delete A from the store.
        val updatedTrackGuids = items.mapNotNull { it.guid }
        val oldTrackGuids = tracks.map { it.guid }
        val trackGuidsToRemoved = oldTrackGuids.filter { !updatedTrackGuids.contains(it) }

        trackStore.delete(guid, trackGuidsToRemoved)
        this.album = trackStore.setAlbum(newMetadataPair.first)
        this.tracks = trackStore.setTracks(newMetadataPair.second)

        fetchTrackCoverImages(tracks)

        // generateToc also stores the new Toc in latestToc before it is published.
        val newToc = generateToc()
        tocUpdateSubject.onNext(newToc)
        return true
    }

    /**
     * Must run off the main thread because it queries the track store. A Toc is built only when
     * something is downloaded; generateToc's check throws if album is still null.
     */
    internal fun loadState() {
        Assertions.assertNotMainThread()
        val currentDiskState = diskState
        if (currentDiskState == DiskState.PARTIALLY_DOWNLOADED || currentDiskState == DiskState.DOWNLOADED) {
            latestToc = generateToc()
        }
    }

    /**
     * Completing the subjects ends every current subscription to tocUpdate and events; the store
     * download for this guid is also cancelled.
     */
    internal fun invalidate() {
        isInvalidated = true
        tocUpdateSubject.onComplete()
        eventPublisher.onComplete()

        getLibrary()?.trackStore?.cancelAlbumDownload(guid)
    }

    /**
     * False both after invalidate and before any tracks exist.
     */
    public val isValid: Boolean
    get() = !(isInvalidated || tracks.isEmpty())

    private fun stopPlayerIfNeeded() {
        val library = getLibrary() ?: return
        // hasAudiobookPlayer is checked first, so audiobookPlayer is called only for an existing
        // player.
        if (library.hasAudiobookPlayer(this)) {
            val player = library.audiobookPlayer(this)
            if (player.currentTocEntry != null) {
                player.invalidate()
            }
        }
    }

    /**
     * Returns null until tracks exist, or after invalidate. The extra keys match
     * KEY_AUDIOBOOK_PLAYER_ACTIVITY_INTENT_GUID and KEY_AUDIO_START_POSITION below.
     */
    public fun intentForPlayerActivity(context: Context, position: Position?): Intent? {
        if (presentationState != PresentationState.PRESENTABLE) {
            return null
        }
        return Intent(context, AudiobookPlayerActivity::class.java).apply {
            putExtra("guid", guid.toString())

            if (position != null) {
                putExtra("audio_start_position_key", position)
            }
        }
    }

    /**
     * Events ending in Changed carry no data, so listeners reread diskState, loadingState or
     * presentationState; LoadingFailed carries the error.
     */
    public sealed class Event {
        public object LoadingStateChanged : Event()
        public object PresentationStateChanged : Event()
        public object DiskStateChanged : Event()

        public object LoadingSucceeded : Event()
        public data class LoadingFailed(public val error: Throwable) : Event()
        public object LoadingStopped : Event()
    }

    /**
     * Logs the message and returns null, so generateMetadata can abort in a single expression.
     */
    private fun generateMetadataError(string: String): Pair<Album, List<Track>>? {
        Log.error { string }
        return null
    }

    /**
     * Builds one Track per item, in item order; a single item without a guid aborts everything
     * with null. Each track shares the version and kind and gets this audiobook's guid in
     * baseAlbumGuids. The artist falls back to the album author when ifNotNullOrBlank yields null.
     */
    private fun generateMetadata(items: List<ItemMetadata>,
                                 version: Int,
                                 title: String,
                                 author: String,
                                 url: URL?,
                                 isMusic: Boolean): Pair<Album, List<Track>>? {
        val tracks: MutableList<Track> = ArrayList()
        for (item in items) {
            val trackGuid = item.guid ?: return generateMetadataError("No track GUID: $item")
            val duration = item.duration
            val byteLength = item.byteLength
            val itemTitle = item.title.ifNotNullOrBlank()
            val artist = item.artist.ifNotNullOrBlank() ?: author
            val kind = if (isMusic) Kind.MUSIC else Kind.BOOK
            val coverImageUrl = item.coverImageUrl
            val audioAsset = item.audioAsset
            val trackModel = Track(guid = trackGuid,
                                   title = itemTitle,
                                   artist = artist,
                                   byteLength = byteLength,
                                   duration = duration,
                                   kind = kind,
                                   version = version,
                                   coverImageUrl = coverImageUrl,
                                   baseAlbumGuids = setOf(this.guid),
                                   audioAsset = audioAsset)
            tracks.add(trackModel)
        }
        val newAlbum = Album(guid = guid,
                             artist = author,
                             title = title,
                             kind = if (isMusic) Kind.MUSIC else Kind.BOOK,
                             coverImageUrl = url,
                             archiveVersion = version,
                             trackGuids = tracks.map { it.guid })
        return Pair(newAlbum, tracks)
    }

    /**
     * Needs a non-null album with a non-null title and artist; otherwise check or !! throws.
     */
    internal fun generateToc(): Toc {
        check(album != null)

        val entries = generateTocEntries(tracks)
        val tocGuid = guid.toString()
        val toc = Toc(tocGuid, album?.coverImageUrl?.let { coverImageStore.coverImageFile(it) },
                      album?.coverImageUrl, AudiobookInfo(album?.title!!, album?.artist!!, album?.kind == Kind.MUSIC),
                      entries)
        latestToc = toc
        return toc
    }

    private fun generateTocEntries(list: List<Track>): List<TocEntry> {
        // The index comes from list position, and isAvailableOffline is true only when the library
        // store reports TrackState.Downloaded.
        return list.mapIndexed { index, item ->
            val entryDuration = item.duration
            val entryTitle = item.title
            val entryArtist = item.artist
            val entryTrackGuid = item.guid
            val entryCoverImageFile = item.coverImageUrl?.let { coverImageStore.coverImageFile(it) }
            val entryCoverImageUrl = item.coverImageUrl
            val isOfflineAvailable = state(item) == TrackState.Downloaded
            TocEntry(duration = entryDuration,
                     title = entryTitle,
                     artist = entryArtist,
                     index = index,
                     guid = entryTrackGuid,
                     coverImageFile = entryCoverImageFile,
                     coverImageUrl = entryCoverImageUrl,
                     isAvailableOffline = isOfflineAvailable)
        }
    }

    private fun fetchTrackCoverImages(tracks: List<Track>) {
        // distinct makes a cover shared by several tracks be fetched once; only a successful zip
        // is logged.
        val coverUrls = tracks.mapNotNull { it.coverImageUrl }.distinct()
        if (coverUrls.isNotEmpty()) {
            val coverFilesObservable = coverUrls.map { url ->
                coverImageStore.fetchCoverImage(url)
            }
            Single.zip(coverFilesObservable) { it.map { obj -> obj as File } }.subscribeBy(
                    onSuccess = { fetched -> Log.debug("Fetched ${fetched.size} images") })
        }
    }

    private fun startOrContinueDownload(token: String?): Boolean {
        // Returns false and starts nothing when there are no tracks or no album; otherwise it
        // returns the result of trackStore.downloadTracks.
        if (tracks.isEmpty() || album == null || album!!.guid == null) {
            return false
        }
        val itemGuids = tracks.map { it.guid }.distinct()
        val albumGuid = album!!.guid

        val albumItems = tracks

        val downloadRequest = trackStore.downloadTracks(albumGuid.toString(), itemGuids, token)
        // doFinally runs on completion, error or disposal, so each way of ending clears the
        // loading state and progressDisposable.
        val downloadObservable = trackStore.progress(itemGuids).doFinally {
            _loadingState = null
            progressDisposable?.dispose()
            progressDisposable = null
        }
        // Waiting is ignored. AllTracksDownloaded clears the loading state and sends
        // DiskStateChanged, LoadingStateChanged and LoadingSucceeded, in that order.
        progressDisposable = downloadObservable.subscribeBy(onError = { onDownloadError(it as Exception) }, onNext = { next ->
            when (next) {
                is DownloadProgress.Waiting -> {

                }
                is DownloadProgress.TrackDownloaded -> {
                    updateStatesDueToDownloadProgress()
                }
                is DownloadProgress.AllTracksDownloaded -> {
                    _loadingState = null
                    postOnChangedDiskState()
                    postOnChangedLoadingState()
                    postOnSucceededLoading()
                }
                is DownloadProgress.DownloadFailed -> {
                    onDownloadError(next.error)
                }
                is DownloadProgress.Progress -> {
                    _loadingState = LoadingState(next.bytesDownloaded, next.bytesExpected)
                    postOnChangedLoadingState()
                }
            }
        })
        // The initial total is the sum of track byteLengths; tracks of 1000 and 2500 bytes give
        // LoadingState(0, 3500).
        val totalExpectedByteLength = albumItems.map { it.byteLength }.sum()
        _loadingState = LoadingState(0, totalExpectedByteLength)
        postOnChangedLoadingState()
        return downloadRequest
    }

    /**
     * Sends the same sequence as a successful download, except that it ends with LoadingFailed
     * carrying the error.
     */
    private fun onDownloadError(error: Throwable) {
        Log.error("Failed", error)
        _loadingState = null
        postOnChangedDiskState()
        postOnChangedLoadingState()
        postOnFailedLoading(error)
    }

    private fun updateStatesDueToDownloadProgress() {
        // Read before the diskState getter below overwrites lastKnownDiskState; reversing the
        // order would always compare equal values.
        val currentState = lastKnownDiskState
        if (diskState != currentState) {
            postOnChangedDiskState()
        }
        val newToc = generateToc()
        tocUpdateSubject.onNext(newToc)
    }

    private fun postOnChangedDiskState() {
        eventPublisher.onNext(Event.DiskStateChanged)
    }

    private fun postOnChangedPresentationState() {
        eventPublisher.onNext(Event.PresentationStateChanged)
    }

    private fun postOnChangedLoadingState() {
        eventPublisher.onNext(Event.LoadingStateChanged)
    }

    private fun postOnSucceededLoading() {
        eventPublisher.onNext(Event.LoadingSucceeded)
    }

    private fun postOnStoppedLoading() {
        eventPublisher.onNext(Event.LoadingStopped)
    }

    private fun postOnFailedLoading(error: Throwable) {
        eventPublisher.onNext(Event.LoadingFailed(error))
    }
}

/**
 * Same literal that intentForPlayerActivity uses for the audiobook guid extra.
 */
const val KEY_AUDIOBOOK_PLAYER_ACTIVITY_INTENT_GUID = "guid"

/**
 * Same literal that intentForPlayerActivity uses for the optional start position extra.
 */
const val KEY_AUDIO_START_POSITION = "audio_start_position_key"
