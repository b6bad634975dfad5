package com.zallavex.spns.client.android

import android.content.Context
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * An API call whose response headers are kept per URL. While the stored Cache-Control max-age has
 * not passed, [cachedResultItem] is returned without a request; afterwards the stored ETag and
 * Last-Modified values make the request conditional.
 */
abstract class SPNSCachingApiCall<ResultType> @Throws(SPNSConfigurationException::class) constructor(
    context: Context,
    preferences: SPNSGlobalPreferences
) : SPNSApiCall<ResultType>(context, preferences) {

    /**
     * The result built from stored values, or null when nothing is stored yet.
     */
    abstract val cachedResultItem: ResultType?

    override fun getCachedResult(url: String?): ResultType? {
        val cache = preferences.getSPNSHTTPHeaderCache(url) ?: return null
        val requestTime = cache.lastRequestTime ?: return null
        val maxAge = getHeaderValue(cache.headerFields, "Cache-Control")
            ?.split(',')
            ?.map { it.trim() }
            ?.firstOrNull { it.startsWith("max-age=") }
            ?.substringAfter('=')
            ?.toLongOrNull() ?: return null
        return if (System.currentTimeMillis() - requestTime.time < TimeUnit.SECONDS.toMillis(maxAge)) cachedResultItem else null
    }

    override fun provideAdditionalHeaders(url: String?): Map<String, String>? {
        // A conditional request only makes sense while there is a stored result to keep.
        if (cachedResultItem == null) return null
        val headerFields = preferences.getSPNSHTTPHeaderCache(url)?.headerFields ?: return null
        val headers = HashMap<String, String>()
        getHeaderValue(headerFields, "ETag")?.let { headers["If-None-Match"] = it }
        getHeaderValue(headerFields, "Last-Modified")?.let { headers["If-Modified-Since"] = it }
        return headers
    }

    override fun parseHeaders(url: String?, headerFields: Map<String, List<String>>?) {
        if (headerFields == null) return
        val stored = HashMap<String, List<String>>()
        for ((key, values) in headerFields) {
            // The status line comes with a null key.
            if (key != null) stored[key] = ArrayList(values)
        }
        preferences.setSPNSHTTPHeaderCache(SPNSHTTPHeaderCache(url, stored, Date()))
    }

    private fun getHeaderValue(headerFields: Map<String, List<String>>?, name: String): String? =
        headerFields?.entries?.firstOrNull { it.key.equals(name, ignoreCase = true) }?.value?.firstOrNull()
}
