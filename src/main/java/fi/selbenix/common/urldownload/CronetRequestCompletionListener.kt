package fi.selbenix.common.urldownload

/**
 * Told when a download's network request has ended, whatever its result.
 */
interface CronetRequestCompletionListener {
    fun onDownloadCompleted(download: URLDownload)
}
