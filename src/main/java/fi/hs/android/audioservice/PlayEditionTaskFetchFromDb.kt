/*
 * Maps a Papers page to an observable edition lookup: when the page has an edition cover whose
 * edition id value is neither null nor blank, the edition database is queried by that id.
 * Otherwise the result is an observable holding DbResult.Failure.NoUrl.
 */
package fi.hs.android.audioservice

import com.fenravo.android.extensions.isNotNullOrBlank

import fi.hs.android.common.api.db.DbResult
import fi.hs.android.database.boa.Edition
import fi.hs.android.database.boa.Papers

import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.immutableObservable

internal class PlayEditionTaskFetchFromDb(
    private val service: AudioService
) : (Papers) -> Observable<DbResult<Edition>> {
    override fun invoke(page: Papers): Observable<DbResult<Edition>> =
        page.editionCover?.let {
            it.editionId
                ?.takeIf { id -> id.value.isNotNullOrBlank() }
                ?.let { id -> service.editionDb.getEdition(id) }
        } ?: immutableObservable(DbResult.Failure.NoUrl)
}
