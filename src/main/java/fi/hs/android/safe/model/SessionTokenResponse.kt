/*
 * Holds the refresh token and session token strings from a token response, read from JSON and
 * compared by value.
 */
package fi.hs.android.safe.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SessionTokenResponse(val refreshToken: String, val sessionToken: String) {
    /**
     * component1 and component2 allow destructuring in declared order: val (refresh, session) =
     * response gives refreshToken first.
     */
    operator fun component1(): String = refreshToken

    operator fun component2(): String = sessionToken

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SessionTokenResponse) return false
        if (refreshToken != other.refreshToken) return false
        if (sessionToken != other.sessionToken) return false
        return true
    }

    /**
     * 31 * refreshToken hash + sessionToken hash, so swapping the two strings usually changes the
     * result.
     */
    override fun hashCode(): Int {
        var result = refreshToken.hashCode()
        result = 31 * result + sessionToken.hashCode()
        return result
    }

    override fun toString(): String {
        return "SessionTokenResponse(refreshToken=$refreshToken, sessionToken=$sessionToken)"
    }
}
