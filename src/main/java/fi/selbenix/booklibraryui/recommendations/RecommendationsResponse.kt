/*
 * Gson model for a recommendations reply, holding the list read from its "results" key.
 */
package fi.selbenix.booklibraryui.recommendations

import com.google.gson.annotations.SerializedName

data class RecommendationsResponse(
    @SerializedName("results")
    val results: List<Recommendations>,
)
