/*
 * Runs one download of a book, audiobook, podcast episode or edition and reports its progress
 * through a single Listener. startDownload dispatches on whichever source the constructor was
 * given. Epubs and book audiobooks first fetch DownloadInfo through BookDownloadInfoDownload;
 * podcast episodes fetch it as a Single; editions go through the Editions presenter. The fetched
 * info drives the Book or Audiobook, whose own events are forwarded to the listener. cancel() sets
 * a shared flag that late info callbacks check before acting, and stops whatever loading object is
 * active.
 */
package fi.selbenix.booklibraryui.download

import fi.selbenix.booklibraryui.BookLibraryUrlProvider
import fi.selbenix.booklibraryui.BooksEdition
import fi.selbenix.booklibraryui.audiobooks.Audiobook
import fi.selbenix.booklibraryui.audiobooks.ItemMetadata
import fi.selbenix.booklibraryui.books.Book
import fi.selbenix.booklibraryui.entitlements.FailureReason
import fi.selbenix.booklibraryui.feed.DownloadInfo
import fi.selbenix.booklibraryui.feed.MediaKind
import fi.selbenix.booklibraryui.feed.PodcastEpisode
import fi.selbenix.booklibraryui.imageloading.CoverInfoProvider
import fi.selbenix.booklibraryui.metadata.BookMetadata
import fi.selbenix.booklibraryui.metadata.Metadata
import fi.selbenix.common.DebugUtils
import fi.selbenix.common.Guid
import fi.selbenix.common.Log
import fi.selbenix.common.RAssert
import fi.selbenix.common.interfaces.Cancelable
import fi.selbenix.common.interfaces.IUrlDownloadQueue
import fi.selbenix.common.interfaces.UrlDownloadFactory
import fi.selbenix.common.promise.ProviderSingleWrapper
import fi.selbenix.common.rx.subscribeBy
import fi.selbenix.common.shared.TokenProvider
import fi.selbenix.editions.DownloadInfoException
import fi.selbenix.editions.DownloadProgressListener
import fi.selbenix.editions.Editions
import fi.selbenix.rxjava.disposables.Disposable

import java.net.URL

/**
 * The constructor receives the source to download: either an edition together with its Editions
 * manager, or an epub, or an audiobook. downloadFullAudiobook decides whether an audiobook is
 * fully downloaded or only made presentable.
 */
class BookDownload(private val guid: Guid,
                   private val kind: MediaKind,
                   private val downloadRequirements: DownloadRequirements,
                   private val metadata: Metadata,
                   private var epub: Book? = null,
                   private var audiobook: Audiobook? = null,
                   internal var downloadFullAudiobook: Boolean = true,
                   private var edition: BooksEdition? = null,
                   private var editions: Editions? = null,
                   private val listener: Listener) {
    /**
     * Set by cancel(); info-download callbacks return early when it is true, so a cancelled
     * download never starts its Book or Audiobook.
     */
    private var isCancelled = false
    /**
     * Subscription to the audiobook's event stream; only dispose() releases it, cancel() does not.
     */
    private var audiobookDisposable: Disposable? = null
    /**
     * Handle of the running edition download; it is cleared when the edition finishes, fails or is
     * cancelled.
     */
    internal var downloadingEdition: Cancelable? = null
    /**
     * Latest edition progress, readable by callers after onDownloadProgress; it is null before an
     * edition download starts and after it ends.
     */
    var editionLoadingState: BooksEdition.LoadingState? = null
        private set

    init {
        // The xor chain passes when an odd number of the three sources are set. For example, only
        // epub set gives false xor true xor false, which passes; epub and audiobook both set gives
        // true xor true, which is false, so check throws IllegalStateException.
        check((((edition != null && editions != null) xor (epub != null)) xor (audiobook != null)))
    }

    /**
     * Each non-null source starts its own path; with the init check, normally exactly one runs.
     */
    fun startDownload() {
        epub?.also { epub -> startDownloadingEpub(guid, kind, epub, listener) }
        audiobook?.also { audiobook -> startDownloadingAudiobook(guid, kind, audiobook, listener) }
        edition?.also { edition -> startDownloadingEdition(edition, listener) }
    }

    fun dispose() {
        audiobookDisposable?.dispose()
    }

    /**
     * Shared services handed to each BookDownloadInfoDownload; coverImageUrl also reads
     * coverInfoProvider for playlist tracks.
     */
    data class DownloadRequirements(val urlProvider: BookLibraryUrlProvider,
                                    val downloadFactory: UrlDownloadFactory,
                                    val downloadQueue: IUrlDownloadQueue,
                                    val tokenProvider: TokenProvider,
                                    val coverInfoProvider: ProviderSingleWrapper<CoverInfoProvider>)

    /**
     * Second stage of an audiobook download: it turns DownloadInfo into item metadata, wires
     * audiobook events to the listener, creates on-disk metadata when needed, then starts or
     * resumes the download.
     */
    private fun startDownloadingAudiobook(audiobook: Audiobook, guid: Guid, downloadInfo: DownloadInfo, token: String?, listener: Listener) {
        val audioItems = downloadInfo.audioItems
        if (audioItems.isNullOrEmpty()) {
            listener.onDownloadFailed(FailureReason.MissingMetadata("No audio items received"))
            return
        }

        /**
         * Items lacking a guid or an audio asset are dropped here, so any drop shows up as a size
         * difference below.
         */
        val itemMetadataList = audioItems
                .mapNotNull {
                    val itemGuid = it.guid
                    val audioAsset = it.audioAsset
                    if (itemGuid != null && audioAsset != null) {
                        ItemMetadata(it.title, it.artist, itemGuid, coverImageUrl(downloadInfo, this, itemGuid), audioAsset)
                    } else {
                        null
                    }
                }
        /**
         * For example, 5 items received with one missing its guid gives 4 vs 5, and the whole
         * download fails rather than playing a partial book.
         */
        if (itemMetadataList.size != audioItems.size) {
            // With hard assertions enabled this throws; otherwise it logs, prints a stack trace
            // and reports MissingMetadata to the listener.
            if (RAssert.hardAssertionsEnabled) {
                throw AssertionError("Assertion failure!")
            }
            Log.error { "Assertion failure!" }
            DebugUtils.printStackTrace(2)
            listener.onDownloadFailed(FailureReason.MissingMetadata("Item metadata size mismatch: ${itemMetadataList.size} valid items vs ${audioItems.size} received"))
            return
        }

        /**
         * Books and podcasts credit the author, albums and playlists the artist; a null result is
         * stored as an empty string below.
         */
        val author = when (downloadInfo.kind) {
            MediaKind.BOOK,
            MediaKind.PODCAST -> downloadInfo.author
            MediaKind.ALBUM,
            MediaKind.PLAYLIST -> downloadInfo.artist
        }

        /**
         * The subscription is set up before metadata creation and the start calls, so any event
         * those calls raise is forwarded to the listener.
         */
        audiobookDisposable = audiobook.events.subscribe {
            when (it) {
                is Audiobook.Event.DiskStateChanged -> Log.verbose { "Disk state changed: ${audiobook.diskState}" }
                is Audiobook.Event.PresentationStateChanged -> {
                    Log.verbose { "Presentation state changed: ${audiobook.presentationState}" }
                    listener.onChangedPresentationState()
                    // Without a full download, becoming presentable completes the download
                    if (!downloadFullAudiobook && audiobook.presentationState == Audiobook.PresentationState.PRESENTABLE) {
                        listener.onDownloadCompleted()
                    }
                }
                is Audiobook.Event.LoadingStateChanged -> {
                    Log.verbose { "Loading state changed: ${audiobook.loadingState}" }
                    // Every loading-state change is reported as progress; the listener reads the
                    // audiobook itself for details.
                    listener.onDownloadProgress()
                }
                is Audiobook.Event.LoadingSucceeded -> {
                    Log.verbose { "Loading succeeded" }
                    listener.onDownloadCompleted()
                }
                is Audiobook.Event.LoadingStopped -> {
                    Log.verbose { "Loading stopped" }
                    listener.onDownloadStopped()
                }
                is Audiobook.Event.LoadingFailed -> {
                    Log.error(it.error)
                    listener.onDownloadFailed(FailureReason.BookDownloadFailed)
                }
            }
        }

        /**
         * Metadata is written only for an audiobook still in CREATED; an audiobook already past
         * that state keeps its metadata.
         */
        if (audiobook.diskState == Audiobook.DiskState.CREATED) {
            if (!audiobook.createMetadata(itemMetadataList, downloadInfo.version, downloadInfo.title, author ?: "", downloadInfo.audioCoverUrl, downloadInfo.isMusic)) {
                if (RAssert.hardAssertionsEnabled) {
                    throw AssertionError("Assertion failure!")
                }
                Log.error { "Assertion failure!" }
                DebugUtils.printStackTrace(2)
                listener.onDownloadFailed(FailureReason.BookDownloadFailed)
                return
            }
        }

        /**
         * createMetadata returning true is still expected to move the disk state out of CREATED;
         * staying there is treated as a failed download.
         */
        if (audiobook.diskState == Audiobook.DiskState.CREATED) {
            if (RAssert.hardAssertionsEnabled) {
                throw AssertionError("Assertion failure!")
            }
            Log.error { "Assertion failure!" }
            DebugUtils.printStackTrace(2)
            listener.onDownloadFailed(FailureReason.BookDownloadFailed)
            return
        }

        /**
         * When downloadFullAudiobook is false, nothing is started here; completion then comes from
         * the PRESENTABLE branch in the event handler.
         */
        if (downloadFullAudiobook) {
            when (audiobook.diskState) {
                Audiobook.DiskState.UNDOWNLOADED -> audiobook.startDownload(token)
                Audiobook.DiskState.PARTIALLY_DOWNLOADED -> audiobook.continueDownload(token)
                Audiobook.DiskState.DOWNLOADED -> {
                    Log.warn { "Book $guid already downloaded" }
                    listener.onDownloadCompleted()
                }
                Audiobook.DiskState.CREATED -> {
                    Log.warn { "Expected `UNDOWNLOADED`!" }
                    listener.onDownloadFailed(FailureReason.BookDownloadFailed)
                }
            }
        }
    }

    /**
     * Books get no per-item cover, playlist tracks each look up their own cover (null if the
     * provider or its info is absent), and albums and podcasts share the collection cover.
     */
    private fun coverImageUrl(info: DownloadInfo, download: BookDownload, guid: Guid): URL? {
        return when (info.kind) {
            MediaKind.BOOK -> null
            MediaKind.PLAYLIST -> {
                val coverInfoProvider = download.downloadRequirements.coverInfoProvider.get()
                val coverInfo = coverInfoProvider?.coverInfoForTrack(guid)
                coverInfo?.url
            }
            MediaKind.ALBUM,
            MediaKind.PODCAST -> info.audioCoverUrl
        }
    }

    /**
     * onDownloadWillStart fires before dispatch, so it is reported even when the metadata type is
     * unknown and the download fails at once.
     */
    private fun startDownloadingAudiobook(guid: Guid, kind: MediaKind, audiobook: Audiobook, listener: Listener) {
        listener.onDownloadWillStart()
        when (metadata) {
            is BookMetadata -> startDownloadingAudiobookWithInfoDownload(guid, kind, audiobook, listener)
            is PodcastEpisode -> startDownloadingPodcast(metadata, guid, audiobook, listener)
            else -> {
                Log.error { "Unknown metadata type" }
                listener.onDownloadFailed(FailureReason.Other)
            }
        }
    }

    /**
     * Fetches DownloadInfo and a token for the guid, then continues in the five-argument
     * startDownloadingAudiobook with either the original audiobook or its replacement.
     */
    private fun startDownloadingAudiobookWithInfoDownload(guid: Guid, kind: MediaKind, audiobook: Audiobook, listener: Listener) {
        val infoDownload = BookDownloadInfoDownload(downloadRequirements)
        infoDownload.downloadInfoForGuid(guid, kind, metadata.isFreelyAvailable, object : BookDownloadInfoDownload.Listener {
            override fun onDownloadCompleted(downloadInfo: DownloadInfo, token: String?) {
                if (isCancelled) return

                // Writing the replacement into the field lets cancel() stop the object that is
                // actually loading.
                val replacementBook = updateAudiobookIfNeeded(audiobook, downloadInfo, listener)
                if (replacementBook != null) {
                    this@BookDownload.audiobook = replacementBook
                }

                val book = replacementBook ?: audiobook
                listener.onDownloadDidStart(book)
                startDownloadingAudiobook(book, guid, downloadInfo, token, listener)
            }

            override fun onDownloadFailed(failureReason: FailureReason) {
                if (isCancelled) return

                listener.onDownloadFailed(failureReason)
            }
        })
    }

    /**
     * Returns null when the audiobook has no stored version or the stored version matches the
     * server's; otherwise the listener supplies a replacement. For example, stored version 3
     * against server version 4 yields a new Audiobook. A listener returning any other type causes
     * a ClassCastException.
     */
    private fun updateAudiobookIfNeeded(audiobook: Audiobook, downloadInfo: DownloadInfo, listener: Listener): Audiobook? {
        if (audiobook.getVersion() == null || audiobook.getVersion() == downloadInfo.version) {
            return null
        }
        Log.debug { "Audiobook '${audiobook.guid}' updated, replacing" }
        return listener.onVersionUpdated(audiobook) as Audiobook
    }

    /**
     * Unlike the book path, onDownloadDidStart is reported before the episode's info is fetched.
     * The success value pairs the DownloadInfo with the token.
     */
    private fun startDownloadingPodcast(podcastEpisode: PodcastEpisode, guid: Guid, audiobook: Audiobook, listener: Listener) {
        listener.onDownloadDidStart(audiobook)
        BookDownloadInfoDownload(downloadRequirements)
                .downloadInfoForPodcastEpisode(podcastEpisode)
                .subscribeBy(
                        onError = {
                            Log.error(it)
                            listener.onDownloadFailed(FailureReason.Other)
                        },
                        onSuccess = {
                            if (!isCancelled) {
                                startDownloadingAudiobook(audiobook, guid, it.first, it.second, listener)
                            }
                        }
                )
    }

    /**
     * Same rule as updateAudiobookIfNeeded: a null or matching version keeps the current epub, and
     * a different version asks the listener for a replacement Book.
     */
    private fun updateEpubIfNeeded(epub: Book, downloadInfo: DownloadInfo, listener: Listener): Book? {
        if (epub.version == null || epub.version == downloadInfo.version) {
            return null
        }
        Log.debug { "Epub '${epub.guid}' updated, replacing" }
        return listener.onVersionUpdated(epub) as Book /* book type shouldn't change! */
    }

    /**
     * Mirrors the audiobook info download, but onDownloadWillStart is reported only after the info
     * request has been issued.
     */
    private fun startDownloadingEpub(guid: Guid, kind: MediaKind, epub: Book, listener: Listener) {
        val infoDownload = BookDownloadInfoDownload(downloadRequirements)
        infoDownload.downloadInfoForGuid(guid, kind, metadata.isFreelyAvailable, object : BookDownloadInfoDownload.Listener {
            override fun onDownloadCompleted(downloadInfo: DownloadInfo, token: String?) {
                if (isCancelled) return

                val replacementBook = updateEpubIfNeeded(epub, downloadInfo, listener)
                if (replacementBook != null) {
                    this@BookDownload.epub = replacementBook
                }

                val book = replacementBook ?: epub
                listener.onDownloadDidStart(book)
                startDownloadingEpub(book, guid, downloadInfo, listener)
            }

            override fun onDownloadFailed(failureReason: FailureReason) {
                if (isCancelled) return

                listener.onDownloadFailed(failureReason)
            }
        })
        listener.onDownloadWillStart()
    }

    /**
     * Both key and iv must be present: a fresh download uses them with the URL and version, and a
     * resumed one passes them again.
     */
    private fun startDownloadingEpub(epub: Book, guid: Guid, downloadInfo: DownloadInfo, listener: Listener) {
        if (downloadInfo.key == null || downloadInfo.iv == null) {
            listener.onDownloadFailed(FailureReason.MissingMetadata("Missing key and/or iv"))
            return
        }

        // Assigning the listener replaces any earlier one on this Book, so its state changes reach
        // only this download.
        epub.listener = object : Book.Listener {
            override fun onChangedDiskState() {
                Log.verbose { "${epub.diskState}" }
            }

            override fun onChangedPresentationState() {
                Log.verbose { "${epub.presentationState}" }
                listener.onChangedPresentationState()
            }

            override fun onChangedLoadingState() {
                Log.verbose { "${epub.loadingState}" }
                listener.onDownloadProgress()
            }

            override fun onSucceededLoading() {
                Log.verbose { "" }
                listener.onDownloadCompleted()
            }

            override fun onStoppedLoading() {
                Log.verbose { "" }
                listener.onDownloadStopped()
            }

            override fun onFailedLoading(error: Exception) {
                Log.error(error)
                listener.onDownloadFailed(FailureReason.BookDownloadFailed)
            }
        }

        // DiskState values other than the three listed fall to the else branch, which starts
        // nothing and reports nothing.
        when (epub.diskState) {
            Book.DiskState.UNDOWNLOADED -> epub.startDownload(downloadInfo.url, downloadInfo.version, downloadInfo.key, downloadInfo.iv)
            Book.DiskState.PARTIALLY_DOWNLOADED -> epub.continueDownload(downloadInfo.key, downloadInfo.iv)
            Book.DiskState.DOWNLOADED -> {
                Log.warn { "Book $guid already downloaded" }
                listener.onDownloadCompleted()
            }
            else -> {
                // no action needed
            }
        }
    }

    /**
     * Without an Editions manager no edition can be found, so the download fails at once with
     * FailureReason.Other.
     */
    private fun startDownloadingEdition(edition: BooksEdition, listener: Listener) {
        val editionManager = editions
        if (editionManager == null) {
            listener.onDownloadFailed(FailureReason.Other)
            return
        }

        // A missing edition triggers one feed refresh and a second lookup; if that also returns
        // null, startDownloadingEditionDownload reports MissingMetadata.
        editionManager.editionProvider.edition(edition.uuid) { loadedEdition ->
            if (loadedEdition == null) {
                // Refresh the feed and look the edition up again
                editionManager.updateFeed {
                    editionManager.editionProvider.edition(edition.uuid) { downloadedEdition ->
                        startDownloadingEditionDownload(this, editionManager, listener, downloadedEdition)
                    }
                }
                return@edition
            }

            startDownloadingEditionDownload(this, editionManager, listener, loadedEdition)
        }
    }

    /**
     * A null edition and a null cancelable from the presenter both end in the same MissingMetadata
     * failure.
     */
    private fun startDownloadingEditionDownload(download: BookDownload, editions: Editions, listener: Listener, edition: fi.selbenix.editions.Edition?) {
        if (edition == null) {
            listener.onDownloadFailed(FailureReason.MissingMetadata("Edition not found or already downloaded"))
            return
        }

        // Keeping the returned Cancelable is what lets cancel() stop an edition download in
        // progress.
        val cancelable = downloadEdition(editions, edition, listener)
        if (cancelable != null) {
            download.downloadingEdition = cancelable
        } else {
            listener.onDownloadFailed(FailureReason.MissingMetadata("Edition not found or already downloaded"))
        }
    }

    /**
     * Adapts the presenter's progress callbacks into listener calls and keeps editionLoadingState
     * in step with them.
     */
    private fun downloadEdition(editions: Editions, edition: fi.selbenix.editions.Edition, listener: Listener): Cancelable? =
            editions.editionPresenter.downloadEdition(edition, object : DownloadProgressListener {
                override fun editionWillStartDownload(edition: fi.selbenix.editions.Edition) {
                    listener.onDownloadWillStart()
                    // The state is set to progress -1f with zero bytes when the download is
                    // announced, before any real progress report arrives.
                    editionLoadingState = BooksEdition.LoadingState(-1f, 0, 0, false)
                }

                override fun editionDownloadProgress(edition: fi.selbenix.editions.Edition, progress: Float, isBeingPreparedForPresentation: Boolean, downloadedBytes: Long, expectedTotalBytes: Long) {
                    editionLoadingState = BooksEdition.LoadingState(progress, downloadedBytes, expectedTotalBytes, isBeingPreparedForPresentation)
                    listener.onDownloadProgress()
                }

                override fun editionDidFailWithNoEntitlements(edition: fi.selbenix.editions.Edition?) {}

                // Both terminal callbacks clear the handle and the state, so a later cancel() has
                // nothing to cancel for the edition.
                override fun editionDidFailDownload(edition: fi.selbenix.editions.Edition, exception: Throwable?) {
                    downloadingEdition = null
                    editionLoadingState = null
                    // The three entitlement exceptions map to NoEntitlements; any other exception,
                    // including null, maps to BookDownloadFailed.
                    val reason = when (exception) {
                        is DownloadInfoException.InvalidEntitlements,
                        is DownloadInfoException.NoEntitlements,
                        is DownloadInfoException.EntitlementsExpired -> FailureReason.NoEntitlements
                        else -> FailureReason.BookDownloadFailed
                    }
                    listener.onDownloadFailed(reason)
                }

                override fun editionDidDownload(edition: fi.selbenix.editions.Edition) {
                    downloadingEdition = null
                    editionLoadingState = null
                    listener.onDownloadCompleted()
                }
            })

    /**
     * The flag is set first so info callbacks arriving after this point do nothing. Loading
     * objects are stopped only when they report a loading state, and the edition handle is
     * cancelled and dropped.
     */
    fun cancel() {
        isCancelled = true
        epub?.run { if (loadingState != null) stopLoading() }
        audiobook?.run { if (loadingState != null) stopLoading(false) }
        downloadingEdition?.cancel()
        downloadingEdition = null
    }

    /**
     * Receives every outcome of a download. onVersionUpdated gets the outdated Book or Audiobook
     * and must return a replacement of the same type. onDownloadDidStart gets the object actually
     * being downloaded, which may be that replacement.
     */
    interface Listener {
        fun onVersionUpdated(book: Any): Any

        fun onDownloadWillStart()
        fun onDownloadDidStart(book: Any)
        fun onDownloadProgress()
        fun onDownloadCompleted()
        fun onDownloadFailed(failureReason: FailureReason)
        fun onDownloadStopped()
        fun onChangedPresentationState()
    }
}
