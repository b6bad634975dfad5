package fi.selbenix.booklibrary.feed

import com.google.gson.annotations.SerializedName

/**
 * Class for holding a list of audio items
 */
public data class AudioItems(
    @SerializedName("items")
    val items: List<AudioItem>?
)
