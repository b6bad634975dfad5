/*
 * Holds an access and refresh token pair and reads user facts from the access token's JWT claims
 * when asked. Each query parses the token again and turns any parse or claim failure into false,
 * an empty list or an empty string, so callers never see an exception. Role checks compare the
 * "role" claim with the companion's constants, and entitlement checks read the "ent" array.
 */
package fi.pridarel.core.ovpauth

import androidx.annotation.Keep
import com.auth0.android.jwt.JWT
import com.google.gson.annotations.SerializedName

@Keep
open class OVPAuthToken(
    @SerializedName("accessToken") val token: String,
    @SerializedName("refreshToken") val refreshToken: String
) {

    companion object {

        const val SUBSCRIBED_USER = "Subscribed_User"
        const val SUBSCRIBED_AVOD_USER = "Subscribed_Avod_User"
        const val SUBSCRIBED_LIMITED_USER = "Subscribed_Limited_User"
        const val SUPLA_LOISTO = "suplaloisto"

        /**
         * Both strings are empty, so isEmpty is true and getUserRole reports a non-logged-in user.
         */
        fun getEmptyToken() = OVPAuthToken("", "")
    }

    open fun isValid(): Boolean {
        return try {
            val jwt = JWT(token)
            // The 60 is a leeway in seconds, so a token still counts as valid for up to a minute
            // past its expiry; a token that cannot be parsed is invalid.
            !jwt.isExpired(60)
        } catch (e: Exception) {
            false
        }
    }

    fun getEntitlements(): List<String> {
        return try {
            val jwt = JWT(token)
            // mapNotNull drops null elements, so only real strings reach the caller.
            jwt.getClaim("ent").asArray(String::class.java).mapNotNull { it }
        } catch (e: Exception) {
            emptyList()
        }
    }

    fun isTrialingSuplaPlus(): Boolean {
        return try {
            val jwt = JWT(token)
            // Returns true at the first "suplaplus" entry in the "trial" claim and false if none
            // matches.
            jwt.getClaim("trial").asArray(String::class.java).forEach {
                if (it == "suplaplus") {
                    return true
                }
            }
            return false
        } catch (e: Exception) {
            false
        }
    }

    fun hasSuplaPlusRights(): Boolean {
        return try {
            val jwt = JWT(token)
            val userRole = jwt.getClaim("role").asString()

            // SUBSCRIBED_AVOD_USER is left out here, unlike in hasSubscriptionRights.
            return listOf(SUBSCRIBED_USER, SUBSCRIBED_LIMITED_USER).contains(userRole)
        } catch (e: Exception) {
            false
        }
    }

    fun hasSuplaLoisto(): Boolean {
        return getEntitlements().contains(SUPLA_LOISTO)
    }

    fun hasSubscriptionRights(): Boolean {
        return try {
            val jwt = JWT(token)
            val userRole = jwt.getClaim("role").asString()
            return listOf(
                SUBSCRIBED_USER,
                SUBSCRIBED_AVOD_USER,
                SUBSCRIBED_LIMITED_USER
            ).contains(userRole)
        } catch (e: Exception) {
            false
        }
    }

    open fun showUserNoAds(): Boolean {
        return try {
            val jwt = JWT(token)
            val userRole = jwt.getClaim("role").asString()
            SUBSCRIBED_USER == userRole
        } catch (e: Exception) {
            false
        }
    }

    fun userWithWatchLimit(): Boolean {
        return try {
            val jwt = JWT(token)
            val userRole = jwt.getClaim("role").asString()
            SUBSCRIBED_LIMITED_USER == userRole
        } catch (e: Exception) {
            false
        }
    }

    fun getUserRole(): String {
        return when {
            // A blank token gives this fixed label without parsing, while a token that fails to
            // parse or lacks a role gives an empty string.
            isEmpty() -> "Non_Logged_In_User"
            else -> {
                try {
                    val jwt = JWT(token)
                    jwt.getClaim("role").asString() ?: ""
                } catch (e: Exception) {
                    ""
                }
            }
        }
    }

    fun getFenravoAdID(): String {
        return try {
            val jwt = JWT(token)
            jwt.getClaim("adId").asString() ?: ""
        } catch (e: Exception) {
            return ""
        }
    }

    fun getShogunId(): String {
        return try {
            val jwt = JWT(token)
            jwt.getClaim("sub").asString() ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    fun getEmail(): String {
        return try {
            val jwt = JWT(token)
            jwt.getClaim("email").asString() ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    fun getFullName(): String {
        return try {
            val jwt = JWT(token)
            // Missing names become empty, and trim drops the joining space, so a token with only a
            // first name "A" gives "A" and one with neither gives "".
            val firstName = jwt.getClaim("firstName").asString() ?: ""
            val lastName = jwt.getClaim("lastName").asString() ?: ""
            "$firstName $lastName".trim()
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Blank covers both empty and whitespace-only tokens.
     */
    fun isEmpty() = token.isBlank()
    fun isNotEmpty() = !token.isBlank()

    fun asBearerToken() = "Bearer $token"

    /**
     * Equality rests only on the access token's hash, so refreshToken plays no part.
     */
    override fun equals(other: Any?): Boolean {
        return if (other !is OVPAuthToken) {
            false
        } else hashCode() == other.hashCode()
    }

    override fun hashCode(): Int {
        return token.hashCode()
    }
}
