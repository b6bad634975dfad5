/*
 * Mirrors each download event into the issue status service. Start resets progress to zero and
 * progress values are forwarded. Readiness marks the issue readable, success marks it loaded and
 * error marks it not loaded.
 */
package fi.hs.android.lanecontentservice.listener

import fi.hs.android.common.api.issue.IssueStatusService
import fi.hs.android.common.api.model.Issue
import mu.KotlinLogging

private val logger = KotlinLogging.logger {}

class LcStatusUpdater(private val statusService: IssueStatusService) : LcDownloaderListener {
    override fun onDownloadStart(issue: Issue) {
        // Resetting to 0F means a new download does not start from progress left by an earlier
        // attempt.
        statusService.setProgress(issue, 0F)
    }

    override fun onProgress(issue: Issue, progress: Float) {
        statusService.setProgress(issue, progress)
    }

    override fun onReadyForPresentation(issue: Issue) {
        statusService.setReadable(issue)
    }

    override fun onSuccess(issue: Issue) {
        statusService.setLoaded(issue)
    }

    override fun onError(issue: Issue, reverseProgress: Boolean, errorMessage: String, toastTextId: Int?, throwable: Throwable?) {
        logger.debug { "onError() called with: maggioId = [$issue], reverseProgress = [$reverseProgress], errorMessage = [$errorMessage]" }
        // Status is cleared by id only. reverseProgress and errorMessage are only logged, and
        // toastTextId and throwable are not used here.
        statusService.setNotLoaded(issue.id)
    }

    /**
     * onStart changes no status; only onDownloadStart sets progress.
     */
    override fun onStart(issue: Issue) = Unit

}
