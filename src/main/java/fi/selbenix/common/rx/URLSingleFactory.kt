package fi.selbenix.common.rx

import fi.selbenix.common.interfaces.IUrlDownloadQueue
import fi.selbenix.common.urldownload.URLDownload
import fi.selbenix.common.urldownload.setContentType
import fi.selbenix.rxjava.Single

/**
 * Runs requests on a download queue as Singles of their bodies.
 */
class URLSingleFactory private constructor(private val queue: IUrlDownloadQueue) {

    /**
     * The response (status, headers, body) of a successful download; the download is queued on
     * subscription and canceled on disposal.
     */
    fun makeMemorySingle(request: URLDownloadRequest): Single<URLDownloadMemoryResponse> =
        Single.create { emitter ->
            val download = queue.urlDownloadFactory.downloadToMemory(request.url)
            download.requestMethod = request.method
            request.headers?.forEach { (name, value) -> download.setRequestHeader(name, value) }
            request.contentType?.let { download.setContentType(it) }
            request.bytesToUpload?.let { download.bytesToUpload = it }
            request.timeoutInMilliseconds?.let { download.callTimeout = it.toInt() }
            download.listener = object : URLDownload.Listener() {
                override fun onCompletion(request: URLDownload, success: Boolean, e: Exception?) {
                    if (success) {
                        emitter.onSuccessIfNotDisposed(URLDownloadMemoryResponse.make(request))
                    } else {
                        emitter.onErrorIfNotDisposed(e ?: Exception("Download failed: ${request.url}, HTTP status ${request.httpStatusCode}"))
                    }
                }
            }
            emitter.setCancellable { download.cancel() }
            queue.queueDownload(download)
        }

    companion object {
        @JvmStatic
        fun make(queue: IUrlDownloadQueue): URLSingleFactory = URLSingleFactory(queue)
    }
}
