package fi.selbenix.maggio.reader.loading

import fi.selbenix.common.interfaces.IUrlDownloadQueue
import fi.selbenix.common.urldownload.URLDownload
import java.io.File
import java.net.URL
import java.util.concurrent.Executor

/**
 * Downloads one archive to a file through the download queue and tells its listener, on the main
 * thread, of the bytes received and of the end.
 */
class IssueDownload(private val urlDownloadQueue: IUrlDownloadQueue, private val fileSystemExecutor: Executor) {
    interface Listener {
        fun issueDownloadDidSucceed(issueDownload: IssueDownload)
        fun issueDownloadDidFailWithError(issueDownload: IssueDownload, e: Exception)
        fun issueDownloadBytesReceived(issueDownload: IssueDownload, totalBytesReceived: Long, expectedBytesToReceive: Long)
    }

    private var url: URL? = null
    private var destination: File? = null
    private var expectedLength: Long = -1
    private var listener: Listener? = null
    private var download: URLDownload? = null

    /**
     * What to download and where; [expectedLength] is -1 when the server tells it.
     */
    fun configure(url: URL, destination: File, expectedLength: Long) {
        this.url = url
        this.destination = destination
        this.expectedLength = expectedLength
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    fun startDownload() {
        val url = checkNotNull(url) { "Not configured" }
        val destination = checkNotNull(destination) { "Not configured" }
        destination.parentFile?.mkdirs()
        val download = urlDownloadQueue.urlDownloadFactory.downloadToFile(url, destination)
        download.setListener(object : URLDownload.Listener() {
            override fun onDownloadProgress(request: URLDownload) {
                val expected = if (expectedLength > 0) expectedLength else request.expectedTotalContentLength
                listener?.issueDownloadBytesReceived(this@IssueDownload, request.receivedTotalLength, expected)
            }

            override fun onCompletion(request: URLDownload, success: Boolean, e: Exception?) {
                if (request.isCanceled) return
                if (success && request.httpStatusCode / 100 == 2) {
                    listener?.issueDownloadDidSucceed(this@IssueDownload)
                } else {
                    // A failed download leaves no partial archive behind.
                    fileSystemExecutor.execute { destination.delete() }
                    listener?.issueDownloadDidFailWithError(
                        this@IssueDownload,
                        e ?: Exception("Downloading $url failed with status ${request.httpStatusCode}"),
                    )
                }
            }
        })
        this.download = download
        urlDownloadQueue.queueDownload(download)
    }

    fun cancel() {
        download?.cancel()
        download = null
    }
}
