/*
 * Wraps one EditionCoverModel as a lane item, read from the JSON key editionCover.
 */
package fi.hs.android.database.boa

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EditionCoverModelWrapper(@Json(name = "editionCover") override val laneItem: EditionCoverModel) : LaneItemWrapper
