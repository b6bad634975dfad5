package fi.fenravo.snap.app.koin

import com.fenravo.android.time.seconds
import fi.hs.android.common.api.network.CacheControlParams
import fi.hs.android.common.api.network.CacheControlParams.Companion.MAX_STALE
import fi.hs.android.database.AbstractDatabase

/**
 * The cache rules of the database's requests. Content follows the server's max-age and may be
 * shown stale when the network fails; the user's own lists and the search are always revalidated,
 * and an edition page once loaded is kept.
 */
class CacheControlLoaderImpl : AbstractDatabase.CacheControlLoader {

    private val content = CacheControlParams.Overwrite(null, MAX_STALE)

    private val revalidated = CacheControlParams.Overwrite(0.seconds, MAX_STALE)

    override fun searchAutocompleteSuggestionsCacheControl() = revalidated
    override fun suggestedTagsCacheControl() = revalidated
    override fun userTagsCacheControl() = revalidated
    override fun searchPageCacheControl() = revalidated
    override fun localNewsCacheControl() = content
    override fun stockTickerCacheControl() = revalidated
    override fun personalTagsCacheControl() = revalidated
    override fun editionPageCacheControl() = CacheControlParams.Overwrite.MAX
    override fun articleCacheControl() = content
    override fun commentsCacheControl() = revalidated
    override fun weatherTodayCacheControl() = content
    override fun weatherForecastCacheControl() = content
    override fun weatherCityCacheControl() = content
    override fun feedCacheControl() = content
}
