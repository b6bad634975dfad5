// Stand-in for ExoPlayer's extension-okhttp OkHttpDataSource (not served): an HttpDataSource that
// loads through the given OkHttp client, with its user agent and default request headers.
package com.google.android.exoplayer2.ext.okhttp

import android.net.Uri
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.upstream.BaseDataSource
import com.google.android.exoplayer2.upstream.DataSourceException
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.PlaybackException
import okhttp3.Call
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.io.InputStream

class OkHttpDataSource private constructor(
    private val callFactory: Call.Factory,
    private val userAgent: String?,
    private val defaultProperties: Map<String, String>
) : BaseDataSource(true), HttpDataSource {

    class Factory(private val callFactory: Call.Factory) : HttpDataSource.Factory {
        private var userAgent: String? = null
        var defaultRequestProperties: Map<String, String> = emptyMap()

        fun setUserAgent(userAgent: String?): Factory = apply { this.userAgent = userAgent }

        override fun setDefaultRequestProperties(defaultRequestProperties: Map<String, String>): Factory =
            apply { this.defaultRequestProperties = defaultRequestProperties }

        override fun createDataSource(): OkHttpDataSource =
            OkHttpDataSource(callFactory, userAgent, defaultRequestProperties)
    }

    private val requestProperties = HashMap<String, String>()
    private var response: Response? = null
    private var stream: InputStream? = null
    private var uri: Uri? = null
    private var bytesLeft = C.LENGTH_UNSET.toLong()

    override fun open(dataSpec: DataSpec): Long {
        uri = dataSpec.uri
        transferInitializing(dataSpec)
        val builder = Request.Builder().url(dataSpec.uri.toString())
        (defaultProperties + requestProperties + dataSpec.httpRequestHeaders).forEach { (k, v) -> builder.header(k, v) }
        userAgent?.let { builder.header("User-Agent", it) }
        if (dataSpec.position != 0L || dataSpec.length != C.LENGTH_UNSET.toLong()) {
            val end = if (dataSpec.length == C.LENGTH_UNSET.toLong()) "" else "${dataSpec.position + dataSpec.length - 1}"
            builder.header("Range", "bytes=${dataSpec.position}-$end")
        }
        val answer = try {
            callFactory.newCall(builder.build()).execute()
        } catch (e: IOException) {
            throw HttpDataSource.HttpDataSourceException.createForIOException(e, dataSpec, HttpDataSource.HttpDataSourceException.TYPE_OPEN)
        }
        if (!answer.isSuccessful) {
            val body = answer.body?.bytes() ?: ByteArray(0)
            val headers = answer.headers.toMultimap()
            answer.close()
            throw HttpDataSource.InvalidResponseCodeException(answer.code, answer.message, null, headers, dataSpec, body)
        }
        response = answer
        val body = answer.body ?: throw DataSourceException(PlaybackException.ERROR_CODE_IO_UNSPECIFIED)
        stream = body.byteStream()
        // A full answer to a ranged request starts at 0: skip to the asked position.
        if (answer.code == 200 && dataSpec.position > 0) stream!!.skip(dataSpec.position)
        val contentLength = body.contentLength()
        bytesLeft = when {
            dataSpec.length != C.LENGTH_UNSET.toLong() -> dataSpec.length
            contentLength == -1L -> C.LENGTH_UNSET.toLong()
            answer.code == 200 -> contentLength - dataSpec.position
            else -> contentLength
        }
        transferStarted(dataSpec)
        return bytesLeft
    }

    override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
        if (length == 0) return 0
        if (bytesLeft == 0L) return C.RESULT_END_OF_INPUT
        val toRead = if (bytesLeft == C.LENGTH_UNSET.toLong()) length else minOf(length.toLong(), bytesLeft).toInt()
        val read = stream?.read(buffer, offset, toRead) ?: -1
        if (read == -1) return C.RESULT_END_OF_INPUT
        if (bytesLeft != C.LENGTH_UNSET.toLong()) bytesLeft -= read
        bytesTransferred(read)
        return read
    }

    override fun getUri(): Uri? = uri

    override fun getResponseCode(): Int = response?.code ?: -1

    override fun getResponseHeaders(): Map<String, List<String>> = response?.headers?.toMultimap() ?: emptyMap()

    override fun close() {
        val wasOpen = response != null
        response?.close()
        response = null
        stream = null
        if (wasOpen) transferEnded()
    }

    override fun setRequestProperty(name: String, value: String) {
        requestProperties[name] = value
    }

    override fun clearRequestProperty(name: String) {
        requestProperties.remove(name)
    }

    override fun clearAllRequestProperties() {
        requestProperties.clear()
    }
}
