/*
 * Fetches stock quotes as an observable map from string key to QuoteModel. It uses the stock
 * ticker cache settings and a reload callback for the same URL, and gives a NoUrl failure for a
 * null URL.
 */
package fi.hs.android.database

import fi.hs.android.common.api.db.DbResult
import fi.hs.android.common.api.network.FinalUrl
import fi.hs.android.database.boa.QuoteModel
import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.immutableObservable

class QuotesFetcher(
    private val database: AbstractDatabase, 
    private val avoidNetwork: Boolean
) : (FinalUrl?) -> Observable<DbResult<Map<String, QuoteModel>>> {

    override fun invoke(url: FinalUrl?): Observable<DbResult<Map<String, QuoteModel>>> {
        return if (url != null) {
            val networkLoader = database.networkLoader
            val cacheControlParams = database.cacheControlLoader.stockTickerCacheControl()
            val loadCallback = QuotesLoadCallback(networkLoader, url, cacheControlParams)
            // The TypeToken subclass keeps the Map<String, QuoteModel> type arguments, which a
            // plain class literal would lose to erasure.
            val observable = networkLoader.observableStorage.getObservable<Map<String, QuoteModel>>(url.value, QuotesTypeToken().type, loadCallback)
            // The initial load is non-forced and is skipped entirely when avoidNetwork is true.
            if (!avoidNetwork) networkLoader.load(url, false, cacheControlParams)
            observable
        } else immutableObservable(DbResult.Failure.NoUrl)
    }

}
