/*
 * Null-returning JSON helpers: blank or missing strings become null, and arrays convert only when
 * every element has the requested reified type.
 */
package fi.selbenix.common.extensions

import org.json.JSONArray
import org.json.JSONObject

fun JSONObject.nonEmptyString(key: String): String? {
    val result = this.optString(key, "")
    return if (result.isNotBlank()) result else null
}

inline fun <reified T> JSONArray.toList(): List<T>? {
    val result = mutableListOf<T>()
    for (i in 0 until this.length()) {
        when (val item = this.get(i)) {
            is T -> result.add(item)
            else -> return null
        }
    }
    return result
}
