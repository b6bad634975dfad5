/*
 * Builds an IdentifyResultWrapper from an identify JSON response. The account id, name and e-mail
 * come from the optional consumer profile, and the roles come from the required service object.
 * Any JSON error becomes a RuntimeException.
 */
package fi.pridarel.core.gatling.v2

import fi.pridarel.core.authentication.data.AccountRole
import fi.pridarel.core.authentication.data.IdentifyResultWrapper

import org.json.JSONException
import org.json.JSONObject

internal object IdentifyParser : (String) -> IdentifyResultWrapper {
    override fun invoke(json: String): IdentifyResultWrapper {
        try {
            val topLevelObj = JSONObject(json)
            // A missing accountId yields an empty string rather than an error.
            val accountId = topLevelObj.optString("accountId", "")

            val (name, email) = if (topLevelObj.has("consumerProfileData")) {
                val consumer = topLevelObj.getJSONObject("consumerProfileData")
                val usernames = consumer.optJSONArray("usernames")
                // Falls back to the first username when no usable e-mail is given
                var email = usernames?.optString(0) ?: ""
                consumer.optString("email", null)?.let {
                    if (!it.isBlank()) {
                        email = it
                    }
                }
                // Names are joined with no separator, so firstName "Ab" and lastName "Cd" give
                // "AbCd"; an absent part counts as empty.
                val name = consumer.optString("firstName", "") + consumer.optString("lastName", "")
                Pair(name, email)
            } else Pair("", "")

            val roles = try {
                // The service object is required: without it getJSONObject throws and the whole
                // parse fails, while missing role fields fall back to the anonymous defaults.
                val service = JSONObject(json).getJSONObject("service")
                val ruutuRole = service.optString("ruutuRole", "anonymous")
                val freewheelRole = service.optString("userRoleService", "Non_Logged_In_User")
                AccountRole(ruutuRole, freewheelRole)
            } catch (e: JSONException) {
                throw RuntimeException("Could not parse json", e)
            }

            return IdentifyResultWrapper(
                    roles,
                    accountId,
                    name,
                    email
            )
        } catch (e: JSONException) {
            throw RuntimeException("Could not parse json", e)
        }
    }
}
