/*
 * Queries videos whose parent id is in the given string, and turns the single reply into an
 * Observable for callers.
 */
package fi.pridarel.core.opal.api

import fi.pridarel.core.opal.domain.OpalResponse
import fi.pridarel.core.opal.domain.OpalVideo
import io.reactivex.Observable

class OpalApiRepository(private val opalApi: OpalApi, private val apiKey : String) {

    fun getVideosByParentIds(parentIds : String) : Observable<OpalResponse<OpalVideo>> {
        val params = mutableMapOf<String, String>(
            "filter[parent_id:in]" to parentIds
        )

        // Any request failure becomes loadFailed, so subscribers never receive an error.
        return opalApi.getVideos(params, apiKey = apiKey)
            .onErrorReturn { OpalResponse.loadFailed }
            .toObservable()
    }
}
