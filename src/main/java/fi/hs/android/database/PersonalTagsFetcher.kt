/*
 * Fetches personal tags as an observable TagListWrapper result. It follows the same steps as the
 * other fetchers here, using personalTagsCacheControl and PersonalTagsTypeToken.
 */
package fi.hs.android.database

import fi.hs.android.common.api.db.DbResult
import fi.hs.android.common.api.network.FinalUrl
import fi.hs.android.database.boa.TagListWrapper
import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.immutableObservable

class PersonalTagsFetcher(
    private val database: AbstractDatabase,
    private val avoidNetwork: Boolean
) : (FinalUrl?) -> Observable<DbResult<TagListWrapper>> {
    
    /**
     * A null URL short-circuits to an immutable NoUrl failure, so nothing is looked up or loaded.
     */
    override fun invoke(url: FinalUrl?): Observable<DbResult<TagListWrapper>> = if (url != null) {
        val networkLoader = database.networkLoader
        val cacheControlParams = database.cacheControlLoader.personalTagsCacheControl()
        val loadCallback = PersonalTagsLoadCallback(networkLoader, url, cacheControlParams)
        val observable = networkLoader.observableStorage.getObservable<TagListWrapper>(url.value, PersonalTagsTypeToken().type, loadCallback)
        // This load is never forced; forced reloads go through the callback's own flag instead.
        if (!avoidNetwork) networkLoader.load(url, false, cacheControlParams)
        observable
    } else immutableObservable(DbResult.Failure.NoUrl)
    
}
