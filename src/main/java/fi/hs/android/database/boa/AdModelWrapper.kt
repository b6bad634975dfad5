/*
 * Wraps an ad model so that the JSON key "ad" fills the shared lane item property.
 */
package fi.hs.android.database.boa

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdModelWrapper(
    @Json(name = "ad") override val laneItem: AdModel
) : LaneItemWrapper
