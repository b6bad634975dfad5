/*
 * Declares Retrofit endpoints that each return an RxJava Single: a DRM lookup and a media lookup,
 * both sending a bearer value.
 */
package fi.pridarel.core.mcc

import com.google.gson.JsonElement
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

interface MccApi {
   /**
    * The response is raw JSON, so callers must parse it themselves; the bearer string goes into
    * the Authorization header as given.
    */
   @GET("v1/drm/video/{id}")
   fun getDrmKey(
      @Path("id") id: String,
      @Query("deviceId") deviceId: String,
      @Query("accountId") accountId: String,
      @Query("deviceType") deviceType: String,
      @Header("Authorization") bearer: String
   ): Single<JsonElement>

   /**
    * Unlike the DRM call, this body is converted straight into MccResponse.
    */
   @GET("v1/media/{id}")
   fun getMedia(
      @Path("id") id: String,
      @Header("Authorization") bearer: String
   ): Single<MccResponse>
}
