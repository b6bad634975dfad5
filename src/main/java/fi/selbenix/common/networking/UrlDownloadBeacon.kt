package fi.selbenix.common.networking

import fi.selbenix.common.Log
import fi.selbenix.common.interfaces.IUrlDownloadQueue
import fi.selbenix.common.urldownload.URLDownload
import java.net.URL

/**
 * Calls a beacon URL with a GET on [queue]; the answer is only logged.
 */
internal class UrlDownloadBeacon(private val queue: IUrlDownloadQueue) : (URL) -> Unit {
    override fun invoke(url: URL) {
        val download = queue.urlDownloadFactory.downloadToMemory(url)
        download.listener = object : URLDownload.Listener() {
            override fun onCompletion(request: URLDownload, success: Boolean, e: Exception?) {
                if (!success) {
                    Log.warn { "Impression beacon $url failed: ${request.httpStatusCode} $e" }
                }
            }
        }
        queue.queueDownload(download)
    }
}
