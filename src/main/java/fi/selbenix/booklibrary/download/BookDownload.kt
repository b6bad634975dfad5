/*
 * Downloads one library item, which is an epub Book, an Audiobook, or an Edition handled by
 * Editions. For epubs and audiobooks it first fetches a DownloadInfo through
 * BookDownloadInfoDownload. If the local copy's version differs, it lets the Listener supply a
 * replacement object. It then attaches its own listener to the media object and starts or resumes
 * the download according to its disk state. Editions go through the edition presenter, with one
 * retry after a feed update. Every outcome is reported to the Listener, and cancel() sets a flag
 * that the asynchronous callbacks check before reporting anything.
 */
package fi.selbenix.booklibrary.download

import fi.selbenix.audiobooks.Audiobook
import fi.selbenix.audiobooks.ItemMetadata
import fi.selbenix.booklibrary.Edition
import fi.selbenix.booklibrary.entitlements.FailureReason
import fi.selbenix.booklibrary.feed.DownloadInfo
import fi.selbenix.booklibrary.feed.MediaKind
import fi.selbenix.books.Book
import fi.selbenix.common.DebugUtils
import fi.selbenix.common.Guid
import fi.selbenix.common.Log
import fi.selbenix.common.RAssert
import fi.selbenix.common.interfaces.Cancelable
import fi.selbenix.common.interfaces.IUrlDownloadQueue
import fi.selbenix.common.interfaces.UrlDownloadFactory
import fi.selbenix.common.shared.TokenProvider
import fi.selbenix.editions.DownloadProgressListener
import fi.selbenix.editions.Editions
import java.net.URL
import java.util.UUID

/**
 * epub and audiobook are vars because a version update replaces them with the object returned by
 * Listener.onVersionUpdated. Later cancel() calls therefore stop the replacement, not the stale
 * copy.
 */
class BookDownload(
    private val guid: Guid,
    private val kind: MediaKind,
    private val downloadRequirements: DownloadRequirements,
    private val isFreelyAvailable: Boolean,
    private var epub: Book? = null,
    private var audiobook: Audiobook? = null,
    edition: Edition? = null,
    editions: Editions? = null,
    private val listener: Listener
) {

    /**
     * Handed to a fresh BookDownloadInfoDownload each time download info is requested for an epub
     * or an audiobook.
     */
    data class DownloadRequirements(
        val bookPrefixUrl: URL,
        val albumPrefixUrl: URL?,
        val downloadFactory: UrlDownloadFactory,
        val downloadQueue: IUrlDownloadQueue,
        val tokenProvider: TokenProvider
    )

    /**
     * Filled only on the edition path. It is set to a placeholder with progress -1f when the
     * download is about to start, replaced on each progress callback, and cleared to null on
     * completion or failure.
     */
    var editionLoadingState: Edition.LoadingState? = null
        private set
    /**
     * Handle for the running edition download. It is cleared by the terminal edition callbacks and
     * by cancel(), so it is non-null only while an edition download may still be running.
     */
    private var downloadingEdition: Cancelable? = null

    /**
     * Never reset, so a cancelled BookDownload stays silent for good. It suppresses download-info
     * callbacks and the retry that follows a feed update.
     */
    private var isCancelled = false

    private val edition: Edition?
    private val editions: Editions?

    interface Listener {
        fun onDownloadDidStart(book: Any)
        // The result is cast to the same type as the argument, Audiobook or Book. An
        // implementation must return an object of that type, or the cast throws
        // ClassCastException.
        fun onVersionUpdated(book: Any): Any?
        fun onDownloadProgress()
        fun onDownloadWillStart()
        fun onDownloadStopped()
        fun onDownloadCompleted()
        fun onDownloadFailed(failureReason: FailureReason)
        fun onChangedPresentationState()
    }

    init {
        this.edition = edition
        this.editions = editions

        // True only when exactly one of epub and audiobook was given.
        val hasEpubOrAudiobook = (epub != null) xor (audiobook != null)
        val hasEdition = (this.edition != null && this.editions != null)

        // Throws IllegalStateException unless exactly one of the two flags holds. An epub alone
        // passes (true xor false). An epub together with an edition and editions fails (true xor
        // true).
        check(hasEdition xor hasEpubOrAudiobook)
    }

    /**
     * Returns the presenter's Cancelable. A null result makes startDownloadingEdition refresh the
     * feed and try once more.
     */
    private fun downloadEdition(editions: Editions, edition: Edition, listener: Listener): Cancelable? =
        editions.editionPresenter.downloadEdition(edition.uuid, object : DownloadProgressListener {
            override fun editionWillStartDownload(editionId: UUID) {
                listener.onDownloadWillStart()
                // The -1f progress marks a download that has started but has reported no byte
                // counts yet.
                editionLoadingState = Edition.LoadingState(-1f, 0, 0, false)
            }

            override fun editionDidDownload(editionId: UUID) {
                downloadingEdition = null
                editionLoadingState = null
                listener.onDownloadCompleted()
            }

            // The exception is not passed on. Every edition download failure maps to
            // BOOK_DOWNLOAD_FAILED.
            override fun editionDidFailDownload(editionId: UUID, exception: Exception?) {
                downloadingEdition = null
                editionLoadingState = null
                listener.onDownloadFailed(FailureReason.BOOK_DOWNLOAD_FAILED)
            }

            override fun editionDidFailWithNoEntitlements(editionId: UUID?) {
                downloadingEdition = null
                editionLoadingState = null
                listener.onDownloadFailed(FailureReason.NO_ENTITLEMENTS)
            }

            override fun editionDownloadProgress(
                editionId: UUID,
                progress: Float,
                isBeingPreparedForPresentation: Boolean,
                downloadedBytes: Long,
                expectedTotalBytes: Long
            ) {
                editionLoadingState = Edition.LoadingState(
                    progress,
                    downloadedBytes,
                    expectedTotalBytes,
                    isBeingPreparedForPresentation
                )
                listener.onDownloadProgress()
            }
        })

    fun cancel() {
        // The flag is set first, so download-info responses that arrive later return without
        // starting the media download.
        isCancelled = true
        with(epub) {
            // stopLoading is called only while the book reports a loading state, that is, while a
            // transfer is active.
            if (this != null && loadingState != null) {
                stopLoading()
            }
        }
        with(audiobook) {
            if (this != null && loadingState != null) {
                stopLoading()
            }
        }
        downloadingEdition?.cancel()
        downloadingEdition = null
    }

    fun startDownload() {
        // Each source that is non-null starts its own path. The init check normally leaves just
        // one of them set.
        epub?.let { startDownloadingEpub(guid, kind, epub!!, listener) }
        audiobook?.let { startDownloadingAudiobook(guid, kind, audiobook!!, listener) }
        edition?.let { startDownloadingEdition(edition, listener) }
    }

    private fun startDownloadingAudiobook(
        guid: Guid,
        kind: MediaKind,
        audiobook: Audiobook,
        listener: Listener
    ) {
        // The info request runs asynchronously. The media download begins only inside
        // onDownloadCompleted, after the cancellation check.
        BookDownloadInfoDownload(downloadRequirements).downloadInfoForGuid(guid, kind, isFreelyAvailable, object : BookDownloadInfoDownload.Listener {
            override fun onDownloadCompleted(downloadInfo: DownloadInfo, token: String?) {
                if (isCancelled) {
                    return
                }

                var book = audiobook
                // A non-null result means the server version differs. The replacement is stored in
                // the field so that cancel() and later calls act on the new object.
                val updatedBook = updateAudiobookIfNeeded(book, downloadInfo, listener)
                if (updatedBook != null) {
                    book = updatedBook
                    this@BookDownload.audiobook = updatedBook
                }

                listener.onDownloadDidStart(book)
                startDownloadingAudiobook(book, guid, downloadInfo, token, listener)
            }

            override fun onDownloadFailed(failureReason: FailureReason) {
                if (isCancelled) {
                    return
                }
                listener.onDownloadFailed(failureReason)
            }
        })
        // onDownloadWillStart is reported only after the info request has been issued.
        listener.onDownloadWillStart()
    }

    private fun startDownloadingEdition(edition: Edition, listener: Listener) {
        val activeEditions = editions
        // With no Editions instance there is no presenter to ask, so the download fails with
        // OTHER.
        if (activeEditions == null) {
            listener.onDownloadFailed(FailureReason.OTHER)
            return
        }
        downloadEdition(activeEditions, edition, listener)?.let {
            downloadingEdition = it
        } ?: run {
            // The first attempt could not start, so the feed is refreshed and the download retried
            // once. If the retry also returns null, the failure is MISSING_METADATA. If cancel()
            // ran during the refresh, nothing at all is reported.
            activeEditions.updateFeed {
                if (!isCancelled) {
                    val retry = downloadEdition(activeEditions, edition, listener)
                    if (retry == null) {
                        listener.onDownloadFailed(FailureReason.MISSING_METADATA)
                    } else {
                        downloadingEdition = retry
                    }
                }
            }
        }
    }

    private fun startDownloadingEpub(
        guid: Guid,
        kind: MediaKind,
        epub: Book,
        listener: Listener
    ) {
        BookDownloadInfoDownload(downloadRequirements).downloadInfoForGuid(guid, kind, isFreelyAvailable, object : BookDownloadInfoDownload.Listener {
            override fun onDownloadCompleted(downloadInfo: DownloadInfo, token: String?) {
                if (isCancelled) {
                    return
                }

                var book = epub
                val updatedBook = updateEpubIfNeeded(book, downloadInfo, listener)
                if (updatedBook != null) {
                    book = updatedBook
                    this@BookDownload.epub = updatedBook
                }

                listener.onDownloadDidStart(book)
                startDownloadingEpub(book, guid, downloadInfo, listener)
            }

            override fun onDownloadFailed(failureReason: FailureReason) {
                if (isCancelled) {
                    return
                }
                listener.onDownloadFailed(failureReason)
            }
        })
        listener.onDownloadWillStart()
    }

    private fun updateAudiobookIfNeeded(
        audiobook: Audiobook,
        downloadInfo: DownloadInfo,
        listener: Listener
    ): Audiobook? {
        // Returns null, meaning keep the current object, when the local copy has no version or its
        // version equals the one in DownloadInfo. Only a known, differing version asks the
        // listener for a replacement.
        if (audiobook.version == null || audiobook.version == downloadInfo.version) {
            return null
        }
        Log.debug { "Audiobook '${audiobook.guid}' updated, replacing" }
        return listener.onVersionUpdated(audiobook) as Audiobook
    }

    private fun updateEpubIfNeeded(
        book: Book,
        downloadInfo: DownloadInfo,
        listener: Listener
    ): Book? {
        // Same rule as for audiobooks: a missing local version or a matching one keeps the current
        // Book.
        if (book.version == null || book.version == downloadInfo.version) {
            return null
        }
        Log.debug { "Epub '${book.guid}' updated, replacing" }
        return listener.onVersionUpdated(book) as Book
    }

    private fun startDownloadingAudiobook(
        audiobook: Audiobook,
        guid: Guid,
        downloadInfo: DownloadInfo,
        token: String?,
        listener: Listener
    ) {
        val audioItems = downloadInfo.audioItems
        // An absent or empty track list cannot be downloaded, so the failure is reported as
        // MISSING_METADATA.
        if (audioItems == null || audioItems.isEmpty()) {
            listener.onDownloadFailed(FailureReason.MISSING_METADATA)
            return
        }

        // Tracks lacking a url or a length are dropped here. Any such drop fails the whole
        // download just below.
        val items = audioItems.mapNotNull { audioItem ->
            if (audioItem.url != null && audioItem.length != null) {
                ItemMetadata(
                    audioItem.url,
                    audioItem.duration,
                    audioItem.length.toLong(),
                    audioItem.title,
                    audioItem.artist,
                    audioItem.guid
                )
            } else {
                null
            }
        }
        // For example, five tracks where one has no url give four items, so the sizes differ. With
        // hard assertions enabled this throws, otherwise it logs and fails with MISSING_METADATA.
        if (items.size != audioItems.size) {
            if (RAssert.hardAssertionsEnabled) {
                throw AssertionError("Assertion failure!")
            }
            Log.error { "Assertion failure!" }
            DebugUtils.printStackTrace(2)
            listener.onDownloadFailed(FailureReason.MISSING_METADATA)
            return
        }

        // Requires at least one of author and artist. The choice between them by kind comes later.
        if (downloadInfo.author.isNullOrBlank() && downloadInfo.artist.isNullOrBlank()) {
            if (RAssert.hardAssertionsEnabled) {
                throw AssertionError("Assertion failure!")
            }
            Log.error { "Assertion failure!" }
            DebugUtils.printStackTrace(2)
            listener.onDownloadFailed(FailureReason.MISSING_METADATA)
            return
        }

        // Installed before the download starts so that no loading event is missed. It forwards
        // progress, presentation changes, failure, stop and success to the Listener. Disk-state
        // changes are only logged.
        audiobook.listener = object : Audiobook.Listener {
            override fun onChangedDiskState() {
                Log.verbose { "${audiobook.diskState}" }
            }

            override fun onChangedLoadingState() {
                Log.verbose { "${audiobook.loadingState}" }
                listener.onDownloadProgress()
            }

            override fun onChangedPresentationState() {
                Log.verbose { "${audiobook.presentationState}" }
                listener.onChangedPresentationState()
            }

            override fun onFailedLoading(error: Exception) {
                Log.error(error)
                listener.onDownloadFailed(FailureReason.BOOK_DOWNLOAD_FAILED)
            }

            override fun onStoppedLoading() {
                Log.verbose { "" }
                listener.onDownloadStopped()
            }

            override fun onSucceededLoading() {
                Log.verbose { "" }
                listener.onDownloadCompleted()
            }
        }

        // BOOK takes the author and ALBUM takes the artist. An ALBUM with a blank artist but an
        // author passes the earlier check yet still fails here. Any other kind always fails.
        val author = when {
            downloadInfo.kind == MediaKind.BOOK && downloadInfo.author?.isNotBlank() == true -> downloadInfo.author
            downloadInfo.kind == MediaKind.ALBUM && downloadInfo.artist?.isNotBlank() == true -> downloadInfo.artist
            else -> {
                listener.onDownloadFailed(FailureReason.MISSING_METADATA)
                return
            }
        }

        // A fresh download receives the full metadata and token. A partial one resumes with just
        // the token. A complete one is reported as finished right away.
        when (audiobook.diskState) {
            Audiobook.DiskState.UNDOWNLOADED -> {
                audiobook.startDownload(
                    items,
                    downloadInfo.version,
                    downloadInfo.title,
                    author,
                    downloadInfo.audioCoverUrl,
                    downloadInfo.kind == MediaKind.ALBUM,
                    token
                )
            }
            Audiobook.DiskState.PARTIALLY_DOWNLOADED -> {
                audiobook.continueDownload(token)
            }
            Audiobook.DiskState.DOWNLOADED -> {
                Log.warn { "Book $guid already downloaded" }
                listener.onDownloadCompleted()
            }
        }
    }

    private fun startDownloadingEpub(
        epub: Book,
        guid: Guid,
        downloadInfo: DownloadInfo,
        listener: Listener
    ) {
        // Both key and iv are needed to start or resume the epub. If either is missing, the
        // download fails before any listener is attached.
        val key = downloadInfo.key
        val iv = downloadInfo.iv
        if (key == null || iv == null) {
            listener.onDownloadFailed(FailureReason.MISSING_METADATA)
            return
        }

        // Same event mapping as for audiobooks: disk-state changes are logged and the other events
        // reach the Listener.
        epub.listener = object : Book.Listener {
            override fun onChangedDiskState() {
                Log.verbose { "${epub.diskState}" }
            }

            override fun onChangedLoadingState() {
                Log.verbose { "${epub.loadingState}" }
                listener.onDownloadProgress()
            }

            override fun onChangedPresentationState() {
                Log.verbose { "${epub.presentationState}" }
                listener.onChangedPresentationState()
            }

            override fun onFailedLoading(error: Exception) {
                Log.error(error)
                listener.onDownloadFailed(FailureReason.BOOK_DOWNLOAD_FAILED)
            }

            override fun onStoppedLoading() {
                Log.verbose { "" }
                listener.onDownloadStopped()
            }

            override fun onSucceededLoading() {
                Log.verbose { "" }
                listener.onDownloadCompleted()
            }
        }
        // A fresh download needs the url and version. Resuming needs only key and iv. An epub
        // already on disk counts as completed immediately.
        when (epub.diskState) {
            Book.DiskState.UNDOWNLOADED -> {
                epub.startDownload(downloadInfo.url, downloadInfo.version, key, iv)
            }
            Book.DiskState.PARTIALLY_DOWNLOADED -> {
                epub.continueDownload(key, iv)
            }
            Book.DiskState.DOWNLOADED -> {
                Log.warn { "Book $guid already downloaded" }
                listener.onDownloadCompleted()
            }
        }
    }
}
