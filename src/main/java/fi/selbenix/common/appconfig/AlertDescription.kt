/*
 * Describes an alert that Gson builds from the JSON keys in each SerializedName: a title, buttons
 * that each have an optional action URL, an optional identifier, a version cap and a modification
 * date. The nag type is kept as a private raw string. It is turned into a NagType each time it is
 * read, so an unknown value is logged and treated as ONCE instead of breaking parsing.
 */
package fi.selbenix.common.appconfig

import com.google.gson.annotations.SerializedName

import fi.selbenix.common.Log

import java.net.URL
import java.util.Date

data class AlertDescription(
    @SerializedName("title") val title: String,
    @SerializedName("buttons") val buttons: List<Button>,
    @SerializedName("identifier") val identifier: String?,
    @SerializedName("max_version") val maxVersion: Int?,
    @SerializedName("nag_type") private val _nagType: String,
    @SerializedName("modified") val modified: Date?
) {
    val nagType: NagType
        get() {
            return NagType.fromString(_nagType)
        }

    data class Button(@SerializedName("title") val title: String, @SerializedName("actionURL") val actionUrl: URL?)

    enum class NagType {
        ALWAYS,
        ALWAYS_QUIT,
        ONCE;

        companion object {
            fun fromString(string: String): NagType {
                return when (string) {
                    "always" -> ALWAYS
                    "always_quit" -> ALWAYS_QUIT
                    "once" -> ONCE
                    else -> {
                        Log.warn { "unknown nag type: $string" }
                        // ONCE is the fallback, so any string other than the three listed yields
                        // ONCE after a warning.
                        ONCE
                    }
                }
            }
        }
    }
}
