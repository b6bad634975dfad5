/*
 * Builds the app's OkHttp client, plus helpers for per-URL Cache-Control and response logging. The
 * cacheControlParams map is shared by NetworkClient, StaleIfErrorInterceptor and
 * ResponseCacheInterceptor, so entries must be set before the URL is requested. httpLog uses
 * logMessage to write one line per response, at a level chosen by status code.
 */
package fi.hs.android.common.network

import com.fenravo.android.extensions.coerceIntRange
import com.fenravo.android.time.Duration
import com.fenravo.android.time.seconds

import fi.hs.android.common.api.auth.SafeManager
import fi.hs.android.common.api.common.UserAgentInterceptor
import fi.hs.android.common.api.network.CacheControlParams
import fi.hs.android.common.api.network.Network

import java.io.File
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

import mu.KLogger
import mu.KotlinLogging
import okhttp3.Cache
import okhttp3.CacheControl
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response


internal val HTTP_CONNECT_TIMEOUT: Duration = 10.seconds
internal val HTTP_READ_TIMEOUT: Duration = 20.seconds

/**
 * Sequence number for log lines; each logMessage call increases it by one.
 */
private var counter: Int = 0

private val logger: KLogger = KotlinLogging.logger {}

/**
 * For Overwrite params, max-age and max-stale each come from the params or, when null there, from
 * the response's own header if non-negative. OkHttp reports -1 when a header is absent. For
 * example, null params maxAge and a response max-age=300 give maxAge(300 s). Values are clamped
 * into Int range. The result is a builder, and any other params type gives null.
 */
internal fun createCacheControlParams(cacheControlParams: CacheControlParams?, response: Response?) = when (cacheControlParams) {
    is CacheControlParams.Overwrite -> {
        CacheControl.Builder().apply {
            val maxAge = cacheControlParams.maxAge
                ?: response?.cacheControl?.maxAgeSeconds?.takeIf { it >= 0 }?.seconds

            if (maxAge != null) {
                maxAge(maxAge.toSeconds.coerceIntRange(), TimeUnit.SECONDS)
            }

            val maxStale = cacheControlParams.maxStale
                ?: response?.cacheControl?.maxStaleSeconds?.takeIf { it >= 0 }?.seconds

            if (maxStale != null) {
                maxStale(maxStale.toSeconds.coerceIntRange(), TimeUnit.SECONDS)
            }
        }
    }
    else -> null
}

/**
 * Produces, for example, HTTP(  7)   123ms 200  12,345B  GET <url padded to 80> h2 cache:...
 * cache:MISS. A body of unknown length shows as -1B.
 */
internal fun logMessage(resp: Response): String {
    val r = resp.request

    return "HTTP(${String.format("%3d", counter++)})" +
        " ${String.format("%5s", resp.receivedResponseAtMillis - resp.sentRequestAtMillis)}ms" +
        " ${resp.code}" +
        " ${String.format("%,7dB", resp.body?.contentLength() ?: 0L)}" +
        " ${String.format("%4s", r.method)}" +
        " ${String.format("%-80s", r.url.toString())}" +
        " ${resp.protocol}" +
        " cache:${resp.cacheControl}" +
        " cache:${if (resp.isCacheHit) "HIT" else "MISS"}"
}

/**
 * Status codes below 400 log at debug and others at warn. An Exception while formatting is logged,
 * not thrown, so it cannot fail the call.
 */
internal fun httpLog(resp: Response) = try {
    if (resp.code < 400) {
        logger.debug { logMessage(resp) }
    } else {
        logger.warn { logMessage(resp) }
    }
} catch (e: Exception) {
    logger.error(e) { "Cannot log http" }
}

/**
 * True whenever OkHttp used a cached response, including a conditional revalidation.
 */
internal val Response.isCacheHit: Boolean
    get() = cacheResponse != null

/**
 * The app's HTTP client: a disk cache whose Cache-Control the loaders set per URL
 * ([cacheControlParams]), a cached answer when the network fails, the user agent, and the login
 * token for requests marked for it.
 */
open class NetworkClient(
    safeManager: SafeManager,
    userAgentInterceptor: UserAgentInterceptor,
    cacheDirectory: File,
    cacheSizeInBytes: Int
) : Call.Factory {

    /**
     * Cache-Control to give the responses of a URL (the full URL string), set before requesting it.
     */
    val cacheControlParams: MutableMap<String, CacheControlParams> = ConcurrentHashMap()

    private val cache = Cache(cacheDirectory, cacheSizeInBytes.toLong())

    /**
     * Application interceptors run once per call in the order added. Network interceptors run per
     * network exchange and are skipped when the cache answers alone, so such responses are not
     * logged.
     */
    private val client: OkHttpClient = OkHttpClient.Builder()
        .cache(cache)
        .connectTimeout(HTTP_CONNECT_TIMEOUT.toSeconds, TimeUnit.SECONDS)
        .readTimeout(HTTP_READ_TIMEOUT.toSeconds, TimeUnit.SECONDS)
        .addInterceptor(userAgentInterceptor)
        .addInterceptor(AuthenticationInterceptor(safeManager))
        .addInterceptor(StaleIfErrorInterceptor(cacheControlParams))
        .addNetworkInterceptor(ResponseCacheInterceptor(cacheControlParams))
        .addNetworkInterceptor(LoggingInterceptor())
        .build()

    /**
     * Created on first access and bound to this client.
     */
    val network: Network by lazy { network(this) }

    override fun newCall(request: Request): Call = client.newCall(request)

    /**
     * Sends [request] in the background and calls exactly one of the callbacks.
     */
    fun request(
        request: Request,
        onFailure: (Call, IOException) -> Unit,
        onUnsuccessfulResponse: (Response) -> Unit,
        onSuccessfulResponse: (Response) -> Unit
    ) {
        // Runs on OkHttp's dispatcher threads, and the callbacks are invoked there. Any non-2xx
        // response goes to onUnsuccessfulResponse, and the caller owns the response body.
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) = onFailure(call, e)

            override fun onResponse(call: Call, response: Response) =
                if (response.isSuccessful) onSuccessfulResponse(response) else onUnsuccessfulResponse(response)
        })
    }

    /**
     * Blocks the calling thread; the caller must close the returned response.
     */
    @Throws(IOException::class)
    fun syncRequest(request: Request): Response = client.newCall(request).execute()

    /**
     * Matches the exact URL string, and the iterator's remove deletes each matching cache entry.
     */
    fun removeFromCache(url: String) {
        val urls = cache.urls()
        while (urls.hasNext()) {
            if (urls.next() == url) urls.remove()
        }
    }

    /**
     * Deletes every entry in the disk cache.
     */
    @Throws(IOException::class)
    fun evictAllFromCache() = cache.evictAll()
}
