/*
 * Gson model for one rating summary: the number of ratings and their mean, with the mean also
 * shown to one decimal.
 */
package fi.selbenix.booklibraryui.ratings

import com.google.gson.annotations.SerializedName

data class RatingsSummary(
    @SerializedName("count") val count: Int,
    @SerializedName("mean") val mean: Double
) {

    val formattedMean: String
        get() = String.format("%.1f", mean)
}
