/*
 * Reload hook that loads its fixed URL with its cache settings and the given force flag. The load
 * result is discarded by mapping it to Unit.
 */
package fi.hs.android.database

import fi.hs.android.common.api.network.CacheControlParams
import fi.hs.android.common.api.network.FinalUrl

class PersonalTagsLoadCallback(
    private val loader: NetworkLoader, 
    private val url: FinalUrl, 
    private val cacheControl: CacheControlParams
) : (Boolean) -> Unit {
    
    override fun invoke(forceRefresh: Boolean) = loader.load(url, forceRefresh, cacheControl).let { Unit }
    
}
