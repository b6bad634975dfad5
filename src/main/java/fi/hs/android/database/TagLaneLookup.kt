/*
 * Gives callers an observable of a tag lane for a URL, taken from the network loader's observable
 * storage and keyed by the URL string. It differs from the id lookups in using the feed cache
 * settings and TagLaneLoadCallback as the storage's refresh action.
 */
package fi.hs.android.database

import fi.hs.android.common.api.db.DbResult
import fi.hs.android.common.api.network.FinalUrl
import fi.hs.android.database.boa.TagLane

import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.immutableObservable

internal class TagLaneLookup(private val database: AbstractDatabase, private val avoidNetwork: Boolean) :
    Function1<FinalUrl?, Observable<DbResult<TagLane>>> {
    override fun invoke(url: FinalUrl?): Observable<DbResult<TagLane>> {

        if (url != null) {
            val networkLoader = database.networkLoader

            val cacheControl = database.cacheControlLoader.feedCacheControl()

            val observable = networkLoader.observableStorage.getObservable<TagLane>(
                url.value, TagLaneTypeToken().type,
                TagLaneLoadCallback(
                    networkLoader,
                    url,
                    cacheControl
                )
            )

            if (!avoidNetwork) {
                // This load runs before the null check below, so a missing observable does not
                // stop the request.
                networkLoader.load(url, false, cacheControl)
            }

            if (observable != null) return observable
        }

        // This failure covers both a null URL and a storage that returns no observable.
        return immutableObservable(DbResult.Failure.NoUrl)
    }
}
