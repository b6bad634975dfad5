/*
 * Opens a downloaded edition in its reader activity once the downloader reports it ready for
 * presentation. onReadyForPresentation passes the issue id to canBeOpened from the LcOpener base.
 * open builds the edition activity intent through ComponentProvider and tags it with the lane
 * content id. All other listener callbacks are left empty.
 */
package fi.hs.android.lanecontentservice.edition

import android.content.Context

import androidx.annotation.StringRes

import com.fenravo.android.pass

import fi.hs.android.common.api.model.EditionData
import fi.hs.android.common.api.model.Issue
import fi.hs.android.common.api.providers.ComponentProvider
import fi.hs.android.lanecontentservice.listener.LcDownloadNotificationHandler
import fi.hs.android.lanecontentservice.listener.LcDownloaderListener
import fi.hs.android.lanecontentservice.open.LcOpener
import fi.hs.android.lanecontentservice.open.withLaneContentId

/**
 * The type argument Unit means opening needs no extra payload, so Unit is what goes through
 * canBeOpened and arrives as t in open.
 */
class EditionOpener(
    context: Context,
    notificationHandler: LcDownloadNotificationHandler,
    val componentProvider: ComponentProvider
) : LcOpener<Unit>(context, notificationHandler), LcDownloaderListener {

    override fun open(context: Context, issue: Issue, t: Unit) {
        // Non-edition issues carry no edition id, so no activity is started for them.
        if (issue is EditionData) {
            startActivity(
                componentProvider.createEditionActivityIntent(context, issue.editionId)
                    .withLaneContentId(issue.id)
            )
        } else {
            pass
        }
    }

    override fun onReadyForPresentation(issue: Issue) {
        canBeOpened(issue.id, Unit)
    }

    override fun onStart(issue: Issue) {}
    override fun onDownloadStart(issue: Issue) {}
    /**
     * Errors are ignored by this listener; no cleanup happens here.
     */
    override fun onError(
        issue: Issue,
        reverseProgress: Boolean,
        errorMessage: String,
        @StringRes toastTextId: Int?,
        throwable: Throwable?
    ) {
    }

    override fun onProgress(issue: Issue, progress: Float) {}
    override fun onSuccess(issue: Issue) {}
}
