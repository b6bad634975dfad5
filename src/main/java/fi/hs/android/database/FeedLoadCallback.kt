/*
 * Binds one feed URL and its cache settings to the network loader, so a holder can start that load
 * later and choose only whether to force it.
 */
package fi.hs.android.database

import fi.hs.android.common.api.network.CacheControlParams
import fi.hs.android.common.api.network.FinalUrl

internal class FeedLoadCallback(
    private val loader: NetworkLoader,
    private val url: FinalUrl,
    private val cacheControl: CacheControlParams,
) : (Boolean) -> Unit {
    override fun invoke(forceLoad: Boolean) {
        loader.load(url, forceLoad, cacheControl)
    }
}
