/*
 * Maps the JSON "data" value to a podcast; this is null if the value is missing or null.
 */
package fi.selbenix.booklibraryui.feed

import com.google.gson.annotations.SerializedName

internal data class PodcastResponse(
    @SerializedName("data")
    val podcast: Podcast?
)
