/*
 * Builds the LaneContentService that starts and stops issue downloads. Push downloads go to
 * WorkManager as a one-time DownloadWorker request. That request is gated on a network type taken
 * from the facsimile auto-download setting and can be delayed by a random amount capped by remote
 * config. Every other call sends an Action to DownloadService through context.startService and
 * leaves the work to that service. The remote config is delegated to the observable, so each push
 * request reads its value at call time.
 */
package fi.hs.android.lanecontentservice

import android.content.Context

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import com.fenravo.android.extensions.coerceIntRange
import com.fenravo.android.time.hours
import com.fenravo.android.time.minutes

import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.model.EditionByPath
import fi.hs.android.common.api.model.Issue
import fi.hs.android.common.api.settings.Settings
import fi.hs.android.common.laneContentService.LaneContentService
import fi.hs.android.lanecontentservice.autodownload.DownloadWorker

import info.ljungqvist.yaol.Observable

import java.util.Random
import java.util.concurrent.TimeUnit

import mu.KotlinLogging

/**
 * Base step for retry backoff. With the LINEAR policy, WorkManager multiplies it by the attempt
 * count, giving waits of 3, 6, 9 minutes and so on.
 */
private val JOB_SERVICE_RETRY_INITIAL_TIMEOUT = 3.minutes

/**
 * Added to the current time to form an absolute epoch-millisecond value that travels in the
 * worker's input data with the issue id.
 */
private val JOB_SERVICE_RETRY_MAX_TIMEOUT = 12.hours

private val logger = KotlinLogging.logger {}

internal fun laneContentService(
    remoteConfigComponent: Observable<RemoteConfig>,
    settings: Settings
): LaneContentService {
    return object : LaneContentService {
        private val remoteConfig by remoteConfigComponent

        override fun startPushDownload(
            context: Context,
            issueId: String,
            postponed: Boolean
        ) {
            logger.debug { "startPushDownload() called with: issueId = [$issueId], postponed = [$postponed]" }
            // DISABLED returns before anything is queued. WIFIANDMOBILE accepts any connection,
            // and every other mode requires an unmetered network.
            val networkType = when (settings.facsimileAutoDownload) {
                Settings.FacsimileAutoDownloadMode.DISABLED -> return
                Settings.FacsimileAutoDownloadMode.WIFIANDMOBILE -> NetworkType.CONNECTED
                else -> NetworkType.UNMETERED
            }

            val delay = when (postponed) {
                // A postponed push waits a random whole number of seconds in [0, maxDelay). For
                // example, a one-hour max delay gives 0 to 3599 seconds. Random.nextInt needs a
                // positive bound, so the max delay must be at least one second.
                true -> Random().nextInt(remoteConfig.autoDownload.maxDelay.toSeconds.coerceIntRange()).toLong()
                false -> 0L
            }

            // The request carries only the issue id and the deadline, plus the initial delay,
            // linear backoff and the network constraint chosen above.
            val startDownloadWorkRequest = OneTimeWorkRequest.Builder(DownloadWorker::class.java)
                .setInputData(
                    DownloadWorker.createWorkData(
                        issueId,
                        System.currentTimeMillis() + JOB_SERVICE_RETRY_MAX_TIMEOUT.toMilliseconds,
                    )
                )
                .setInitialDelay(delay, TimeUnit.SECONDS)
                .setBackoffCriteria(
                    BackoffPolicy.LINEAR,
                    JOB_SERVICE_RETRY_INITIAL_TIMEOUT.value,
                    JOB_SERVICE_RETRY_INITIAL_TIMEOUT.timeUnit
                )
                .setConstraints(
                    Constraints.Builder().setRequiredNetworkType(networkType).build()
                ).build()
            // This is a plain enqueue, not unique work, so each call adds its own request.
            WorkManager.getInstance(context).enqueue(startDownloadWorkRequest)
        }

        override fun startDownloadForOpen(context: Context, issue: Issue) {
            logger.debug { "startDownloadForOpen() called with: laneContentId = [${issue.id}]" }
            context.startService(DownloadService.createIntent(context, Action.OPEN_ISSUE, issue))
        }

        override fun startDownloadForOpenByPath(context: Context, editionByPath: EditionByPath) {
            logger.debug { "startDownloadForOpenByPath() called with: path = [${editionByPath.path}]" }
            // The issue is null here, so the service reads the target from the EditionByPath
            // instead.
            context.startService(DownloadService.createIntent(
                context = context,
                action = Action.OPEN_ISSUE_BY_PATH,
                issue = null,
                editionByPath = editionByPath,
            ))
        }

        override fun cancelAndDelete(context: Context, issue: Issue) {
            logger.debug { "cancelAndDelete() called with: laneContentId = [${issue.id}]" }
            context.startService(
                DownloadService.createIntent(
                    context,
                    Action.CANCEL_AND_DELETE,
                    issue
                )
            )
        }

        override fun cancel(context: Context, issueId: String) {
            logger.debug { "cancel() called with: laneContentId = [$issueId]" }

            // No Issue object is available, so only the id is passed, as magazineId.
            context.startService(
                DownloadService.createIntent(
                    context,
                    Action.CANCEL,
                    null,
                    magazineId = issueId
                )
            )
        }

        override fun cancelAndDeleteAll(context: Context) {
            logger.debug { "cancelAndDeleteAll() called" }

            context.startService(
                DownloadService.createIntent(
                    context,
                    Action.CANCEL_AND_DELETE_ALL,
                    null
                )
            )
        }
    }
}
