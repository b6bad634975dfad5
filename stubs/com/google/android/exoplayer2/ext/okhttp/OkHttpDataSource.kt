// Stand-in for ExoPlayer's OkHttp extension (com.google.android.exoplayer:extension-okhttp, not
// served): a network data source that runs each request through the OkHttpClient it is given, so
// the client's interceptors shape the request.
package com.google.android.exoplayer2.ext.okhttp

import android.net.Uri
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.upstream.BaseDataSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.HttpDataSource
import java.io.IOException
import java.io.InputStream
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

class OkHttpDataSource private constructor(
    private val client: OkHttpClient,
    private val userAgent: String?,
) : BaseDataSource(/* isNetwork = */ true) {

    /** Makes data sources over [client]. */
    class Factory(private val client: OkHttpClient) : DataSource.Factory {
        private var userAgent: String? = null

        fun setUserAgent(userAgent: String?): Factory = apply { this.userAgent = userAgent }

        override fun createDataSource(): OkHttpDataSource = OkHttpDataSource(client, userAgent)
    }

    private var dataSpec: DataSpec? = null
    private var response: Response? = null
    private var stream: InputStream? = null
    private var bytesRemaining = 0L

    override fun open(dataSpec: DataSpec): Long {
        this.dataSpec = dataSpec
        transferInitializing(dataSpec)
        val request = Request.Builder().url(dataSpec.uri.toString()).apply {
            userAgent?.let { header("User-Agent", it) }
            dataSpec.httpRequestHeaders.forEach { (name, value) -> header(name, value) }
            if (dataSpec.position != 0L || dataSpec.length != C.LENGTH_UNSET.toLong()) {
                val end = if (dataSpec.length == C.LENGTH_UNSET.toLong()) "" else "${dataSpec.position + dataSpec.length - 1}"
                header("Range", "bytes=${dataSpec.position}-$end")
            }
            method(dataSpec.httpMethodString, dataSpec.httpBody?.toRequestBody())
        }.build()
        val response = try {
            client.newCall(request).execute()
        } catch (e: IOException) {
            throw HttpDataSource.HttpDataSourceException.createForIOException(e, dataSpec, HttpDataSource.HttpDataSourceException.TYPE_OPEN)
        }
        this.response = response
        if (!response.isSuccessful) {
            val body = response.body?.bytes() ?: ByteArray(0)
            val headers = response.headers.toMultimap()
            closeQuietly()
            throw HttpDataSource.InvalidResponseCodeException(response.code, response.message, null, headers, dataSpec, body)
        }
        val stream = response.body!!.byteStream()
        this.stream = stream
        // A server that ignores the range answers 200 with the whole body: skip to the position.
        if (response.code == 200 && dataSpec.position > 0) stream.skip(dataSpec.position)
        val contentLength = response.body!!.contentLength()
        bytesRemaining = when {
            dataSpec.length != C.LENGTH_UNSET.toLong() -> dataSpec.length
            contentLength < 0 -> C.LENGTH_UNSET.toLong()
            response.code == 200 -> contentLength - dataSpec.position
            else -> contentLength
        }
        transferStarted(dataSpec)
        return bytesRemaining
    }

    override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
        if (length == 0) return 0
        if (bytesRemaining == 0L) return C.RESULT_END_OF_INPUT
        val toRead = if (bytesRemaining == C.LENGTH_UNSET.toLong()) length else minOf(length.toLong(), bytesRemaining).toInt()
        val read = stream?.read(buffer, offset, toRead) ?: return C.RESULT_END_OF_INPUT
        if (read == -1) return C.RESULT_END_OF_INPUT
        if (bytesRemaining != C.LENGTH_UNSET.toLong()) bytesRemaining -= read
        bytesTransferred(read)
        return read
    }

    override fun getUri(): Uri? = response?.request?.url?.toString()?.let(Uri::parse) ?: dataSpec?.uri

    override fun getResponseHeaders(): Map<String, List<String>> = response?.headers?.toMultimap().orEmpty()

    override fun close() {
        if (response != null) {
            closeQuietly()
            transferEnded()
        }
    }

    private fun closeQuietly() {
        runCatching { response?.close() }
        response = null
        stream = null
    }
}
