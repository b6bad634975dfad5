package fi.selbenix.booklibraryui.audiobooks

/**
 * The stream ends after AllTracksDownloaded (completes) or DownloadFailed (errors).
 * Progress.bytesExpected can be 0 when no track size is known, so guard the division.
 */
sealed class DownloadProgress {
    /** We're still waiting for tracks to be queued for download. */
    object Waiting : DownloadProgress()

    /** Download is in progress, bytesDownloaded / bytesExpected gives you a good estimate for
     * current progress percentage. */
    data class Progress(val bytesDownloaded: Long, val bytesExpected: Long) : DownloadProgress()

    /** Indicates that a single track within the loan tracks has successfully downloaded. */
    data class TrackDownloaded(val track: Track) : DownloadProgress()

    /** All tracks for the loan have downloaded. */
    object AllTracksDownloaded : DownloadProgress()

    /** Download of the loan failed. Implementor should take care of any reporting, and just
     * display the user a message that the download failed. */
    data class DownloadFailed(val error: Throwable) : DownloadProgress()
}
