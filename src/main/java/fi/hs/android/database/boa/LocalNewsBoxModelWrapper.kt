/*
 * Holds one local news box, read from the JSON key localNewsBox, as a lane item.
 */
package fi.hs.android.database.boa

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LocalNewsBoxModelWrapper(@Json(name = "localNewsBox") override val laneItem: LocalNewsBoxModel
) : LaneItemWrapper
