/*
 * Turns download broadcasts for a single issue into DownloadProgressListener calls. The receiver
 * has to be registered with progressFilter, which lists the same six actions that onReceive
 * handles. Between broadcasts it keeps the first positive expected-byte total, reported with every
 * progress update. That total is reset when a download starts, completes or ends. It also keeps a
 * flag so that at most one failure is reported for each handler instance.
 */
package fi.selbenix.editions.internal.catalog

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import fi.selbenix.common.Log
import fi.selbenix.common.extensions.ifNotNullOrBlank

import java.util.UUID

/**
 * Filters and interprets the broadcast intents for progress changes based on the desired [issueId] and
 * notifies the [listener] on each of them.
 * Finally, when the download is stopped, the issue fails to open or the issue is ready, the [downloadEnded]
 * function is run.
 */
internal class ProgressChangeHandler(
    private val issueId: UUID,
    private val listener: IssueDownloadCoordinator.DownloadProgressListener,
    private val downloadEnded: () -> Unit,
) : BroadcastReceiver() {
    /**
     * Zero means no positive total has been seen yet for the current download.
     */
    private var expectedTotalBytes = 0L
    /**
     * Set after the first failure notification; nothing here clears it, so later ISSUE_OPEN_FAILED
     * broadcasts only end the download.
     */
    var notifiedError = false

    override fun onReceive(context: Context, intent: Intent) {
        val intentAction = intent.action
        val id = intent.getStringExtra("fi.selbenix.maggio.library.intent.extra.UUID")
        val uuid = UUID.fromString(id)
        // Broadcasts carrying another issue's UUID are dropped, so each handler reacts only to its
        // own issue.
        if (issueId != uuid) {
            return
        }

        Log.verbose { "issue id: $uuid, action: $intentAction" }
        when (intentAction) {
            "fi.selbenix.maggio.library.intent.action.ISSUE_READY" -> {
                // downloadEnded runs before the listener hears about readiness; the failure branch
                // keeps the same order.
                onDownloadEnded()
                listener.editionDidDownload(uuid)
            }
            "fi.selbenix.maggio.library.intent.action.ISSUE_OPEN_FAILED" -> {
                onDownloadEnded()
                val message = intent.getStringExtra("fi.selbenix.maggio.library.intent.extra.MESSAGE")
                    .ifNotNullOrBlank()
                    ?.let { Exception(it) }
                // A repeated failure still runs onDownloadEnded above but does not notify the
                // listener again.
                if (!notifiedError) {
                    listener.editionDidFailDownload(uuid, message)
                    notifiedError = true
                }
            }
            "fi.selbenix.maggio.library.intent.action.STOPPED" -> onDownloadEnded()
            "fi.selbenix.maggio.library.intent.action.DOWNLOAD_STARTING" -> {
                expectedTotalBytes = 0L
                listener.editionWillStartDownload(uuid)
            }
            "fi.selbenix.maggio.library.intent.action.DOWNLOAD_PROGRESS_CHANGE" -> {
                // PROGRESS is read as a percentage, so 45 becomes 0.45 and a missing extra becomes
                // 0.
                val progress = intent.getIntExtra("fi.selbenix.maggio.library.intent.extra.PROGRESS", 0)
                // Byte counts arrive as floats and are truncated, so 1234.9f becomes 1234.
                val downloadedBytesExtra = intent.getFloatExtra("fi.selbenix.maggio.library.intent.extra.PROGRESS_DOWNLOADED_BYTES", 0f).toLong()
                val expectedBytesExtra: Long = intent.getFloatExtra("fi.selbenix.maggio.library.intent.extra.PROGRESS_EXPECTED_BYTES", 0f).toLong()
                // Only the first positive total is kept: for reports of 0, 5000 and then 5200, the
                // listener receives 0, 5000 and 5000.
                if (expectedTotalBytes == 0L && 0L < expectedBytesExtra) {
                    expectedTotalBytes = expectedBytesExtra
                }

                listener.editionDownloadProgress(
                    uuid,
                    progress / 100f,
                    downloadedBytesExtra,
                    expectedTotalBytes,
                    false
                )
            }
            "fi.selbenix.maggio.library.intent.action.DOWNLOAD_COMPLETED" -> {
                // The expected total is reported as both the downloaded and the total number of bytes.
                listener.editionDownloadProgress(uuid, 1.0f, expectedTotalBytes, expectedTotalBytes, true)
                // Cleared so the next download's first positive total is captured afresh.
                expectedTotalBytes = 0L
            }
        }
    }

    /**
     * Shared ending for the ready, failed and stopped actions; the callback runs before the byte
     * total is cleared.
     */
    private fun onDownloadEnded() {
        downloadEnded()
        expectedTotalBytes = 0L
    }

    companion object {
        /**
         * The getter builds a new IntentFilter on each access, covering the progress action plus
         * the five added below.
         */
        @JvmStatic
        val progressFilter: IntentFilter
            get() = IntentFilter("fi.selbenix.maggio.library.intent.action.DOWNLOAD_PROGRESS_CHANGE").apply {
                addAction("fi.selbenix.maggio.library.intent.action.ISSUE_OPEN_FAILED")
                addAction("fi.selbenix.maggio.library.intent.action.ISSUE_READY")
                addAction("fi.selbenix.maggio.library.intent.action.STOPPED")
                addAction("fi.selbenix.maggio.library.intent.action.DOWNLOAD_STARTING")
                addAction("fi.selbenix.maggio.library.intent.action.DOWNLOAD_COMPLETED")
            }
    }
}
