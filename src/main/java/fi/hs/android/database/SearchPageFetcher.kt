/*
 * Fetches a search results page as an observable FeedModel result, using the search page cache
 * settings. The observable is taken from storage before any load starts. A non-forced load follows
 * unless avoidNetwork is set, and a null URL returns a NoUrl failure.
 */
package fi.hs.android.database

import fi.hs.android.common.api.db.DbResult
import fi.hs.android.common.api.network.FinalUrl
import fi.hs.android.database.boa.FeedModel
import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.immutableObservable

class SearchPageFetcher(
    private val database: AbstractDatabase,
    private val avoidNetwork: Boolean
) : (FinalUrl?) -> Observable<DbResult<FeedModel>> {
    
    override fun invoke(url: FinalUrl?): Observable<DbResult<FeedModel>> {
        return if (url != null) {
            val networkLoader = database.networkLoader
            val cacheControlParams = database.cacheControlLoader.searchPageCacheControl()
            val loadCallback = SearchPageLoadCallback(networkLoader, url, cacheControlParams)
            // The storage key is url.value, so two fetches of the same URL share one entry.
            val observable = networkLoader.observableStorage.getObservable<FeedModel>(url.value, SearchPageTypeToken().type, loadCallback)
            if (!avoidNetwork) networkLoader.load(url, false, cacheControlParams)
            observable
        } else immutableObservable(DbResult.Failure.NoUrl)
    }
    
}
