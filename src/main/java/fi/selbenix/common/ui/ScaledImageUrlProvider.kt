/*
 * Builds resized-image URLs by rewriting query parameters, first optional center-x/center-y and
 * then width, height, dpr and mode. Results are memoised in an LRU cache of up to 1024 entries.
 * scaledImageUrl calls centeredImageUrl and looks up the cache; on a miss it parses the URL,
 * rebuilds its query through the parameter-editing helpers and NetworkUtils, and stores the
 * result. Malformed URLs are logged and returned without scaling.
 */
package fi.selbenix.common.ui

import androidx.collection.LruCache
import fi.selbenix.common.IntSize
import fi.selbenix.common.Log
import fi.selbenix.common.extensions.QueryKeyValuePair
import fi.selbenix.common.extensions.queryParams
import fi.selbenix.common.networking.NetworkUtils
import java.net.MalformedURLException
import java.net.URL

/**
 * Caches and provides URL's with correct query parameters for cover art.
 */
object ScaledImageUrlProvider {

    data class CoverUrlCacheKey(
        val imageUrl: String,
        val width: Int,
        val height: Int,
        val mode: ScaledImageMode
    )

    /**
     * modeString is the value written to the mode query parameter.
     */
    enum class ScaledImageMode {
        CROP, FIT, STRETCH;

        internal val modeString: String
            get() = when (this) {
                CROP -> "crop"
                FIT -> "fit"
                STRETCH -> "stretch"
            }
    }

    /**
     * Shared by all callers of this object; lookups and inserts happen only in scaledImageUrl.
     */
    private val urlCache = LruCache<CoverUrlCacheKey, String>(1024)

    /**
     * Convenience overload that unpacks targetSize; its parameter order differs from the overload
     * it calls, where mode comes before scale.
     */
    fun scaledImageUrl(
        imageUrl: String,
        targetSize: IntSize,
        scale: Int,
        mode: ScaledImageMode = ScaledImageMode.STRETCH,
        centerX: Float? = null,
        centerY: Float? = null
    ): String = scaledImageUrl(
        imageUrl,
        targetSize.width,
        targetSize.height,
        mode,
        scale,
        centerX,
        centerY
    )

    fun scaledImageUrl(
        imageUrl: String,
        width: Int,
        height: Int,
        mode: ScaledImageMode = ScaledImageMode.STRETCH,
        scale: Int,
        centerX: Float? = null,
        centerY: Float? = null
    ): String {
        val centerUrl = centeredImageUrl(imageUrl, centerX, centerY)
        val key =
            CoverUrlCacheKey(
                centerUrl,
                width,
                height,
                mode
            )
        // A hit returns the stored string without parsing the URL again.
        urlCache[key]?.let { return it }

        val url = try {
            URL(centerUrl)
        } catch (e: MalformedURLException) {
            Log.error(e)
            return centerUrl
        }
        val newUrl = urlStringByReplacingQuery(
            url,
            NetworkUtils.queryStringFromQueryParams(
                queryParamsByModifyingOriginalParams(
                    url,
                    width,
                    height,
                    scale,
                    mode
                )
            )
        )
        urlCache.put(key, newUrl)
        return newUrl
    }

    private fun queryParamsByModifyingOriginalParams(
        url: URL,
        width: Int,
        height: Int,
        scale: Int,
        mode: ScaledImageMode
    ): List<QueryKeyValuePair> {
        // Existing width, height and mode are dropped and new values are appended, so
        // q=80&width=10 with width 200, height 300, scale 2 and CROP yields q=80, width=200,
        // height=300, dpr=2, mode=crop in that order.
        val params =
            url.queryParams()
                .filter { it.key != "width" && it.key != "height" && it.key != "mode" }
                .toMutableList()
        params.add(QueryKeyValuePair("width", "$width"))
        params.add(QueryKeyValuePair("height", "$height"))
        params.add(QueryKeyValuePair("dpr", "$scale"))
        params.add(QueryKeyValuePair("mode", "${mode.modeString}"))
        return params
    }

    fun centeredImageUrl(
        imageUrl: String,
        centerX: Float? = null,
        centerY: Float? = null
    ): String {
        // Both coordinates are required; if either is null the URL is returned as is.
        if (centerX != null && centerY != null) {
            val url = try {
                URL(imageUrl)
            } catch (e: MalformedURLException) {
                Log.error(e)
                return imageUrl
            }
            return urlStringByReplacingQuery(
                url, NetworkUtils.queryStringFromQueryParams(
                    centeredQueryParamsByModifyingOriginalParams(
                        url,
                        centerX,
                        centerY
                    )
                )
            )
        }
        return imageUrl
    }

    private fun centeredQueryParamsByModifyingOriginalParams(
        url: URL,
        centerX: Float,
        centerY: Float
    ): List<QueryKeyValuePair> {
        val queryParams =
            url.queryParams()
                .filter { it.key != "center-x" && it.key != "center-y" }
                .toMutableList()
        queryParams.add(QueryKeyValuePair("center-x", "$centerX"))
        queryParams.add(QueryKeyValuePair("center-y", "$centerY"))
        return queryParams
    }

    /**
     * With no query or a blank one, the new query is appended after '?'; otherwise the old query
     * text is replaced by the new one within the URL string.
     */
    private fun urlStringByReplacingQuery(url: URL, query: String): String {
        val urlString = url.toString()
        return if (url.query.isNullOrBlank()) {
            urlString + "?" + query
        } else {
            urlString.replace(url.query, query)
        }
    }
}
