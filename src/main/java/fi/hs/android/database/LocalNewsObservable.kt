/*
 * Maps a nullable URL to an observable LocalNews result taken from the network loader's observable
 * storage, looked up by URL string and LocalNews type. A null URL, or storage returning null,
 * yields a fixed NoUrl failure.
 */
package fi.hs.android.database

import fi.hs.android.common.api.db.DbResult
import fi.hs.android.common.api.network.CacheControlParams
import fi.hs.android.common.api.network.FinalUrl
import fi.hs.android.database.boa.LocalNews
import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.immutableObservable

internal class LocalNewsObservable(
    private val database: AbstractDatabase,
    private val avoidNetwork: Boolean,
) : (FinalUrl?) -> Observable<DbResult<LocalNews>> {

    override fun invoke(url: FinalUrl?): Observable<DbResult<LocalNews>> {
        if (url != null) {
            val loader = database.networkLoader
            // Local news uses its own cache policy, separate from feeds and articles.
            val cacheControl: CacheControlParams = database.cacheControlLoader.localNewsCacheControl()
            val observable: Observable<DbResult<LocalNews>>? = loader.observableStorage.getObservable(
                url.value,
                LocalNewsTypeToken().type,
                LocalNewsLoadCallback(loader, url, cacheControl),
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
