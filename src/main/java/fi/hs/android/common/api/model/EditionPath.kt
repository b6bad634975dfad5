/*
 * Value-type pair of an edition type and a path, Serializable, with structural equality and
 * "type/path" text.
 */
package fi.hs.android.common.api.model

import java.io.Serializable

class EditionPath(val type: String, val path: String) : Serializable {
    override fun toString(): String {
        // Type "daily" with path "2020" gives "daily/2020".
        return "$type/$path"
    }

    /**
     * Two paths are equal only when both type and path match, so instances work as map keys and
     * set members.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EditionPath) return false

        if (type != other.type) return false
        if (path != other.path) return false

        return true
    }

    /**
     * Standard 31-multiplier hash over type then path, consistent with equals.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + path.hashCode()
        return result
    }

}
