/*
 * Runs issue downloads one at a time through IssueDownloader and queues further requests in
 * arrival order. Each request becomes a Download that holds its callbacks and a
 * ProgressChangeHandler. That handler is registered as a local broadcast receiver while its
 * download is active. Failure callbacks, the handler's own callback and cancel all end in
 * cleanDownload, which unregisters the receiver, drops the entry and starts the next queued
 * download. As a result, downloadingIssues holds at most one entry.
 */
package fi.selbenix.editions.internal.catalog

import android.content.ContentValues
import android.content.Context
import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import fi.selbenix.common.Log
import fi.selbenix.common.interfaces.Cancelable
import fi.selbenix.editions.internal.service.IssueDownloader

import java.util.UUID

internal class IssueDownloadCoordinator constructor(context: Context) {

    /**
     * This is the handle returned to callers. Canceling it sets the flag and runs the
     * coordinator's cancel function, which stops the downloader and cleans up.
     */
    internal class Download(
        val uuid: UUID,
        val downloadValues: ContentValues,
        val downloadCallbacks: IssueDownloader.DownloadCallbacks,
        val progressChangeHandler: ProgressChangeHandler,
        private val cancelFunction: () -> Unit
    ) : Cancelable {

        private var canceled: Boolean = false

        override fun cancel() {
            canceled = true
            cancelFunction()
        }

        override fun isCanceled(): Boolean {
            return canceled
        }

    }

    interface DownloadProgressListener {
        fun editionWillStartDownload(editionId: UUID)
        fun editionDidDownload(editionId: UUID)
        fun editionDidFailDownload(editionId: UUID, exception: Throwable?)
        fun editionDidFailDownloadWithNoEntitlements(editionId: UUID)
        fun editionDownloadProgress(
            editionId: UUID,
            progress: Float,
            downloadedBytes: Long,
            expectedTotalBytes: Long,
            isBeingPreparedForPresentation: Boolean
        )
    }

    private val issueDownloader = IssueDownloader
    /**
     * Holds the single active download, keyed by issue UUID. The queue holds the waiting downloads
     * in request order.
     */
    private val downloadingIssues: MutableMap<UUID, Download> = mutableMapOf()
    private val broadcastManager: LocalBroadcastManager = LocalBroadcastManager.getInstance(context)
    private val queue: MutableList<Download> = mutableListOf()

    fun downloadIssue(
        issueID: UUID,
        downloadValues: ContentValues,
        listener: DownloadProgressListener
    ): Cancelable {
        // A repeated request for an issue that is active or queued and not canceled returns the
        // existing handle instead of starting a second download.
        val issueDownload: Download? = downloadingIssues[issueID]
            ?: queue.find {
                it.uuid == issueID
            }
        if (issueDownload != null && issueDownload.isCanceled().not()) {
            return issueDownload
        }

        // The handler's callback frees the slot for this issue, which lets the next queued
        // download start.
        val progressChangeHandler =
            ProgressChangeHandler(issueID, listener) {
                cleanDownload(issueID)
            }

        val downloadCallbacks: IssueDownloader.DownloadCallbacks = object :
                IssueDownloader.DownloadCallbacks {

            // cleaned stops these callbacks from running cleanDownload twice. onIssueReadyReceived
            // marks success, so the later finish callback is ignored.
            var cleaned: Boolean = false
            var onIssueReadyReceived: Boolean = false

            override fun onIssueReady(uuid: UUID, openIntent: Intent?) {
                Log.debug { "uuid: $uuid" }
                onIssueReadyReceived = true
            }

            override fun onIssueDownloadFailedWithNoEntitlements(uuid: UUID) {
                Log.debug { "uuid: $uuid" }
                if (cleaned.not()) {
                    cleanDownload(uuid)
                    cleaned = true
                }
                listener.editionDidFailDownloadWithNoEntitlements(uuid)
            }

            override fun onDownloadProcessFinished(
                uuid: UUID,
                cancelled: Boolean,
                error: Throwable?
            ) {
                Log.debug { "uuid: $uuid, cancelled: $cancelled, error: $error" }
                // Success and cancellation are not handled here. Only a finish with neither a
                // ready signal nor a cancel counts as a failure.
                if (onIssueReadyReceived || cancelled) {
                    return
                }
                if (cleaned.not()) {
                    cleanDownload(uuid)
                    cleaned = true
                }
                // Notify about the error unless the progress handler already did.
                if (progressChangeHandler.notifiedError.not()) {
                    // The flag lives on the shared handler, so both paths can see that a failure
                    // was already reported.
                    progressChangeHandler.notifiedError = true
                    listener.editionDidFailDownload(
                        uuid,
                        error
                            ?: Exception("Download completed with an unknown error")
                    )
                }
            }
        }

        // This is decided before the new download exists. If anything is active or waiting, the
        // download joins the end of the queue; otherwise it starts at once. Example: with one
        // active download and none queued, a new request becomes the only queued item.
        val queued = downloadingIssues.isNotEmpty() || queue.isNotEmpty()
        val download = Download(
            issueID,
            downloadValues,
            downloadCallbacks,
            progressChangeHandler
        ) {
            issueDownloader.cancelDownload(issueID, false)
            cleanDownload(issueID)
        }
        if (queued) {
            queue.add(download)
        } else {
            startDownload(download)
        }

        // Covers a queue with waiting items but no active download, in which case the head of the
        // queue is started.
        if (downloadingIssues.isEmpty()) {
            continueDownloads()
        }

        return download
    }

    private fun startDownload(download: Download) {
        // The receiver is registered before the downloader starts, so broadcasts sent from the
        // beginning of the download are received.
        broadcastManager.registerReceiver(
            download.progressChangeHandler,
            ProgressChangeHandler.progressFilter
        )
        downloadingIssues[download.uuid] = download
        issueDownloader.download(
            download.uuid,
            download.downloadValues,
            download.downloadCallbacks
        )
    }

    private fun continueDownloads() {
        if (downloadingIssues.isNotEmpty()) {
            return
        }
        val queuedDownload = queue.firstOrNull() ?: return
        // The download leaves the queue before it starts, so cleanDownload later finds it only
        // among the active ones.
        queue.remove(queuedDownload)
        startDownload(queuedDownload)
    }

    /**
     * If the UUID is neither active nor queued, nothing is removed. The method always ends by
     * trying to start the next queued download.
     */
    private fun cleanDownload(issueId: UUID) {
        val download = downloadingIssues[issueId]
        if (download != null) {
            broadcastManager.unregisterReceiver(download.progressChangeHandler)
            downloadingIssues.remove(issueId)
        }
        val queuedDownload = queue.find { it.uuid == issueId }
        if (queuedDownload != null) {
            broadcastManager.unregisterReceiver(queuedDownload.progressChangeHandler)
            queue.remove(queuedDownload)
        }
        continueDownloads()
    }
}
