/*
 * Gives callers an observable of article ids for a URL, taken from the network loader's observable
 * storage under the URL string and the ArticleIdsWrapper type. Unless avoidNetwork is set, each
 * call also starts a load that does not accept stale data, using the user-tags cache settings.
 */
package fi.hs.android.database

import fi.hs.android.common.api.db.DbResult
import fi.hs.android.common.api.network.FinalUrl
import fi.hs.android.database.boa.ArticleIdsWrapper

import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.immutableObservable

internal class ArticleIdsLookup(private val database: AbstractDatabase, private val avoidNetwork: Boolean) :
    Function1<FinalUrl?, Observable<DbResult<ArticleIdsWrapper>>> {
    override fun invoke(url: FinalUrl?): Observable<DbResult<ArticleIdsWrapper>> {
        if (url != null) {
            val networkLoader = database.networkLoader

            val cacheControl = database.cacheControlLoader.userTagsCacheControl()

            val observable = networkLoader.observableStorage.getObservable<ArticleIdsWrapper>(
                url.value, ArticleIdsTypeToken().type,
                ArticleIdsRefreshCallback(
                    networkLoader,
                    url,
                    cacheControl
                )
            )

            if (!avoidNetwork) {
                networkLoader.load(url, false, cacheControl)
            }

            // A null observable from storage ends up in the same NoUrl failure as a null URL, even
            // if a load was just started.
            if (observable != null) return observable
        }

        return immutableObservable(DbResult.Failure.NoUrl)
    }
}
