/*
 * Gives callers an observable of user tags for a URL, taken from the network loader's observable
 * storage under the URL string and the UserTags type. Unless avoidNetwork is set, each call also
 * starts a load that does not accept stale data.
 */
package fi.hs.android.database

import fi.hs.android.common.api.db.DbResult
import fi.hs.android.common.api.network.FinalUrl
import fi.hs.android.database.boa.UserTags

import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.immutableObservable

internal class UserTagsLookup(private val database: AbstractDatabase, private val avoidNetwork: Boolean) :
    Function1<FinalUrl?, Observable<DbResult<UserTags>>> {
    override fun invoke(url: FinalUrl?): Observable<DbResult<UserTags>> {
        if (url != null) {
            val networkLoader = database.networkLoader

            val cacheControl = database.cacheControlLoader.userTagsCacheControl()

            val observable = networkLoader.observableStorage.getObservable<UserTags>(
                url.value, UserTagsTypeToken().type,
                UserTagsRefreshCallback(
                    networkLoader,
                    url,
                    cacheControl
                )
            )

            if (!avoidNetwork) {
                networkLoader.load(url, false, cacheControl)
            }

            // A null observable from storage falls through to the NoUrl failure, just as a null
            // URL does.
            if (observable != null) return observable
        }

        return immutableObservable(DbResult.Failure.NoUrl)
    }
}
