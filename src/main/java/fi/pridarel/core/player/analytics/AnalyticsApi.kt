/*
 * Retrofit interface whose GET calls return raw response bodies as RxJava Singles; each call takes
 * a full URL, and both config fetches have a fixed default.
 */
package fi.pridarel.core.player.analytics

import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Url

interface AnalyticsApi {
    @GET
    fun makeAnalyticsRequest(@Url url: String): Single<ResponseBody>

    @GET
    fun getLoggerIni(@Url url: String = "https://config.example/logger/logger-ini.json"): Single<ResponseBody>

    @GET
    fun getTargetIni(@Url url: String = "https://config.example/target/target-ini.json"): Single<ResponseBody>
}
