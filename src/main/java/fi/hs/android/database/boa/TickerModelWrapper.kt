/*
 * Wraps a TickerModel under the JSON key "ticker" as a lane item wrapper.
 */
package fi.hs.android.database.boa

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TickerModelWrapper(
    @Json(name = "ticker") override val laneItem: TickerModel
) : LaneItemWrapper
