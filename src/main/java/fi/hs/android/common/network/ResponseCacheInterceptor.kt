package fi.hs.android.common.network

import fi.hs.android.common.api.network.CacheControlParams
import okhttp3.Interceptor
import okhttp3.Response

class ResponseCacheInterceptor(
    private val cacheControlParams: Map<String, CacheControlParams>,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        return chain.proceed(originalRequest).run {
            val urlString = originalRequest.url.toString()
            val responseBuilder =
                newBuilder()
                    // make sure only our CacheControl headers are effective:
                    .removeHeader("pragma")
            // The map is keyed by the full URL string, query included. If no value is produced,
            // the server's Cache-Control stays.
            createCacheControlParams(cacheControlParams[urlString], this)?.build()?.toString()
                ?.let { cacheControl ->
                    responseBuilder
                        .removeHeader("Cache-Control")
                        .header("Cache-Control", cacheControl)
                }
            responseBuilder.build()
        }
    }
}
