/*
 * Wraps one TeaserListModel as a lane item, stored under the JSON key teaserList.
 */
package fi.hs.android.database.boa

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TeaserListModelWrapper(
    @Json(name = "teaserList")
    override val laneItem: TeaserListModel
) : LaneItemWrapper
