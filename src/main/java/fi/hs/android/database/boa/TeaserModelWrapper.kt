package fi.hs.android.database.boa

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Lane item wrapper holding a [TeaserModel] under the JSON key `teaser`.
 */
@JsonClass(generateAdapter = true)
data class TeaserModelWrapper(
    @Json(name = "teaser") override val laneItem: TeaserModel
) : LaneItemWrapper
