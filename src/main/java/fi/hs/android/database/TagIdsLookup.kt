/*
 * Gives callers an observable of tag ids for a URL, taken from the network loader's observable
 * storage under the URL string and the TagIdsWrapper type. Unless avoidNetwork is set, each call
 * also starts a non-stale load with the user-tags cache settings.
 */
package fi.hs.android.database

import fi.hs.android.common.api.db.DbResult
import fi.hs.android.common.api.network.FinalUrl
import fi.hs.android.database.boa.TagIdsWrapper

import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.immutableObservable

internal class TagIdsLookup(private val database: AbstractDatabase, private val avoidNetwork: Boolean) :
    Function1<FinalUrl?, Observable<DbResult<TagIdsWrapper>>> {
    override fun invoke(url: FinalUrl?): Observable<DbResult<TagIdsWrapper>> {
        if (url != null) {
            val networkLoader = database.networkLoader

            val cacheControl = database.cacheControlLoader.userTagsCacheControl()

            val observable = networkLoader.observableStorage.getObservable<TagIdsWrapper>(
                url.value, TagIdsTypeToken().type,
                TagIdsRefreshCallback(
                    networkLoader,
                    url,
                    cacheControl
                )
            )

            if (!avoidNetwork) {
                networkLoader.load(url, false, cacheControl)
            }

            // If storage yields no observable, the caller gets the NoUrl failure, even though the
            // URL was present.
            if (observable != null) return observable
        }

        return immutableObservable(DbResult.Failure.NoUrl)
    }
}
