/*
 * Ends an issue's download from the opener's side. Success and error both tell the opener the
 * issue cannot be opened, and an error may also show a short toast. Start, progress and
 * ready-for-presentation events are ignored.
 */
package fi.hs.android.lanecontentservice.listener

import android.content.Context
import android.widget.Toast
import fi.hs.android.common.api.model.Issue
import fi.hs.android.lanecontentservice.open.LcOpener
import mu.KotlinLogging

private val logger = KotlinLogging.logger {}

class LcFinalizer(private val context: Context, private val opener: LcOpener<*>) : LcDownloaderListener {
    
    override fun onSuccess(issue: Issue) {
        opener.cannotBeOpened(issue.id)
    }

    override fun onError(issue: Issue, reverseProgress: Boolean, errorMessage: String, toastTextId: Int?, throwable: Throwable?) {
        // When a throwable is present, it is passed to the logger so its stack trace is logged
        // with the same message.
        when (throwable) {
            null -> logger.debug { "onError() called with: maggioId = [$issue], reverseProgress = [$reverseProgress], errorMessage = [$errorMessage]" }
            else -> logger.debug(throwable) { "onError() called with: maggioId = [$issue], reverseProgress = [$reverseProgress], errorMessage = [$errorMessage]" }
        }
        opener.cannotBeOpened(issue.id)
        // A null toastTextId means the failure is silent. Otherwise the value is used as a string
        // resource id for a short toast.
        if (toastTextId != null) {
            Toast.makeText(context, toastTextId, Toast.LENGTH_SHORT).show()
        }
    }
    
    override fun onDownloadStart(issue: Issue) = Unit
    override fun onProgress(issue: Issue, progress: Float) = Unit
    override fun onReadyForPresentation(issue: Issue) = Unit
    override fun onStart(issue: Issue) = Unit
}
