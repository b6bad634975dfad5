/*
 * Holds the exp value, user profile and duration count of a session token, and can be read from
 * JSON.
 */
package fi.hs.android.safe.model

import com.fenravo.android.time.Duration
import com.fenravo.android.time.seconds
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SessionTokenPayload(
    val exp: Long,
    val userProfile: UserProfileModel,
    val duration: Int
) {
    /**
     * Computed once at construction by reading duration as a number of seconds. equals, hashCode
     * and toString leave it out and compare duration instead.
     */
    val expiresIn: Duration = duration.seconds

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SessionTokenPayload) return false
        if (exp != other.exp) return false
        if (userProfile != other.userProfile) return false
        if (duration != other.duration) return false
        return true
    }

    override fun hashCode(): Int {
        var result = exp.hashCode()
        result = 31 * result + userProfile.hashCode()
        // Int hashes to itself, so duration is added directly.
        result = 31 * result + duration
        return result
    }

    override fun toString(): String {
        return "SessionTokenPayload(exp=$exp, userProfile=$userProfile, duration=$duration)"
    }
}
