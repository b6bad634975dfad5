/*
 * Downloads a list of URLs, one URLDownload each, through a shared queue into downloadPath. A URL
 * is skipped if its file already exists in destinationPath, or if an earlier completed download
 * still matches its file on disk. Callbacks on each download report progress, streamability after
 * 512 KiB and per-file completion to the Listener. Any failure, or any HTTP status other than 200
 * or 206, deletes that file and cancels the whole batch. The batch reports completion once every
 * URL queued by the current startDownload call has completed.
 */
package fi.selbenix.audiobooks

import fi.selbenix.common.DebugUtils
import fi.selbenix.common.Log
import fi.selbenix.common.RAssert
import fi.selbenix.common.interfaces.IUrlDownloadQueue
import fi.selbenix.common.urldownload.URLDownload
import java.io.File
import java.net.URL

internal class UrlListDownload(
    private val downloadQueue: IUrlDownloadQueue,
    private val urls: List<URL>,
    private val downloadPath: File,
    private val destinationPath: File,
    private val token: String?,
) {

    /**
     * Set by startDownload; cleared on completion or cancel. It makes a second start while one is
     * running an assertion failure.
     */
    private var isDownloading = false
    var downloadingUrl: URL? = null
        private set
    /**
     * Downloads that are still queued may call back after cancel. Each callback checks this flag
     * first and ignores the event.
     */
    private var isCancelled = false
    /**
     * queuedDownloads holds in-flight downloads and is emptied on cancel. completedDownloads is
     * kept across cancel and restart, so finished files can be skipped next time.
     */
    private val queuedDownloads = ArrayList<URLDownload>()
    private val completedDownloads = ArrayList<URLDownload>()
    /**
     * Only the URLs actually queued in the current run; URLs that were skipped are left out of
     * completion counting.
     */
    private val urlsToDownload = ArrayList<URL>()

    interface Listener {
        fun onAudiobookDownloadDidComplete(urlListDownload: UrlListDownload)
        fun onAudiobookDownloadProgress(
            urlListDownload: UrlListDownload,
            downloadingFile: Int,
            totalFiles: Int,
            bytesOfFileReceived: Long,
            expectedFileContentLength: Long,
        )

        fun onAudiobookDownloadDidFailWithError(urlListDownload: UrlListDownload, error: Exception)
        fun onAudiobookFileAlreadyExists(urlListDownload: UrlListDownload, url: URL, file: File)
        fun onAudiobookFileDownloadDidComplete(urlListDownload: UrlListDownload, url: URL, file: File)
        fun onAudiobookFileDidBecomeStreamable(urlListDownload: UrlListDownload, url: URL)
    }

    var listener: Listener? = null

    private fun checkCompletedDownloads() {
        // Completion is reached when the number of completed downloads for this run's URLs equals
        // the number queued. If nothing was queued, 0 equals 0 and completion fires at once.
        if (completedDownloads.count { it.getURL() in urlsToDownload } == urlsToDownload.size) {
            isDownloading = false
            downloadingUrl = null
            listener?.onAudiobookDownloadDidComplete(this)
        }
    }

    /**
     * downloadPath is where downloads are written; destinationPath is checked for files that are
     * already present.
     */
    private fun destinationFile(url: URL): File {
        return File(downloadPath, url.getFilename())
    }

    private fun downloadedFile(url: URL): File {
        return File(destinationPath, url.getFilename())
    }

    fun cancel() {
        // isCancelled is set before the queued downloads are cancelled, so their callbacks become
        // no-ops.
        isCancelled = true
        isDownloading = false
        downloadingUrl = null
        for (queuedDownload in queuedDownloads) {
            queuedDownload.cancel()
        }

        queuedDownloads.clear()
    }

    fun startDownload() {
        if (isDownloading) {
            if (RAssert.hardAssertionsEnabled) {
                throw AssertionError("Assertion failure!")
            }
            Log.error { "Assertion failure!" }
            DebugUtils.printStackTrace(2)
            Log.error("Download already started")
            return
        }
        isDownloading = true
        isCancelled = false

        urlsToDownload.clear()

        for ((urlIndex, url) in urls.withIndex()) {
            val destinationFile = destinationFile(url)
            val completedDownload =
                completedDownloads.firstOrNull { it.getURL() == url }
            // An earlier completed download is trusted only if its file still exists and its
            // length equals the bytes received. Otherwise it is dropped and the URL is downloaded
            // again.
            if (completedDownload != null) {
                if (destinationFile.exists()) {
                    if (destinationFile.length() == completedDownload.getReceivedTotalLength()) {
                        Log.debug { "File has already been downloaded" }
                        continue
                    }
                }
                completedDownloads.remove(completedDownload)
            }

            // The file may already exist at its final destination
            val downloadedFile = downloadedFile(url)
            if (downloadedFile.exists()) {
                Log.debug { "File has already been downloaded" }
                listener?.onAudiobookFileAlreadyExists(this, url, downloadedFile)
                continue
            }
            val totalFiles = urls.size
            val download = URLDownload(url, destinationFile)
            if (token != null) {
                download.setBearerToken(token)
            }

            // Each download gets its own flag, captured by its listener, so the streamable
            // callback fires at most once per file.
            var didBecomeStreamable = false
            val batchDownload = this
            download.setListener(object : URLDownload.Listener() {

                override fun onStart(download: URLDownload) {
                    if (isCancelled) {
                        return
                    }

                    downloadingUrl = download.getURL()
                }

                override fun onDownloadProgress(download: URLDownload) {
                    if (isCancelled) {
                        return
                    }

                    // 512 * 1024 = 524288 bytes received makes a file count as streamable.
                    if (!didBecomeStreamable && download.getReceivedTotalLength() > 512 * 1024) {
                        listener?.onAudiobookFileDidBecomeStreamable(batchDownload, download.getURL())
                        didBecomeStreamable = true
                    }
                    // urlIndex is the position in the full urls list, so skipped files still count
                    // toward file numbering out of totalFiles.
                    listener?.onAudiobookDownloadProgress(
                        batchDownload,
                        urlIndex,
                        totalFiles,
                        download.getReceivedTotalLength(),
                        download.getExpectedTotalContentLength()
                    )
                }

                override fun onCompletion(download: URLDownload, success: Boolean, e: Exception?) {
                    if (isCancelled) {
                        return
                    }

                    // downloadingUrl is cleared only if it still points to this download, because
                    // another download may have started since.
                    if (downloadingUrl == download.getURL()) {
                        downloadingUrl = null
                    }

                    queuedDownloads.remove(download)

                    // One failed file ends the batch. cancel() marks the batch cancelled, so the
                    // remaining downloads' callbacks are ignored.
                    if (!success) {
                        download.getDestinationFile()?.delete()
                        cancel()
                        listener?.onAudiobookDownloadDidFailWithError(batchDownload, Exception(e))
                        return
                    }

                    val httpStatusCode = download.getHttpStatusCode()
                    // 206 (partial content) is accepted along with 200.
                    if ((httpStatusCode != 200) && (httpStatusCode != 206)) {
                        download.getDestinationFile()?.delete()
                        cancel()
                        Log.error("Download from $url failed, HTTP status code $httpStatusCode")
                        listener?.onAudiobookDownloadDidFailWithError(batchDownload, Exception(e))
                        return
                    }

                    completedDownloads.add(download)
                    download.getDestinationFile()?.let { df ->
                        listener?.onAudiobookFileDownloadDidComplete(batchDownload, download.getURL(), df)
                    }

                    checkCompletedDownloads()
                }
            })

            urlsToDownload.add(url)
            queuedDownloads.add(download)
            downloadQueue.queueDownload(download)
        }
        // Needed for the case where every URL was skipped and no callback will ever trigger
        // completion.
        checkCompletedDownloads()
    }
}
