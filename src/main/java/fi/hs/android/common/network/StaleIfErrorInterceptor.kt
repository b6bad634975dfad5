/*
 * Tries the network first. If the call throws or returns an unsuccessful status, it sends the
 * request again with cache control from createCacheControlParams for its URL, marked
 * only-if-cached. Exceptions from that second call reach the caller.
 */
package fi.hs.android.common.network

import fi.hs.android.common.api.network.CacheControlParams
import okhttp3.Interceptor
import okhttp3.Response
import mu.KotlinLogging

private val logger = KotlinLogging.logger {}

class StaleIfErrorInterceptor(
    private val cacheControlParams: Map<String, CacheControlParams>,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val responseFromCache =
            try {
                chain.proceed(originalRequest).also {
                    // The unsuccessful response is closed before it is dropped, since the fallback
                    // replaces it.
                    if (it.isSuccessful.not()) {
                        logger.info { "response not successful: $it" }
                        it.close()
                    }
                }.takeIf { it.isSuccessful }
            } catch (e: Exception) {
                logger.debug { "Device offline? ${e.message}" }
                null
            }

        return if (responseFromCache != null) {
            responseFromCache
        } else {
            // Fall back to the cached response, if any.
            chain.proceed(
                originalRequest.newBuilder()
                    .apply {
                        val urlString = originalRequest.url.toString()
                        // If no cache control is produced, the retry goes out unchanged, as a
                        // second plain network request.
                        createCacheControlParams(cacheControlParams[urlString], null)?.onlyIfCached()?.build()
                            ?.let { cacheControl(it) }
                    }
                    .build(),
            )
        }
    }
}
