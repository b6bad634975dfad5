/*
 * Wraps the CompositionModel found under the JSON key data for Gson.
 */
package fi.selbenix.booklibraryui.feed

import com.google.gson.annotations.SerializedName

data class CompositionFeed(

        @SerializedName("data")
        val data: CompositionModel
)
