/*
 * Defines the local news box read from JSON: a URL, segment strings and titled areas keyed by box
 * ID, with areas defaulting to empty.
 */
package fi.hs.android.database.boa

import com.squareup.moshi.JsonClass
import fi.hs.android.common.api.model.LocalNewsBox

@JsonClass(generateAdapter = true)
data class LocalNewsBoxModel(
    override val url: String,
    override val areas: List<AreaModel> = emptyList(),
    override val segments: List<String>
) : LocalNewsBox(), LaneItemRaw {

    @JsonClass(generateAdapter = true)
    data class AreaModel(override val boxId: Long, override val title: String) : LocalNewsBox.Area
}
