/*
 * Gson wrapper for the JSON items array of audio entries.
 */
package fi.selbenix.booklibraryui.feed

import com.google.gson.annotations.SerializedName

data class AudioItems(
    @SerializedName("items") val items: List<AudioItem>?
)
