/*
 * Exchanges a refresh token for a new session token over HTTP, and asks the server to discard a
 * refresh token on log-out. Both calls go through the request helper, which resolves the endpoint
 * URL from Endpoints and sends the token in the x-sndp-refresh header. refresh runs asynchronously
 * and passes one Result to its callback on every branch, including parse errors. discard reports
 * nothing back.
 */
package fi.hs.android.safe

import com.google.gson.reflect.TypeToken
import com.squareup.moshi.Moshi
import fi.hs.android.common.api.config.Endpoints
import fi.hs.android.common.api.network.Network
import fi.hs.android.common.api.network.UrlUtils
import fi.hs.android.common.api.network.enqueue
import fi.hs.android.common.api.network.finalUrl
import fi.hs.android.safe.model.SessionTokenResponse
import mu.KotlinLogging
import okhttp3.OkHttpClient
import okhttp3.Request

private val logger = KotlinLogging.logger {}

class SessionTokenRefresher(
    moshi: Moshi,
    private val urlUtils: UrlUtils,
    private val httpClient: OkHttpClient,
) {
    /**
     * Built once per instance and reused to parse every refresh response body.
     */
    private val sessionTokenResponseAdapter =
        moshi.adapter<SessionTokenResponse>(object : TypeToken<SessionTokenResponse>() {}.type)

    private fun request(refreshToken: String, rawUrlGetter: Endpoints.() -> String): Request {
        return Request.Builder()
            .finalUrl(urlUtils.getUrl(rawUrlGetter = rawUrlGetter))
            .header("x-sndp-refresh", refreshToken)
            .build()
    }

    /**
     * Ok carries the parsed token, RetryLater marks a transient failure, and LogOut means the
     * session cannot continue.
     */
    sealed class Result {
        data class Ok(val response: SessionTokenResponse) : Result()
        object RetryLater : Result()
        object LogOut : Result()
    }

    fun refresh(refreshToken: String, callback: (Result) -> Unit) {
        val request = request(refreshToken) { safe.sessionToken }

        httpClient.newCall(request).enqueue { result ->
            callback(
                when (result) {
                    is Network.Result.FailedRequest -> Result.RetryLater

                    // A rejected refresh token ends the session; other failures are retried
                    is Network.Result.Response.Failure -> when (result.response.code) {
                        400 -> Result.LogOut
                        else -> Result.RetryLater
                    }

                    is Network.Result.Response.Success -> try {
                        // A missing body, or a parser that yields null instead of a token, ends
                        // the session as LogOut rather than being retried.
                        result.response.body?.source()
                            ?.let { sessionTokenResponseAdapter.fromJson(it) }
                            ?.let { Result.Ok(it) }
                            ?: Result.LogOut
                    } catch (e: Exception) {
                        // A malformed body or a read error is retried, so waiting callers still
                        // get their callback.
                        Result.RetryLater
                    }
                },
            )
        }
    }

    /**
     * The outcome is only logged, so callers cannot tell whether the server accepted the discard.
     */
    fun discard(refreshToken: String) {
        val request = request(refreshToken) { safe.logout }

        httpClient.newCall(request).enqueue { result ->
            logger.info { "Log-out result: $result" }
        }
    }
}
