/*
 * Supplies Picasso with image bytes fetched over a Cronet engine's HttpURLConnection and wraps
 * them in an OkHttp Response. The companion builds the engine with a disk cache under the app
 * cache directory, sized by calculateDiskCacheSize, and must run off the main thread; the other
 * create overload takes an existing engine. load decides for each request whether the connection
 * may use that cache, from the request's CacheControl and current connectivity. shutdown stops the
 * engine this downloader holds.
 */
package fi.selbenix.common

import android.content.Context
import com.squareup.picasso.Downloader
import fi.selbenix.common.networking.NetworkStateProvider
import fi.selbenix.common.urldownload.CronetFactory
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import okhttp3.CacheControl
import okhttp3.MediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Okio
import org.chromium.net.CronetEngine

class PicassoCronetDownloader(
    private val cronetEngine: CronetEngine,
    private val networkStateProvider: NetworkStateProvider
) : Downloader {

    override fun load(request: Request): Response {
        val connection = cronetEngine.openConnection(request.url().url()) as HttpURLConnection

        // Cache use has to be set before connect() for HttpURLConnection to accept it.
        connection.useCaches = useCaches(request.cacheControl())
        connection.connect()

        val responseCode = try {
            connection.responseCode
        } catch (throwable: Throwable) {
            throw throwable
        }

        // Any status of 300 or above, redirects included, is thrown as an IOException instead of
        // returned as a Response.
        if (responseCode >= 300) {
            connection.disconnect()
            val responseMessage = connection.responseMessage
            throw IOException("HTTP $responseCode: $responseMessage")
        } else {
            // A missing or non-numeric content-length gives null, with parse failures logged, and
            // falls back to 0 below.
            val length: Long? = try {
                connection.getHeaderField("content-length")?.toLong()
            } catch (throwable: Throwable) {
                Log.warn(throwable)
                null
            }

            val contentLength = length ?: 0L

            // The body streams straight from the connection's input stream, so nothing is read
            // here; an unparseable content-type leaves the media type null.
            val responseBody: ResponseBody = ResponseBody.create(
                try {
                    connection.getHeaderField("content-type")?.let { MediaType.parse(it) }
                } catch (throwable: Throwable) {
                    Log.warn(throwable)
                    null
                },
                contentLength,
                Okio.buffer(Okio.source(connection.inputStream))
            )

            // Protocol and message are fixed values, not read from the connection.
            val response = Response.Builder()
                .body(responseBody)
                .request(request)
                .protocol(Protocol.HTTP_2)
                .code(responseCode)
                .message("")
                .build()

            return response
        }
    }

    override fun shutdown() {
        try {
            cronetEngine.shutdown()
        } catch (throwable: Throwable) {
            Log.warn(throwable)
        }
    }

    /**
     * True when offline, when the request does not forbid caching, or when it asks for cached data
     * only; for example, online with no-cache and without only-if-cached gives false.
     */
    private fun useCaches(cacheControl: CacheControl): Boolean {
        return !networkStateProvider.isInternetConnectionAvailable
                || !cacheControl.noCache()
                || cacheControl.onlyIfCached()
    }

    companion object {
        fun create(
            context: Context,
            networkStateProvider: NetworkStateProvider,
            cacheDirName: String = PICASSO_CACHE
        ): PicassoCronetDownloader {
            Assertions.assertNotMainThread()
            val cacheDir = cacheDir(context, cacheDirName)
            val cronetEngine = CronetFactory.create(
                context,
                false,
                CronetFactory.CacheConfig(cacheDir, calculateDiskCacheSize(cacheDir))
            )
            return create(networkStateProvider, cronetEngine)
        }

        fun create(
            networkStateProvider: NetworkStateProvider,
            cronetEngine: CronetEngine
        ): PicassoCronetDownloader {
            return PicassoCronetDownloader(cronetEngine, networkStateProvider)
        }

        /**
         * Removes only the directory under the older cache name, if it exists; the current cache
         * uses a different name.
         */
        fun deleteLegacyPicassoCache(context: Context) {
            val cacheDir: File = legacyCacheDir(context)
            if (cacheDir.exists()) {
                Helpers.deleteDirectory(cacheDir)
            }
        }
    }
}
