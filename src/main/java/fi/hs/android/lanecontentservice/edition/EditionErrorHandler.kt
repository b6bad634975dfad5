/*
 * Cleans up after a failed download. As an LcDownloaderListener it leaves every callback empty
 * except onError. When the error asks for progress to be reversed, it removes the edition's
 * directory and database entry and marks the issue as not loaded in IssueStatusService.
 */
package fi.hs.android.lanecontentservice.edition

import android.content.Context

import androidx.annotation.StringRes

import com.fenravo.android.pass

import fi.hs.android.common.api.issue.IssueStatusService
import fi.hs.android.common.api.model.EditionData
import fi.hs.android.common.api.model.Issue
import fi.hs.android.common.utils.editionDir
import fi.hs.android.database.EditionDatabase
import fi.hs.android.lanecontentservice.listener.LcDownloaderListener

import mu.KotlinLogging

import org.apache.commons.io.FileUtils

private val logger = KotlinLogging.logger {}

/**
 * Deletes downloaded edition data and resets issue's status when a download error asks for progress to be reversed.
 */
class EditionErrorHandler(
    val context: Context,
    val db: EditionDatabase,
    val issueStatusService: IssueStatusService
) : LcDownloaderListener {

    override fun onStart(issue: Issue) {}
    override fun onDownloadStart(issue: Issue) {}
    override fun onError(
        issue: Issue,
        reverseProgress: Boolean,
        errorMessage: String,
        @StringRes toastTextId: Int?,
        throwable: Throwable?
    ) {
        // Errors that do not reverse progress leave downloaded files and the issue status
        // untouched.
        if (reverseProgress) {
            deleteEditionData(issue)
        }
    }

    override fun onProgress(issue: Issue, progress: Float) {}
    override fun onReadyForPresentation(issue: Issue) {}
    override fun onSuccess(issue: Issue) {}

    /**
     * Only EditionData issues have an edition directory and database row to remove; other issues
     * only get their status reset. deleteQuietly does not throw when the directory is missing or
     * cannot be deleted.
     */
    fun deleteEditionData(issue: Issue) {
        if (issue is EditionData) {
            val file = context.editionDir(issue.editionId)
            logger.trace { "Delete: $file" }
            FileUtils.deleteQuietly(file)
            db.deleteEdition(issue.editionId)
        } else {
            pass
        }
        // Runs for every issue type, after any deletion, so the status is reset even when there
        // was nothing on disk.
        issueStatusService.setNotLoaded(issue.id)
    }
}
