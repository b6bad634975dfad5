/*
 * Gson root of the content feed, whose payload sits under data.
 */
package fi.selbenix.booklibrary.feed

import com.google.gson.annotations.SerializedName

internal data class Feed (
    @SerializedName("data")
    val data: Data
)
