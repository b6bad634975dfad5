/*
 * Builds HTTP request strings: a Basic Authorization header value and a query string.
 */
package fi.selbenix.common.networking

import android.util.Base64
import fi.selbenix.common.extensions.QueryKeyValuePair

object NetworkUtils {
    const val BASIC_AUTH_PREFIX = "Basic "

    @JvmStatic
    fun encodeBasicAuthorization(username: String, password: String): String {
        // For example, "user" and "pw" are joined as "user:pw" before encoding.
        val auth = "$username:$password"
        // The standard alphabet uses '+' and '/'. NO_WRAP keeps the header value on one
        // line.
        return BASIC_AUTH_PREFIX + Base64.encodeToString(auth.toByteArray(), Base64.NO_WRAP)
    }

    @JvmStatic
    fun queryStringFromQueryParams(queryParams: List<QueryKeyValuePair>): String {
        var queryString = ""
        // For example, [(a, 1), (b, null)] gives "a=1&b". Keys and values are appended as they
        // are, with no URL encoding.
        for ((key, value) in queryParams) {
            queryString += (if (queryString.isNotEmpty()) "&" else "") + key
            if (value != null) {
                queryString += "=$value"
            }
        }
        return queryString
    }
}
