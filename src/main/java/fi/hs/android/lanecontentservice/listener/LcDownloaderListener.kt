package fi.hs.android.lanecontentservice.listener

import androidx.annotation.StringRes
import fi.hs.android.common.api.model.Issue

/**
 * Hears one lane content download through [LcDownloaderListenerHolder], on the main thread: start,
 * download start, progress (0..1), ready for presentation, success or error.
 */
interface LcDownloaderListener {

    fun onStart(issue: Issue)

    fun onDownloadStart(issue: Issue)

    fun onProgress(issue: Issue, progress: Float)

    fun onReadyForPresentation(issue: Issue)

    fun onSuccess(issue: Issue)

    /**
     * [reverseProgress] asks for what was downloaded to be undone; [toastTextId] is a message for
     * the user, if any.
     */
    fun onError(
        issue: Issue,
        reverseProgress: Boolean,
        errorMessage: String,
        @StringRes toastTextId: Int? = null,
        throwable: Throwable? = null
    )

    /**
     * An error that keeps what was downloaded.
     */
    fun onError(issue: Issue, errorMessage: String, @StringRes toastTextId: Int? = null) =
        onError(issue, false, errorMessage, toastTextId, null)

    fun onError(issue: Issue, errorMessage: String, throwable: Throwable?) =
        onError(issue, false, errorMessage, null, throwable)
}
