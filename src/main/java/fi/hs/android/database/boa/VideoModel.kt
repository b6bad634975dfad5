/*
 * Holds one video entry read from JSON; every property has a default, so an absent key gives an
 * empty id or null.
 */
package fi.hs.android.database.boa

import com.squareup.moshi.JsonClass

import fi.hs.android.common.api.model.Video

import java.io.Serializable

@JsonClass(generateAdapter = true)
data class VideoModel(
    override val id: String = "",
    override val crossbowId: String? = null,
    override val thumbnail: BoaPictureModel? = null,
    override val title: String? = null,
    override val url: String? = null
) : Video(), Serializable
