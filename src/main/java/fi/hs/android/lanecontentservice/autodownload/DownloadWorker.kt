/*
 * Runs a background WorkManager job that reads an issue id from the work input, turns it into a
 * facsimile through autoDownloadFacsimile and IssueCreator, and hands it to an LcDownloadHandler
 * built from the injected services. The returned SettableFuture is completed with success in one
 * of two ways: from the handler's finish callback, or at once when startDownload reports that
 * nothing started. This lets the download's own lifetime decide when WorkManager treats the work
 * as done. createWorkData writes its input under the same key that startWork reads.
 */
package fi.hs.android.lanecontentservice.autodownload

import android.content.Context
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.SettableFuture
import fi.hs.android.common.api.analytics.Analytics
import fi.hs.android.common.api.issue.IssueStatusService
import fi.hs.android.common.api.model.IssueCreator
import fi.hs.android.lanecontentservice.LcDownloadHandler
import fi.hs.android.lanecontentservice.LcDownloaderFactory
import fi.hs.android.lanecontentservice.listener.LcDownloadNotificationHandler
import fi.hs.android.lanecontentservice.listener.LcStatusUpdater
import fi.hs.android.lanecontentservice.open.LcOpenerHolder
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class DownloadWorker(context: Context, params: WorkerParameters): ListenableWorker(context, params), KoinComponent {

    /**
     * Koin resolves these lazily, so each one is looked up only when startWork first uses it.
     */
    val statusService: IssueStatusService by inject()
    val downloaderFactory: LcDownloaderFactory by inject()
    val openerHolder: LcOpenerHolder by inject()
    val notificationHandler: LcDownloadNotificationHandler by inject()
    private val analytics: Analytics by inject()
    val issueCreator: IssueCreator by inject()

    override fun startWork(): ListenableFuture<Result> {
        val resultFuture = SettableFuture.create<Result>()

        // This key must match the one createWorkData writes. When there is no id, the whole
        // download block is skipped.
        inputData.getString("FetchLaneContentWorker.ISSUE_ID")?.let { issueId ->


            val facsimileModel = autoDownloadFacsimile(issueId)


            facsimileModel?.let {
                issueCreator.createFacsimile(it)?.let { facsimile ->
                    logger.info { "Starting Download Worker for lane content $facsimile" }
                    val downloadHandler = LcDownloadHandler(
                        applicationContext,
                        analytics,
                        null,
                        statusService,
                        downloaderFactory,
                        openerHolder,
                        notificationHandler,
                        LcStatusUpdater(statusService),
                    ) {
                        // Completes the work once the download has finished
                        logger.debug { "Job finished" }
                        resultFuture.success()
                    }
                    // Nothing was started, so the work is done right away
                    if (!downloadHandler.startDownload(facsimile, false)){
                        resultFuture.success()
                    }
                }
            }

        }
        return resultFuture



    }

    companion object{
        /**
         * Packs the issue id and a timeout timestamp into input data for this worker.
         */
        internal fun createWorkData(issueId: String, timeoutTimestamp: Long): Data =
            workDataOf(
                "FetchLaneContentWorker.ISSUE_ID" to issueId,
                "FetchLaneContentWorker.TIMEOUT_TIMESTAMP" to timeoutTimestamp,
            )
    }
}
