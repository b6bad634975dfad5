package fi.hs.android.lanecontentservice.listener

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import com.fenravo.android.colorFromAttr
import com.fenravo.android.extensions.notificationManager
import fi.hs.android.common.api.model.Issue
import fi.hs.android.lanecontentservice.Action
import fi.hs.android.lanecontentservice.DownloadService
import fi.hs.android.lanecontentservice.R

/**
 * Posts a "ready to read" notification for each issue whose download finishes before anyone opens
 * it (an auto-download, or a download left running); tapping it opens the issue through
 * [DownloadService]. Opening an issue removes its notification, and an issue opened before its
 * download finished gets none.
 */
class LcDownloadNotifications(private val context: Context) : LcDownloadNotificationHandler {

    private val ready = linkedSetOf<String>()
    private val opened = mutableSetOf<String>()

    override fun onStart(issue: Issue) = Unit

    override fun onDownloadStart(issue: Issue) {
        opened -= issue.id
    }

    override fun onProgress(issue: Issue, progress: Float) = Unit

    override fun onReadyForPresentation(issue: Issue) = Unit

    override fun onSuccess(issue: Issue) {
        if (opened.remove(issue.id)) return
        ready += issue.id
        createChannel()
        val open = PendingIntent.getService(
            context,
            issue.id.hashCode(),
            DownloadService.createIntent(context, Action.OPEN_ISSUE, issue),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val title = if (ready.size == 1) {
            context.getString(R.string.maggio_download_service_notification_paper_loaded)
        } else {
            context.getString(R.string.maggio_download_service_notification_papers_loaded, ready.size)
        }
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setContentTitle(title)
            .setContentText(context.getString(R.string.maggio_download_service_notification_ready_to_read, issue.title))
            .setSmallIcon(R.drawable.notification_logo)
            .setColor(context.colorFromAttr(R.attr.snap_color_brand_1))
            .setContentIntent(open)
            .setAutoCancel(true)
            .build()
        context.notificationManager.notify(TAG, issue.id.hashCode(), notification)
    }

    override fun onError(
        issue: Issue,
        reverseProgress: Boolean,
        errorMessage: String,
        toastTextId: Int?,
        throwable: Throwable?
    ) {
        opened -= issue.id
        removeDownloadReadyNotification(issue.id)
    }

    override fun removeDownloadReadyNotification(issueId: String) {
        if (!ready.remove(issueId)) {
            opened += issueId
        }
        context.notificationManager.cancel(TAG, issueId.hashCode())
    }

    private fun createChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.notificationManager.createNotificationChannel(
                NotificationChannel(
                    CHANNEL_ID,
                    context.getString(R.string.notification_channel_downloads),
                    NotificationManager.IMPORTANCE_DEFAULT
                )
            )
        }
    }

    companion object {
        private const val CHANNEL_ID = "LcDownloadNotifications.NOTIFICATION_CHANNEL_ID"
        private const val TAG = "LcDownloadNotifications"
    }
}
