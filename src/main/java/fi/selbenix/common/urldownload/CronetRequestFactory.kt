package fi.selbenix.common.urldownload

import fi.selbenix.common.Log
import fi.selbenix.common.interfaces.Cancelable
import java.io.ByteArrayOutputStream
import java.io.FileOutputStream
import java.io.OutputStream
import java.nio.ByteBuffer
import java.util.concurrent.Executor
import org.chromium.net.CronetEngine
import org.chromium.net.CronetException
import org.chromium.net.UploadDataProviders
import org.chromium.net.UrlRequest
import org.chromium.net.UrlResponseInfo

/**
 * Makes the Cronet request that runs one [URLDownload]: its method, headers, body and resume
 * range go out, the response fills the download, and [completionListener] hears when it ends.
 */
class CronetRequestFactory(
    private val cronetEngine: CronetEngine,
    private val callbackExecutor: Executor,
    private val completionListener: CronetRequestCompletionListener
) {
    /**
     * [checkForFullFile] asks for the last byte only, to learn whether the file on disk is whole;
     * [redirectUrl] replaces the download's URL for a followed redirect.
     */
    @JvmOverloads
    fun request(
        download: URLDownload,
        retryHandler: CronetRetryHandler = CronetRetryHandler(download, this),
        checkForFullFile: Boolean = false,
        redirectUrl: String? = null
    ): UrlRequest {
        val callback = DownloadCallback(download, retryHandler, checkForFullFile)
        val builder = cronetEngine.newUrlRequestBuilder(redirectUrl ?: download.url.toString(), callback, callbackExecutor)
            .setHttpMethod(download.requestMethodString())
            .disableCache()
        download.requestHeaders?.forEach { (name, value) ->
            builder.addHeader(HeaderUtils.lossyConvertToAscii(name), HeaderUtils.lossyConvertToAscii(value))
        }
        val destinationFile = download.destinationFile
        if (checkForFullFile && destinationFile != null) {
            download.rangeBeginValue = destinationFile.length() - 1
            builder.addHeader("Range", "bytes=${download.rangeBeginValue}-")
        } else if (destinationFile != null && destinationFile.exists() && download.canTryResume()) {
            download.rangeBeginValue = destinationFile.length()
            builder.addHeader("Range", "bytes=${download.rangeBeginValue}-")
        }
        val bytesToUpload = download.bytesToUpload
        if (bytesToUpload != null || download.requestMethod == URLDownload.RequestMethod.POST) {
            builder.addHeader("Content-Type", download.contentType ?: ContentType.OCTET_STREAM.getTypeName())
            builder.setUploadDataProvider(UploadDataProviders.create(bytesToUpload ?: ByteArray(0)), callbackExecutor)
        }
        val request = builder.build()
        download.networkRequest = object : Cancelable {
            private var canceled = false

            override fun cancel() {
                canceled = true
                request.cancel()
            }

            override fun isCanceled(): Boolean = canceled
        }
        return request
    }

    private inner class DownloadCallback(
        private val download: URLDownload,
        private val retryHandler: CronetRetryHandler,
        private val checkForFullFile: Boolean
    ) : UrlRequest.Callback() {
        private var output: OutputStream? = null
        private var memory: ByteArrayOutputStream? = null
        private var received = 0L
        private var expected = -1L
        private var finished = false

        override fun onRedirectReceived(request: UrlRequest, info: UrlResponseInfo, newLocationUrl: String) {
            val cookieRedirect = retryHandler.cookieRedirectRequest(info, newLocationUrl)
            if (cookieRedirect != null) {
                request.cancel()
                finished = true
                cookieRedirect()
            } else {
                request.followRedirect()
            }
        }

        override fun onResponseStarted(request: UrlRequest, info: UrlResponseInfo) {
            val headers = HeaderUtils.getFlattenedHeaderFields(info.allHeaders)
            download.httpStatusCode = info.httpStatusCode
            download.responseHeaders = headers
            download.etag = download.getResponseHeader("ETag")
            expected = download.getResponseHeader("Content-Length")?.toLongOrNull() ?: -1L
            download.setExpectedContentLength(expected)

            if (info.httpStatusCode == 416 && download.destinationFile != null) {
                fail(request, UnsatisfiableRangeException("Range not satisfiable: ${download.url}"))
                return
            }
            if (checkForFullFile && retryHandler.isFullFileOnDisk(expected)) {
                Log.debug { "File is already on disk in full: ${download.url}" }
                download.httpStatusCode = 200
                finish(request, true, null)
                return
            }
            download.notifyListenerOnReceivedResponse()
            if (!download.responseInterceptor.shouldDownloadBody(info.httpStatusCode, download.requestMethod, headers)) {
                // Answered without a body to keep (304, 4xx): the request succeeded, its callers read the status
                finish(request, true, null)
                return
            }
            val destinationFile = download.destinationFile
            output = if (destinationFile != null) {
                destinationFile.parentFile?.let { ensureDirExists(it) }
                FileOutputStream(destinationFile, info.httpStatusCode == 206)
            } else {
                ByteArrayOutputStream().also { memory = it }
            }
            download.resetResponseLengthForResume()
            request.read(ByteBuffer.allocateDirect(BUFFER_SIZE))
        }

        override fun onReadCompleted(request: UrlRequest, info: UrlResponseInfo, byteBuffer: ByteBuffer) {
            byteBuffer.flip()
            val bytes = ByteArray(byteBuffer.remaining())
            byteBuffer.get(bytes)
            try {
                output?.write(bytes)
            } catch (e: Exception) {
                Log.error("Writing the response of ${download.url} failed", e)
                finish(request, false, e)
                return
            }
            received += bytes.size
            download.onProgressUpdate(received, expected)
            byteBuffer.clear()
            request.read(byteBuffer)
        }

        override fun onSucceeded(request: UrlRequest, info: UrlResponseInfo) {
            if (finished) {
                return
            }
            closeOutput()
            memory?.let { download.setDownloadedBytes(it.toByteArray()) }
            download.onProgressUpdate(received, expected)
            complete(true, null)
        }

        override fun onFailed(request: UrlRequest, info: UrlResponseInfo?, error: CronetException) {
            if (finished) {
                return
            }
            fail(request, error)
        }

        override fun onCanceled(request: UrlRequest, info: UrlResponseInfo?) {
            if (finished) {
                return
            }
            closeOutput()
            finished = true
            completionListener.onDownloadCompleted(download)
        }

        private fun fail(request: UrlRequest, error: CronetException) {
            closeOutput()
            finished = true
            request.cancel()
            val retry = retryHandler.retryRequest(error)
            if (retry != null && !download.isCanceled) {
                Log.debug { "Retrying ${download.url} after $error" }
                download.reset()
                Thread(retry).start()
            } else {
                complete(false, error)
            }
        }

        private fun finish(request: UrlRequest, success: Boolean, error: Exception?) {
            finished = true
            request.cancel()
            closeOutput()
            complete(success, error)
        }

        private fun complete(success: Boolean, error: Exception?) {
            finished = true
            download.notifyListenerOnDownloadComplete(success, error)
            completionListener.onDownloadCompleted(download)
        }

        private fun closeOutput() {
            try {
                output?.close()
            } catch (e: Exception) {
                Log.warn(e)
            }
            output = null
        }
    }

    private companion object {
        const val BUFFER_SIZE = 32 * 1024
    }
}
