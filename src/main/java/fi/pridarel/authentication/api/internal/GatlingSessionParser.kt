/*
 * Parses a successful session response into an AuthenticationResult with code SUCCESS. It reads
 * the required "token", an optional profile name and an optional "accountId". It then emits the
 * result on the SingleEmitter. Any JSON failure is passed to BR.handleExceptionFromParsing.
 */
package fi.pridarel.authentication.api.internal

import fi.hs.android.tag.BR
import fi.pridarel.core.authentication.data.AuthenticationResult
import fi.pridarel.core.authentication.data.AuthenticationResultCode
import fi.pridarel.core.authentication.data.GatlingToken

import io.reactivex.SingleEmitter

import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener

internal object GatlingSessionParser: ((String, SingleEmitter<AuthenticationResult>) -> Unit) {

    override fun invoke(
        response: String,
        listener: SingleEmitter<AuthenticationResult>
    ) {
        try {
            val tokener = JSONTokener(response)
            // A top-level array or primitive is rejected here, so it goes through the same failure
            // path as malformed JSON.
            val obj = tokener.nextValue() as? JSONObject ?: throw JSONException("Expected a JSON object")
            // getString throws when "token" is missing, so a response without a token never yields
            // SUCCESS.
            val gatlingJwt = obj.getString("token")

            val token = GatlingToken(
                token = gatlingJwt
            )

            // Joins the first and last names with a space, then trims. For example, firstName
            // "Anna" with no lastName gives "Anna", and no profile object gives "".
            val fullname =
                if (obj.has("consumerProfileData")) {
                    val consumerProfileData = obj.getJSONObject("consumerProfileData")
                    "${consumerProfileData.optString(
                        "firstName",
                        ""
                    )} ${consumerProfileData.optString("lastName", "")}"
                        .trim { it <= ' ' }
                } else ""

            val accountId = obj.optString("accountId", "")

            // The GatlingToken is stored in the gigyaToken field of the result.
            listener.onSuccess(
                AuthenticationResult(
                    code = AuthenticationResultCode.SUCCESS,
                    gigyaToken = token,
                    accountId = accountId,
                    fullname = fullname
                )
            )
        } catch(e: JSONException) {
            BR.handleExceptionFromParsing(listener)
        }
    }

}
