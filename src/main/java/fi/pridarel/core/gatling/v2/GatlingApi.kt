/*
 * Retrofit call fetching a geo-block response from a caller-given URL, with an optional
 * Authorization header.
 */
package fi.pridarel.core.gatling.v2

import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Url

interface GatlingApi {

    @GET
    fun getGeoBlock(@Url url: String, @Header("Authorization") authToken: String?): Single<ResponseBody>
}
