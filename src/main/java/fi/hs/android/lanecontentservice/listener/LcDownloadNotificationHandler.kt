package fi.hs.android.lanecontentservice.listener

/**
 * Tells the user about downloads that finish in the background: a notification per issue that is
 * ready to read, removed when the issue is opened.
 */
interface LcDownloadNotificationHandler : LcDownloaderListener {

    fun removeDownloadReadyNotification(issueId: String)
}
