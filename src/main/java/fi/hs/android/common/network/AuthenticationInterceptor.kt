/*
 * Adds a login token to requests whose URL carries a SNAP_AUTH query parameter. intercept strips
 * that parameter and asks token() for a token, which calls SafeManager without forcing a refresh
 * and passes a 15-second timeout to sync. If a token comes back, it is sent in the
 * SNDP-Authorization header. After the chain proceeds, the response's request is rebuilt with the
 * original marked URL, so callers see the URL they asked for. Unmarked requests pass through
 * untouched.
 */
package fi.hs.android.common.network

import com.fenravo.android.isNull
import com.fenravo.android.sync
import com.fenravo.android.valueOrNull
import com.fenravo.android.time.Duration
import com.fenravo.android.time.seconds

import fi.hs.android.common.api.auth.SafeManager

import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

private val TOKEN_FETCH_TIMEOUT: Duration = 15.seconds

internal class AuthenticationInterceptor(private val safeManager: SafeManager) : Interceptor {
    fun token(): String? {
        return sync("AuthenticationInterceptor.token", timeout = TOKEN_FETCH_TIMEOUT) {
                safeManager.token(forceRefresh = false) { token ->
                    done(token)
                }
            }
            .valueOrNull()
    }

    // Requests marked with the SNAP_AUTH query parameter are sent without it and with the token header;
    // the returned response reports the original marked URL.
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()

        // OkHttp's queryParameter gives null both when SNAP_AUTH is absent and when it has no
        // value, so both cases take the unchanged path. The pair holds the request to send and the
        // marked URL, or null when nothing was marked.
        val (request, urlWithoutParameters) = originalRequest
            .url
            .takeUnless { it.queryParameter("SNAP_AUTH").isNull() }
            ?.let { urlWithAuthenticationParameter: HttpUrl ->
                val authenticatedUrl: HttpUrl = urlWithAuthenticationParameter
                    .newBuilder()
                    .removeAllQueryParameters("SNAP_AUTH")
                    .build()

                var requestBuilder: Request.Builder = originalRequest
                    .newBuilder()
                    .url(authenticatedUrl)

                // A null token still sends the stripped request, just without the header.
                val authenticatedRequest: Request.Builder? = token()
                    ?.let { safeToken ->
                        requestBuilder.addHeader("SNDP-Authorization", safeToken)
                    }

                if (authenticatedRequest != null) {
                    requestBuilder = authenticatedRequest
                }

                requestBuilder.build() to urlWithAuthenticationParameter
            }
            ?: (originalRequest to null)

        val response: Response = chain.proceed(request)
        // Only marked requests get a rebuilt response; the rest return as they came from the
        // chain.
        urlWithoutParameters
            ?.let { originalUrlWithAuthenticationParameter: HttpUrl ->
                val newRequest: Request = response.request
                    .newBuilder()
                    .url(originalUrlWithAuthenticationParameter)
                    .build()

                val newResponse: Response = response.newBuilder()
                    .request(newRequest)
                    .build()

                return newResponse
            }
            ?: return response
    }
}
