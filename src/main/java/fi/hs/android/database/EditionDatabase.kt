/*
 * Produces observable edition results from URLs resolved by the url loader. Each lookup maps the
 * resolved URL to a storage-backed observable of raw edition data, starts a non-forced network
 * load, and maps the raw result to its edition. When the resolved URL is null, a constant NoUrl
 * failure is emitted instead. Deletion resolves the id's URL the same way and removes it through
 * the network loader.
 */
package fi.hs.android.database

import com.google.gson.reflect.TypeToken
import fi.hs.android.common.api.EditionId
import fi.hs.android.common.api.db.DbResult
import fi.hs.android.common.api.db.dbMap
import fi.hs.android.common.api.model.EditionPath
import fi.hs.android.common.api.network.CacheControlParams
import fi.hs.android.common.api.network.FinalUrl
import fi.hs.android.database.boa.Edition
import fi.hs.android.database.boa.EditionRaw
import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.immutableObservable

class EditionDatabase(
    networkLoader: NetworkLoader,
    urlLoader: AbstractDatabase.UrlLoader,
    cacheControlLoader: AbstractDatabase.CacheControlLoader
) : AbstractDatabase(networkLoader, urlLoader, cacheControlLoader) {

    /**
     * Retrieve an edition by id
     */
    fun getEdition(editionId: EditionId): Observable<DbResult<Edition>> =
        urlLoader.editionUrl(editionId.value)
            .flatMap { url: FinalUrl? ->
                url?.let { finalUrl ->
                    val cacheControl = CacheControlParams.Overwrite.MAX
                    // Storage is keyed by the URL string, and the lambda lets storage request
                    // reloads with its own force flag; also() starts a non-forced load once the
                    // observable is obtained, always with the MAX cache-control overwrite.
                    networkLoader.observableStorage.getObservable<EditionRaw>(
                        finalUrl.value,
                        object : TypeToken<EditionRaw>() {}.type
                    ) { force -> networkLoader.load(finalUrl, force, cacheControl) }
                        .also { networkLoader.load(finalUrl, false, cacheControl) }
                } ?: immutableObservable<DbResult<EditionRaw>>(DbResult.Failure.NoUrl)
            }
            .dbMap(EditionRaw::edition)

    /**
     * Retrieve an edition by path
     */
    fun getEditionByPath(editionPath: EditionPath): Observable<DbResult<Edition>> =
        urlLoader.editionByPathUrl(editionPath.type, editionPath.path)
            .flatMap { url: FinalUrl? ->
                url?.let { finalUrl ->
                    val cacheControl = CacheControlParams.Overwrite.MAX
                    // Same pipeline as getEdition; only the URL source differs, so changes to one
                    // should usually be mirrored in the other.
                    networkLoader.observableStorage.getObservable<EditionRaw>(
                        finalUrl.value,
                        object : TypeToken<EditionRaw>() {}.type
                    ) { force -> networkLoader.load(finalUrl, force, cacheControl) }
                        .also { networkLoader.load(finalUrl, false, cacheControl) }
                } ?: immutableObservable<DbResult<EditionRaw>>(DbResult.Failure.NoUrl)
            }
            .dbMap(EditionRaw::edition)

    fun deleteEdition(editionId: EditionId) {
        // Reads the URL observable's current value once; when it is null, the method returns
        // without removing anything.
        networkLoader.remove(urlLoader.editionUrl(editionId.value).value ?: return)
    }
}
