/*
 * Maps a nullable URL to an observable ArticleModel result taken from the network loader's
 * observable storage, looked up by URL string and ArticleModel type. A null URL, or storage
 * returning null, yields a fixed NoUrl failure.
 */
package fi.hs.android.database

import fi.hs.android.common.api.db.DbResult
import fi.hs.android.common.api.network.CacheControlParams
import fi.hs.android.common.api.network.FinalUrl
import fi.hs.android.database.boa.ArticleModel
import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.immutableObservable

internal class ArticleObservable(
    private val database: AbstractDatabase,
    private val avoidNetwork: Boolean,
) : (FinalUrl?) -> Observable<DbResult<ArticleModel>> {

    override fun invoke(url: FinalUrl?): Observable<DbResult<ArticleModel>> {
        if (url != null) {
            val loader = database.networkLoader
            // Articles use their own cache policy, separate from edition pages.
            val cacheControl: CacheControlParams = database.cacheControlLoader.articleCacheControl()
            val observable: Observable<DbResult<ArticleModel>>? = loader.observableStorage.getObservable(
                url.value,
                ArticleTypeToken().type,
                ArticleLoadCallback(loader, url, cacheControl),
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
