/*
 * Maps an edition-page URL to an observable PapersRaw result. The observable comes from the
 * network loader's storage, keyed by the URL string and typed by PapersPageTypeToken. It is paired
 * with a callback that reloads the same URL. A null URL yields a constant NoUrl failure and never
 * touches the network.
 */
package fi.hs.android.database

import fi.hs.android.common.api.db.DbResult
import fi.hs.android.common.api.network.FinalUrl
import fi.hs.android.database.boa.PapersRaw
import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.immutableObservable

class PapersPageFetcher(
    private val database: AbstractDatabase,
    private val avoidNetwork: Boolean
) : (FinalUrl?) -> Observable<DbResult<PapersRaw>> {
    
    override fun invoke(url: FinalUrl?): Observable<DbResult<PapersRaw>> {
        return if (url != null) {
            val networkLoader = database.networkLoader
            val cacheControlParams = database.cacheControlLoader.editionPageCacheControl()
            val loadCallback = PapersPageLoadCallback(networkLoader, url, cacheControlParams)
            val observable = networkLoader.observableStorage.getObservable<PapersRaw>(url.value, PapersPageTypeToken().type, loadCallback)
            // When avoidNetwork is true, no load starts here, but the stored observable is still
            // returned.
            if (!avoidNetwork) networkLoader.load(url, false, cacheControlParams)
            observable
        } else immutableObservable(DbResult.Failure.NoUrl)
    }

}
