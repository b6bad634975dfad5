/*
 * Maps a nullable URL to an observable PapersRaw result taken from the network loader's observable
 * storage, looked up by URL string and PapersRaw type. A null URL, or storage returning null,
 * yields a fixed NoUrl failure.
 */
package fi.hs.android.database

import fi.hs.android.common.api.db.DbResult
import fi.hs.android.common.api.network.CacheControlParams
import fi.hs.android.common.api.network.FinalUrl
import fi.hs.android.database.boa.PapersRaw
import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.immutableObservable

internal class ArchivePageObservable(
    private val database: AbstractDatabase,
    private val avoidNetwork: Boolean,
) : (FinalUrl?) -> Observable<DbResult<PapersRaw>> {

    override fun invoke(url: FinalUrl?): Observable<DbResult<PapersRaw>> {
        if (url != null) {
            val loader = database.networkLoader
            // Archive pages share the edition page cache policy with paged lane content.
            val cacheControl: CacheControlParams = database.cacheControlLoader.editionPageCacheControl()
            val observable: Observable<DbResult<PapersRaw>>? = loader.observableStorage.getObservable(
                url.value,
                ArchivePageTypeToken().type,
                ArchivePageLoadCallback(loader, url, cacheControl),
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
