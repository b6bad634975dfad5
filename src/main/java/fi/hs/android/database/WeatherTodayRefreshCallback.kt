/*
 * Refresh action bound to one URL and one set of cache settings; each call reloads that URL
 * through the network loader and passes allowStale through unchanged.
 */
package fi.hs.android.database

import fi.hs.android.common.api.network.CacheControlParams
import fi.hs.android.common.api.network.FinalUrl

internal class WeatherTodayRefreshCallback(
    private val loader: NetworkLoader,
    private val url: FinalUrl,
    private val cacheControl: CacheControlParams
) : (Boolean) -> Unit {
    override fun invoke(allowStale: Boolean) {
        loader.load(url, allowStale, cacheControl)
    }
}
