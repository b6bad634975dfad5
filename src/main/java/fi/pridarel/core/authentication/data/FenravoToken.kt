/*
 * Token of type FENRAVO that carries a refresh token alongside its value; it counts as empty only
 * when both strings are blank.
 */
package fi.pridarel.core.authentication.data

class FenravoToken(value: String, val refreshToken: String) : Token(value, TokenType.FENRAVO) {

    companion object {
        fun getEmptyToken() = FenravoToken("", "")
    }

    override fun toString(): String {
        return "Token{" +
                "value='" + value + '\''.toString() +
                ", type=" + type.name +
                ", refreshToken=" + refreshToken +
                '}'.toString()
    }

    val isEmpty: Boolean
        get() = value.isBlank() && refreshToken.isBlank()

    /**
     * Equality checks only type and value against any Token, so two instances that differ just in
     * refreshToken are equal; hashCode uses the same two fields so it stays consistent with
     * equals.
     */
    override fun equals(other: Any?): Boolean {
        return when (other) {
            is Token -> return isTokenValueSame(other)
            else -> false
        }
    }

    fun isTokenValueSame(other: Token): Boolean {
        return type == other.type && value == other.value
    }

    override fun hashCode(): Int {
        var result = value.hashCode()
        result = 31 * result + type.hashCode()
        return result
    }
}
