/*
 * Makes a value print as JSON text when a Mustache template calls toString on it. Strings become
 * their escaped JSON content without the outer quotes, lambdas pass through, and other objects are
 * serialized by Gson.
 */
package fi.selbenix.common.analytics.http

import com.google.gson.Gson
import com.samskivert.mustache.Mustache

class AnalyticsJsonWrapper(private val obj: Any?) {
    private val gson = Gson()

    private fun toJson(value: Any?): Any? {
        if (value == null) {
            return null
        } else if (value is Mustache.Lambda) {
            return value
        } else if (value is String) {
            // Use GSON for serializing strings to have correct escapes in place
            val str = gson.toJson(value)
            // Gson adds quotes, so the string he said "hi" becomes "he said \"hi\"", and stripping
            // them leaves he said \"hi\" for the template to quote itself.
            return str.removeSuffix("\"").removePrefix("\"")
        } else if (value.javaClass.isPrimitive) {
            return value
        } else {
            return gson.toJson(value)
        }
    }

    override fun toString(): String {
        return toJson(obj).toString()
    }
}
