/*
 * Maps a nullable URL to an observable FeedModel result taken from the network loader's observable
 * storage, looked up by URL string and FeedModel type. A null URL, or storage returning null,
 * yields a fixed NoUrl failure.
 */
package fi.hs.android.database

import fi.hs.android.common.api.db.DbResult
import fi.hs.android.common.api.network.CacheControlParams
import fi.hs.android.common.api.network.FinalUrl
import fi.hs.android.database.boa.FeedModel
import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.immutableObservable

internal class FeedObservable(
    private val database: AbstractDatabase,
    private val avoidNetwork: Boolean,
) : (FinalUrl?) -> Observable<DbResult<FeedModel>> {

    override fun invoke(url: FinalUrl?): Observable<DbResult<FeedModel>> {
        if (url != null) {
            val loader = database.networkLoader
            // Feeds use their own cache policy, separate from edition pages.
            val cacheControl: CacheControlParams = database.cacheControlLoader.feedCacheControl()
            val observable: Observable<DbResult<FeedModel>>? = loader.observableStorage.getObservable(
                url.value,
                FeedTypeToken().type,
                FeedLoadCallback(loader, url, cacheControl),
            )
            // Start a load right away unless the caller wants to avoid the network
            if (!avoidNetwork) {
                // This runs before the null check, so a load can start even when the caller ends
                // up with NoUrl.
                loader.load(url, false, cacheControl)
            }
            observable?.let { return it }
        }

        return immutableObservable(DbResult.Failure.NoUrl)
    }
}
