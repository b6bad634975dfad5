/*
 * Declares a Retrofit GET endpoint that fetches videos, merging caller-supplied query parameters
 * with a page limit, which defaults to 100, and an API key.
 */
package fi.pridarel.core.opal.api

import fi.pridarel.core.opal.domain.OpalResponse
import fi.pridarel.core.opal.domain.OpalVideo
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface OpalApi {
    @GET("v1/videos")
    fun getVideos(
        @QueryMap
        params : Map<String, String>,
        @Query("page[limit]")
        pageSize: Int = 100,
        @Query("apiKey")
        apiKey : String
    ) : Single<OpalResponse<OpalVideo>>
}
