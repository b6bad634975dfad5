/*
 * Describes the request that renews a Fenravo token with a refresh token. It builds its form
 * parameters from the environment's client id and the stored refresh token, and adds the
 * subscription key header from the same AuthApi options. Volley sends and dispatches it through
 * the AuthRequest listeners.
 */
package fi.pridarel.authentication.api.internal

import com.android.volley.VolleyError

import fi.hs.android.tag.BR
import fi.pridarel.authentication.api.AuthApi
import fi.pridarel.core.authentication.data.AuthenticationResult

import io.reactivex.SingleEmitter

internal class RefreshFenravoTokenRequest(
    requests: AuthRequests,
    private val authApi: AuthApi,
    private val refreshToken: String,
    gigyaUid: String,
    method: Int,
    url: String,
    responseFunction: (String, SingleEmitter<AuthenticationResult>) -> Unit,
    errorFunction: (VolleyError, SingleEmitter<AuthenticationResult>) -> Unit
) : AuthRequest<AuthenticationResult>(method, url, responseFunction, errorFunction) {

    override fun parameters(): Map<String, String> =
        hashMapOf<String, String>().also {
            // The client id is passed through BR.encodeUTF8, while the refresh token on the next
            // line is added as is.
            it["client_id"] = BR.encodeUTF8(authApi.pridarelEnv.options.fenravoApiClientId)
            it["refreshToken"] = refreshToken
        }

    override fun headers(): Map<String, String> = hashMapOf<String, String>().also {
        // The header value comes from authApi.pridarelEnv.options and is read each time headers
        // are requested.
        it["Ocp-Apim-Subscription-Key"] = authApi.pridarelEnv.options.ocpApimSubKey
    }

}
