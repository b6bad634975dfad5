/*
 * Pairs the JWT string with its SessionTokenPayload as a value type that can be compared and
 * hashed.
 */
package fi.hs.android.safe.model

class SessionToken(val jwtToken: String, val payload: SessionTokenPayload) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SessionToken) return false
        if (jwtToken != other.jwtToken) return false
        if (payload != other.payload) return false
        return true
    }

    /**
     * Combines the two fields as 31 * jwtToken hash + payload hash, the same fields that equals
     * compares.
     */
    override fun hashCode(): Int {
        var result = jwtToken.hashCode()
        result = 31 * result + payload.hashCode()
        return result
    }

    override fun toString(): String {
        return "SessionToken(jwtToken=$jwtToken, payload=$payload)"
    }
}
