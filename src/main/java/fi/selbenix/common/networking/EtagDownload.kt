/*
 * Sends a conditional request carrying the delegate's stored ETag, queues it, and reports the
 * completion to the delegate as a Result. After a success, the ETag from the response is written
 * back to the delegate, so the next call sends it. isDownloading is set when the download is
 * queued and cleared in the completion listener, so calls made in between are ignored.
 */
package fi.selbenix.common.networking

import fi.selbenix.common.Log
import fi.selbenix.common.interfaces.IUrlDownloadQueue
import fi.selbenix.common.urldownload.URLDownload

/**
 * Attempts to download a resource that supports the `ETag` header.
 */
class EtagDownload(private val download: URLDownload, private val downloadQueue: IUrlDownloadQueue) {
    interface Delegate {
        var etag: String?
        fun onDownloadCompleted(download: URLDownload, result: Result)
    }

    enum class Result {
        /**
         * The download was performed, and new data is available.
         */
        SUCCESS,

        /**
         * No new data is available. This is returned if a `304 Not Modified` HTTP response
         * is returned by the webserver.
         */
        NOT_MODIFIED,

        /**
         * The download failed.
         */
        FAILED
    }

    private var isDownloading = false

    fun download(delegate: Delegate) {
        // A call made while a download is in flight returns at once, and that call's delegate
        // never gets a callback.
        if (isDownloading) {
            return
        }

        // Sending the ETag from the last successful download lets the server answer 304 when
        // nothing has changed.
        download.setRequestHeader("If-None-Match", delegate.etag)

        download.setCanTryResume(false)

        download.listener = object : URLDownload.Listener() {
            override fun onCompletion(completedDownload: URLDownload, success: Boolean, exception: Exception?) {
                // This is cleared before the delegate is notified, so onDownloadCompleted can
                // start a new download.
                isDownloading = false

                val result = result(completedDownload, success)

                if (result == Result.SUCCESS) {
                    // Only SUCCESS stores the new ETag; NOT_MODIFIED and FAILED keep the old one.
                    delegate.etag = completedDownload.etag
                }
                if (result == Result.FAILED) {
                    Log.error(exception ?: java.lang.Exception("Unknown error in download. HTTP status code: ${completedDownload.httpStatusCode}"))
                }

                delegate.onDownloadCompleted(completedDownload, result)
            }
        }

        isDownloading = true
        downloadQueue.queueDownload(download)
    }

    companion object {
        /**
         * Examples: success with 206 gives SUCCESS. A failure with 304 gives NOT_MODIFIED, because
         * 304 is checked whatever success is. Success with 500 gives FAILED.
         */
        fun result(download: URLDownload, success: Boolean): Result {
            val code = download.httpStatusCode
            val successStatusCode = code == 200
            val partialContentStatusCode = code == 206
            val notModifiedStatusCode = code == 304

            return if (success && (successStatusCode || partialContentStatusCode)) {
                Result.SUCCESS
            } else if (notModifiedStatusCode) {
                Result.NOT_MODIFIED
            } else {
                Result.FAILED
            }
        }
    }
}
