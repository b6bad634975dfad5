/*
 * Connects editions to two background jobs, one that downloads an edition and one that opens a
 * downloaded edition. downloadEdition runs IssueDownloadCoordinator and passes its UUID-keyed
 * callbacks on to the caller's DownloadProgressListener. openEdition and getOpenEditionIntent run
 * IssueDownloader to get an Intent for an edition that is already downloaded. Two maps keyed by
 * edition UUID hold work in progress: downloadOperations keeps each running download's Cancelable,
 * and issueDownloaderListeners keeps one open listener per edition until a final callback removes
 * it. The overloads that take a page first save a zero-based page index to legacy preferences and
 * then delegate, and a suspend overload wraps the callback download in a coroutine.
 */
package fi.selbenix.editions.internal

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import fi.selbenix.common.Log
import fi.selbenix.common.interfaces.Cancelable
import fi.selbenix.common.utils.AndroidVersionUtils
import fi.selbenix.editions.DownloadProgressListener
import fi.selbenix.editions.DownloadedEditionsProvider
import fi.selbenix.editions.Edition
import fi.selbenix.editions.EditionPresenter
import fi.selbenix.editions.OpenError
import fi.selbenix.editions.internal.catalog.IssueDownloadCoordinator
import fi.selbenix.editions.internal.io.OnDiskEditionsProvider
import fi.selbenix.editions.internal.service.IssueDownloader
import java.util.UUID
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/** Downloads an [Edition] with [IssueDownloadCoordinator] and opens it with [IssueDownloader] */
internal class EditionPresenterImpl(
    context: Context,
    internal val onDiskEditionsProvider: OnDiskEditionsProvider,
    private val downloadedEditionsProvider: DownloadedEditionsProvider,
    var spreadSelectionFrameColor: Int = 0x3B79BF
) : EditionPresenter {

    /**
     * Read and written only by storeCurrentPage, which keeps the last page index for each edition.
     */
    private val prefs = AndroidVersionUtils.legacyPreferences(context)

    private val editionDownloadCoordinator = IssueDownloadCoordinator(context)
    /**
     * An entry is added just before IssueDownloader.download and removed by whichever final
     * callback arrives, so while an entry exists the edition counts as being opened.
     */
    private val issueDownloaderListeners = mutableMapOf<UUID, IssueDownloader.DownloadCallbacks>()

    /**
     * A canceled Cancelable stays in this map until a final callback removes it or a new download
     * replaces it, which is why lookups check isCanceled and not just whether a key is present.
     */
    private val downloadOperations = mutableMapOf<UUID, Cancelable>()

    override fun downloadEdition(
        edition: Edition,
        downloadProgressListener: DownloadProgressListener,
    ): Cancelable? {
        val editionId = edition.id

        /* Ignore download request if operation is already in progress */
        downloadOperations[editionId]?.let { cancelable ->
            if (!cancelable.isCanceled) {
                return cancelable
            }
        }

        /* Is already fully downloaded */
        val onDiskData = onDiskEditionsProvider.onDiskEditions[editionId]
        // The comparison with true handles a null entry, meaning the edition is not on disk, as
        // "go ahead and download". An edition that is already complete is reported through the
        // failure callback and null is returned, with nothing stored.
        if (onDiskData?.isReadyToBePreparedForPresentation == true) {
            downloadProgressListener.editionDidFailDownload(
                edition = edition,
                exception = Exception("Edition $editionId is already downloaded")
            )
            return null
        }

        val downloadValues = downloadValuesFromEdition(edition)

        // The coordinator reports by UUID only, so this adapter uses the captured Edition object
        // when calling the caller's listener.
        val cancelable = editionDownloadCoordinator.downloadIssue(
            issueID = editionId,
            downloadValues = downloadValues,
            listener = object : IssueDownloadCoordinator.DownloadProgressListener {
                override fun editionWillStartDownload(editionId: UUID) {
                    Log.debug { "edition id: $editionId" }
                    downloadProgressListener.editionWillStartDownload(edition)
                }

                override fun editionDownloadProgress(
                    editionId: UUID,
                    progress: Float,
                    downloadedBytes: Long,
                    expectedTotalBytes: Long,
                    isBeingPreparedForPresentation: Boolean
                ) {
                    Log.verbose {
                        "edition id: $editionId, progress: $progress, downloaded bytes: $downloadedBytes, expected total bytes: $expectedTotalBytes, " +
                            "is being prepared for presentation: $isBeingPreparedForPresentation"
                    }
                    downloadProgressListener.editionDownloadProgress(
                        edition = edition,
                        progress = progress,
                        isBeingPreparedForPresentation = isBeingPreparedForPresentation,
                        downloadedBytes = downloadedBytes,
                        expectedTotalBytes = expectedTotalBytes
                    )
                }

                override fun editionDidDownload(editionId: UUID) {
                    Log.debug { "edition id: $editionId" }
                    // The entry is removed before the caller is notified, so a download started
                    // from inside the caller's callback does not get back the finished Cancelable.
                    downloadOperations.remove(editionId)

                    // Refresh the on-disk editions, then report the download as finished
                    onDiskEditionsProvider.refresh {
                        downloadProgressListener.editionDidDownload(edition)
                    }
                }

                override fun editionDidFailDownload(editionId: UUID, exception: Throwable?) {
                    Log.debug { "edition id: $editionId, exception: $exception" }
                    downloadOperations.remove(editionId)

                    downloadProgressListener.editionDidFailDownload(
                        edition = edition,
                        exception = exception
                    )
                }

                override fun editionDidFailDownloadWithNoEntitlements(editionId: UUID) {
                    Log.debug { "edition id: $editionId" }
                    downloadOperations.remove(editionId)

                    downloadProgressListener.editionDidFailWithNoEntitlements(edition = edition)
                }
            }
        )

        // A null result means the coordinator did not start a download. This is reported through
        // the listener, and nothing is stored, so a later request can try again.
        if (cancelable == null) {
            downloadProgressListener.editionDidFailDownload(
                edition = edition,
                exception = Exception("Unable to start $editionId download")
            )
            return null
        }

        downloadOperations[editionId] = cancelable
        return cancelable
    }

    /**
     * Turns the callback download into a suspend call that resumes on success and throws on either
     * failure. Only an entry that is not canceled is rejected here, because the callback overload
     * would return that Cancelable without ever calling this listener, and the coroutine would
     * never resume. The already-downloaded case resumes with an exception.
     */
    suspend fun downloadEdition(edition: Edition) = suspendCoroutine<Unit> { cont ->
        if (downloadOperations[edition.id]?.isCanceled == false) {
            cont.resumeWithException(Exception("Edition ${edition.id} is already being downloaded"))
            return@suspendCoroutine
        }
        downloadEdition(
            edition,
            object : DownloadProgressListener {
                // Progress callbacks are ignored; only the three final callbacks resume the
                // continuation.
                override fun editionWillStartDownload(edition: Edition) {}
                override fun editionDownloadProgress(
                    edition: Edition,
                    progress: Float,
                    isBeingPreparedForPresentation: Boolean,
                    downloadedBytes: Long,
                    expectedTotalBytes: Long,
                ) {}

                override fun editionDidDownload(edition: Edition) {
                    cont.resume(Unit)
                }

                override fun editionDidFailDownload(edition: Edition, exception: Throwable?) {
                    cont.resumeWithException(exception ?: Exception("Unknown error"))
                }

                override fun editionDidFailWithNoEntitlements(edition: Edition?) {
                    cont.resumeWithException(Exception("Fail with no entitlements"))
                }
            }
        )
    }

    override fun openEdition(
        edition: Edition,
        context: Context,
        onFinishedOpening: (OpenError?) -> Unit,
    ) {
        val editionId = edition.id
        // Whether an edition counts as downloaded is decided by downloadedEditionsProvider, not by
        // onDiskEditionsProvider, which downloadEdition uses.
        val downloadedEditions = downloadedEditionsProvider.downloadedEditions().map { it.id }
        if (editionId !in downloadedEditions) {
            onFinishedOpening(OpenError.EDITION_NOT_DOWNLOADED)
            return
        }

        // Only one open operation per edition at a time
        issueDownloaderListeners[editionId]?.let {
            onFinishedOpening(OpenError.EDITION_ALREADY_BEING_OPENED)
            return
        }

        val downloaderListener = object : IssueDownloader.DownloadCallbacks {
            // Set by onIssueReady so that a later onDownloadProcessFinished does not report a
            // second result. A process that ends canceled before the issue is ready reports
            // nothing to the caller.
            var onIssueReadyReceived = false

            override fun onDownloadProcessFinished(uuid: UUID, cancelled: Boolean, error: Throwable?) {
                Log.debug { "uuid: $uuid, cancelled: $cancelled, error: $error" }
                if (!onIssueReadyReceived && !cancelled) {
                    onFinishedOpening(OpenError.EDITION_OPENING_ERROR)
                    Log.error("Error opening edition: $error")
                }
                // Removing the listener here frees the edition for a later open once the process
                // ends, whatever the outcome.
                issueDownloaderListeners.remove(uuid)
            }

            override fun onIssueReady(uuid: UUID, openIntent: Intent?) {
                Log.debug { "uuid: $uuid" }
                onIssueReadyReceived = true
                if (openIntent != null) {
                    // The product tag and the selection frame colour are passed to the started
                    // activity as extras under these keys.
                    openIntent.putExtra("ProductTag", edition.productTag)
                    openIntent.putExtra(
                        "MaggioSpreadSelectionColor",
                        spreadSelectionFrameColor
                    )
                    // Needed because the context may not be an Activity, and Android requires
                    // FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
                    // Activity.
                    openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(openIntent)
                    onFinishedOpening(null)
                } else {
                    Log.error("Unable to open issue.")
                    onFinishedOpening(OpenError.EDITION_OPENING_ERROR)
                }
                issueDownloaderListeners.remove(uuid)
            }

            override fun onIssueDownloadFailedWithNoEntitlements(uuid: UUID) {
                Log.debug { "uuid: $uuid" }
                onFinishedOpening(OpenError.EDITION_USER_NO_ACCESS)
                issueDownloaderListeners.remove(uuid)
            }
        }

        // The listener is registered before the download starts, so a callback that arrives
        // synchronously can remove it.
        issueDownloaderListeners[editionId] = downloaderListener
        IssueDownloader.download(editionId, downloadValuesFromEdition(edition), downloaderListener)
    }

    override fun openEdition(
        edition: Edition,
        context: Context,
        page: Int,
        onFinishedOpening: (OpenError?) -> Unit,
    ) {
        // The page is saved before any checks run, so it stays saved even when opening then fails,
        // for example with EDITION_NOT_DOWNLOADED.
        storeCurrentPage(edition.id, page)
        openEdition(edition, context, onFinishedOpening)
    }

    /**
     * Follows the same checks and listener steps as openEdition, but gives the Intent back to the
     * caller instead of starting it, and adds no FLAG_ACTIVITY_NEW_TASK, so the caller decides how
     * to launch it.
     */
    override fun getOpenEditionIntent(edition: Edition, onIntentReady: (Intent?, OpenError?) -> Unit) {
        val editionId = edition.id
        val downloadedEditions = downloadedEditionsProvider.downloadedEditions().map { it.id }
        if (editionId !in downloadedEditions) {
            onIntentReady(null, OpenError.EDITION_NOT_DOWNLOADED)
            return
        }

        // Only one open operation per edition at a time
        issueDownloaderListeners[editionId]?.let {
            onIntentReady(null, OpenError.EDITION_ALREADY_BEING_OPENED)
            return
        }

        val downloaderListener = object : IssueDownloader.DownloadCallbacks {
            var onIssueReadyReceived = false

            override fun onDownloadProcessFinished(uuid: UUID, cancelled: Boolean, error: Throwable?) {
                Log.debug { "uuid: $uuid, cancelled: $cancelled, error: $error" }
                // As in openEdition, an error is reported only if no intent was delivered and the
                // process was not canceled.
                if (!onIssueReadyReceived && !cancelled) {
                    onIntentReady(null, OpenError.EDITION_OPENING_ERROR)
                    Log.error("Error opening edition: $error")
                }
                issueDownloaderListeners.remove(uuid)
            }

            override fun onIssueReady(uuid: UUID, openIntent: Intent?) {
                Log.debug { "uuid: $uuid" }
                onIssueReadyReceived = true
                if (openIntent != null) {
                    openIntent.putExtra("ProductTag", edition.productTag)
                    openIntent.putExtra(
                        "MaggioSpreadSelectionColor",
                        spreadSelectionFrameColor
                    )
                    // The caller gets the intent with the same extras that openEdition would add.
                    onIntentReady(openIntent, null)
                } else {
                    Log.error("Unable to open issue.")
                    onIntentReady(null, OpenError.EDITION_OPENING_ERROR)
                }
                issueDownloaderListeners.remove(uuid)
            }

            override fun onIssueDownloadFailedWithNoEntitlements(uuid: UUID) {
                Log.debug { "uuid: $uuid" }
                onIntentReady(null, OpenError.EDITION_USER_NO_ACCESS)
                issueDownloaderListeners.remove(uuid)
            }
        }

        issueDownloaderListeners[editionId] = downloaderListener
        IssueDownloader.download(editionId, downloadValuesFromEdition(edition), downloaderListener)
    }

    override fun getOpenEditionIntent(
        edition: Edition,
        page: Int,
        onIntentReady: (Intent?, OpenError?) -> Unit,
    ) {
        // This uses the same page rule as the openEdition overload: the page is saved first, then
        // the lookup runs.
        storeCurrentPage(edition.id, page)
        getOpenEditionIntent(edition, onIntentReady)
    }

    /**
     * Builds the metadata that both downloaders receive. The edition id is stored as its string
     * form under "guid", and isFree is stored as a Boolean.
     */
    private fun downloadValuesFromEdition(edition: Edition): ContentValues =
        ContentValues().also {
            it.put("package_version", edition.packageVersion)
            it.put("metadata_version", edition.metadataVersion)
            it.put("name", edition.title)
            it.put("product_name", edition.productName)
            it.put("guid", edition.id.toString())
            it.put("is_available_free", edition.isFree)
            it.put("product_tag", edition.productTag)
            it.put("organization_tag", edition.organizationTag)
        }

    // Pages are given 1-based and stored 0-based
    private fun storeCurrentPage(editionId: UUID, page: Int) {
        // Page 3 is saved as index 2 under "lastPageIndex.<editionId>". A page of 0 or less writes
        // nothing and leaves any earlier saved index unchanged.
        if (page > 0) {
            prefs.edit().apply {
                putInt("lastPageIndex.$editionId", page - 1)
                // apply() saves to disk in the background, while the new value can be read from
                // prefs right away.
                apply()
            }
        }
    }
}
