/*
 * Holds the key identifier sent under the JSON field "AUDIO".
 */
package fi.selbenix.booklibraryui.feed

import com.google.gson.annotations.SerializedName

data class KeyIdentifiers(
    @SerializedName("AUDIO") val audio: String?
)
