/*
 * Holds a parsed token and its lifetime in seconds, plus an expiry instant fixed at construction.
 */
package fi.hs.android.common.laneContentService

import com.fenravo.android.time.Timestamp
import com.fenravo.android.time.seconds
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class RichieTokenResponse(
    val richieToken: String,
    val tokenDuration: Long,
) {
    /**
     * Now plus tokenDuration seconds, taken when the object is built: a duration of 3600 expires
     * one hour after parsing.
     */
    val expires: Timestamp.AbsoluteTime = Timestamp.AbsoluteTime.now() + tokenDuration.seconds

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RichieTokenResponse) return false

        // expires is left out, so responses with equal fields compare equal even if built at
        // different times.
        if (richieToken != other.richieToken) return false
        if (tokenDuration != other.tokenDuration) return false

        return true
    }

    override fun hashCode(): Int {
        var result = richieToken.hashCode()
        result = 31 * result + tokenDuration.hashCode()
        return result
    }

    override fun toString(): String =
        "RichieTokenResponse(richieToken=$richieToken, tokenDuration=$tokenDuration)"
}
