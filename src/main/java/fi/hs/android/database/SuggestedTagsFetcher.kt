/*
 * Fetches suggested tags as an observable TagListWrapper result. It uses
 * suggestedTagsCacheControl, and its callback reloads the same URL. A null URL gives an immutable
 * NoUrl failure with no network work.
 */
package fi.hs.android.database

import fi.hs.android.common.api.db.DbResult
import fi.hs.android.common.api.network.FinalUrl
import fi.hs.android.database.boa.TagListWrapper
import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.immutableObservable

class SuggestedTagsFetcher(
    private val database: AbstractDatabase,
    private val avoidNetwork: Boolean
) : (FinalUrl?) -> Observable<DbResult<TagListWrapper>> {
    
    override fun invoke(url: FinalUrl?): Observable<DbResult<TagListWrapper>> {
        return if (url != null) {
            val networkLoader = database.networkLoader
            val cacheControlParams = database.cacheControlLoader.suggestedTagsCacheControl()
            val loadCallback = SuggestedTagsLoadCallback(networkLoader, url, cacheControlParams)
            // SuggestedTagsTypeToken is a separate class from PersonalTagsTypeToken, though both
            // capture TagListWrapper.
            val observable = networkLoader.observableStorage.getObservable<TagListWrapper>(url.value, SuggestedTagsTypeToken().type, loadCallback)
            if (!avoidNetwork) networkLoader.load(url, false, cacheControlParams)
            observable
        } else immutableObservable(DbResult.Failure.NoUrl)
    }

}
