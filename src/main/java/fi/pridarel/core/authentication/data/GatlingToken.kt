/*
 * Token of type GATLING, where isEmpty also treats a whitespace-only value such as " " as empty.
 */
package fi.pridarel.core.authentication.data

class GatlingToken(value: String) : Token(value, TokenType.GATLING) {

    fun isEmpty(): Boolean {
        return value.isBlank()
    }

    /**
     * Matches any Token with the same type and value, not only a GatlingToken, and hashCode mixes
     * the same two fields as 31 * value.hashCode() + type.hashCode().
     */
    override fun equals(other: Any?): Boolean {
        return if (other is Token) {
            this.type == other.type && this.value == other.value
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        var result = value.hashCode()
        result = 31 * result + type.hashCode()
        return result
    }

    override fun toString(): String {
        return "Token{" +
                "value='" + value + '\'' +
                ", type=" + type.name +
                '}'
    }
}
