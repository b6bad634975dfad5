/*
 * Describes the session request for the Gatling endpoint. It sends the Fenravo access token as its
 * only form parameter and adds no extra headers. Responses and errors are routed through the
 * functions passed to AuthRequest.
 */
package fi.pridarel.authentication.api.internal

import com.android.volley.VolleyError

import fi.pridarel.core.authentication.data.AuthenticationResult

import io.reactivex.SingleEmitter

internal class GatlingSessionRequest(
    requests: AuthRequests,
    private val fenravoAccessToken: String,
    gigyaUid: String,
    method: Int,
    url: String,
    responseFunction: (String, SingleEmitter<AuthenticationResult>) -> Unit,
    errorFunction: (VolleyError, SingleEmitter<AuthenticationResult>) -> Unit
) : AuthRequest<AuthenticationResult>(method, url, responseFunction, errorFunction) {

    /**
     * A new map is built on each call, holding only "access_token".
     */
    override fun parameters(): Map<String, String> =
        hashMapOf<String, String>().also {
            it["access_token"] = fenravoAccessToken
        }

    /**
     * Returns an empty map, so only Volley's default headers are sent.
     */
    override fun headers(): Map<String, String> = hashMapOf<String, String>()
}
