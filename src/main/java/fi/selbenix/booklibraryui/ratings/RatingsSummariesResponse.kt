/*
 * Gson model for the "summaries" key, which maps each item Guid to its rating summary.
 */
package fi.selbenix.booklibraryui.ratings

import com.google.gson.annotations.SerializedName
import fi.selbenix.common.Guid

data class RatingsSummariesResponse(
    @SerializedName("summaries") val summaries: Map<Guid, RatingsSummary>
)
