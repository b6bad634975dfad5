/*
 * Gson model for the "ratings" key, which maps item Guids to integer ratings.
 */
package fi.selbenix.booklibraryui.ratings

import com.google.gson.annotations.SerializedName
import fi.selbenix.common.Guid

data class UserRatingsResponse(
    @SerializedName("ratings") val ratings: Map<Guid, Int>
)
