/*
 * Turns a callback-based download queue into suspending calls. Each request becomes an in-memory
 * download configured from the request's fields. The download's completion listener resumes the
 * waiting coroutine with a response or an exception, and cancelling the coroutine cancels the
 * download. The string overload parses the URL and then delegates.
 */
package fi.selbenix.common.coroutines

import fi.selbenix.common.interfaces.IUrlDownloadQueue
import fi.selbenix.common.rx.URLDownloadMemoryResponse
import fi.selbenix.common.rx.URLDownloadRequest
import fi.selbenix.common.urldownload.URLDownload
import fi.selbenix.common.urldownload.setContentType
import java.net.MalformedURLException
import java.net.URL
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

public class UrlAsyncFactory(private val queue: IUrlDownloadQueue) {
    @Throws(MalformedURLException::class)
    public suspend fun makeMemory(url: String): URLDownloadMemoryResponse {
        // An invalid URL string throws MalformedURLException before any download is created or
        // queued.
        return makeMemory(URLDownloadRequest(URL(url)))
    }

    public suspend fun makeMemory(request: URLDownloadRequest): URLDownloadMemoryResponse {
        return suspendCancellableCoroutine { continuation ->
            val download = queue.urlDownloadFactory.downloadToMemory(request.url)
            download.requestMethod = request.method
            request.headers?.let { headerMap ->
                headerMap.entries.forEach { nextHeader ->
                    download.setRequestHeader(nextHeader.key, nextHeader.value)
                }
            }
            request.contentType?.run { download.setContentType(this) }
            request.bytesToUpload?.run { download.bytesToUpload = this }
            // The millisecond timeout is narrowed with toInt, so values beyond the Int range do
            // not carry over unchanged.
            request.timeoutInMilliseconds?.run { download.callTimeout = this.toInt() }
            download.listener = object : URLDownload.Listener() {
                override fun onCompletion(download: URLDownload, success: Boolean, e: Exception?) {
                    // A completion that arrives after cancellation is dropped, so a cancelled
                    // continuation is never resumed.
                    if (!continuation.isCancelled) {
                        if (success) {
                            continuation.resume(URLDownloadMemoryResponse.make(download))
                        } else {
                            continuation.resumeWithException(Exception("Download failed: ${request.url} - ${e?.localizedMessage}"))
                        }
                    }
                }
            }
            // The cancellation hook is set before queueing, so cancelling at any later point
            // reaches the download.
            continuation.invokeOnCancellation { download.cancel() }
            queue.queueDownload(download)
        }
    }
}
