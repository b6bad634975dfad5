/*
 * Serves Picasso image requests through an OkHttp client, turning Picasso's network-policy flags
 * into an OkHttp CacheControl and forcing cached responses whenever the NetworkStateProvider
 * reports no internet connection. load builds the request, executes it synchronously, rejects
 * status codes of 300 or more, and returns the body stream with a flag saying whether a cached
 * response was involved. The companion builds a disk Cache in a "picasso-cache" folder under the
 * app cache directory, sized to 2% of that volume and clamped between 5 MB and 50 MB.
 */
package fi.selbenix.booklibraryui.imageloading

import android.content.Context
import android.net.Uri
import android.os.StatFs
import com.squareup.picasso.Downloader
import com.squareup.picasso.NetworkPolicy
import fi.selbenix.common.networking.NetworkStateProvider
import fi.selbenix.okhttp3.Cache
import fi.selbenix.okhttp3.CacheControl
import fi.selbenix.okhttp3.OkHttpClient
import fi.selbenix.okhttp3.Request
import java.io.File
import java.io.IOException
import kotlin.math.max
import kotlin.math.min

/**
 * Picasso downloader backed by OkHttp.
 * Cached responses are forced when no internet connection is available.
 */
// The relocated OkHttp's properties are read through their Java getters (cache(), code() …): the
// Kotlin property accessors compile to getter names the relocated classes lack.
@Suppress("DEPRECATION_ERROR")
internal class PicassoOkHttpCacheDownloader(
    private val client: OkHttpClient,
    private val networkStateProvider: NetworkStateProvider
) : Downloader {
    /**
     * Read once at construction so shutdown can close it; null when the client was built without a
     * cache.
     */
    private val cache: Cache? = client.cache()

    @Throws(IOException::class)
    override fun load(uri: Uri, networkPolicy: Int): Downloader.Response {
        val cacheControl = createCacheControl(networkPolicy)
        val requestBuilder = Request.Builder().url(uri.toString())
        cacheControl?.let {
            requestBuilder.cacheControl(it)
        }
        val request = requestBuilder.build()

        val response = client.newCall(request).execute()
        val responseCode = response.code()
        // Redirects OkHttp did not follow and all error codes become a ResponseException; the body
        // is closed first so the connection is released.
        if (responseCode >= 300) {
            response.body()?.close()
            throw Downloader.ResponseException(responseCode.toString() + " " + response.message(), networkPolicy, responseCode)
        }

        val cacheResponse = response.cacheResponse()
        val fromCache = cacheResponse != null
        // The body is not closed here: its stream goes to the caller along with contentLength,
        // which OkHttp reports as -1 when the length is unknown.
        val responseBody = response.body()!!

        return Downloader.Response(responseBody.byteStream(), fromCache, responseBody.contentLength())
    }

    /**
     * The offline check comes first so it overrides every policy. A policy of 0 sets no header,
     * leaving OkHttp's normal HTTP caching. For example, a policy with only NO_CACHE gives
     * noCache() but still lets the response be stored.
     */
    private fun createCacheControl(networkPolicy: Int) = when {
        !networkStateProvider.isInternetConnectionAvailable -> CacheControl.FORCE_CACHE
        networkPolicy == 0 -> null
        NetworkPolicy.isOfflineOnly(networkPolicy) -> CacheControl.FORCE_CACHE
        else -> {
            CacheControl.Builder().apply {
                if (!NetworkPolicy.shouldReadFromDiskCache(networkPolicy)) {
                    noCache()
                }
                if (!NetworkPolicy.shouldWriteToDiskCache(networkPolicy)) {
                    noStore()
                }
            }.build()
        }
    }

    override fun shutdown() {
        cache?.also {
            // Close failures are swallowed, so shutdown never throws IOException.
            try {
                it.close()
            } catch (e: IOException) {
            }
        }
    }

    internal companion object {
        internal fun createDefaultCache(context: Context): Cache {
            val dir = context.defaultCacheDir()
            return Cache(dir, dir.calculateDiskCacheSize())
        }
    }
}

private const val MIN_DISK_CACHE_SIZE = 5 * 1024 * 1024 // 5MB
private const val MAX_DISK_CACHE_SIZE = 50 * 1024 * 1024 // 50MB

private const val PICASSO_CACHE = "picasso-cache"

/**
 * Example: a 32 GB volume gives 640 MB, which is clamped down to 50 MB; a 200 MB volume gives 4
 * MB, which is raised to 5 MB. If StatFs throws IllegalArgumentException, 5 MB is used.
 */
private fun File.calculateDiskCacheSize(): Long {
    val result = try {
        val stat = StatFs(absolutePath)
        val blockCount = stat.blockCountLong
        val blockSize = stat.blockSizeLong
        val dividend = blockCount * blockSize
        dividend / 50 // Only use 2 % of disk space.
    } catch (e: IllegalArgumentException) {
        MIN_DISK_CACHE_SIZE.toLong()
    }

    return max(min(result, MAX_DISK_CACHE_SIZE.toLong()), MIN_DISK_CACHE_SIZE.toLong())
}

private fun Context.defaultCacheDir(): File {
    val cache = File(applicationContext.cacheDir, PICASSO_CACHE)
    // The result of mkdirs is not checked.
    if (!cache.exists()) {
        cache.mkdirs()
    }
    return cache
}
