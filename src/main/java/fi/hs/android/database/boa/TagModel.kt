/*
 * A tag with an id, a title and an optional picture, readable from JSON and Serializable.
 */
package fi.hs.android.database.boa

import com.squareup.moshi.JsonClass

import fi.hs.android.common.api.providers.Tag

import java.io.Serializable

@JsonClass(generateAdapter = true)
data class TagModel(
    override val id: String,
    override val title: String,
    override val picture: BoaPictureModel?,
) : Tag, Serializable
