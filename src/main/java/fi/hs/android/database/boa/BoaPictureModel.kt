/*
 * A picture record that Moshi reads through its generated adapter, deriving display values from
 * the raw fields it stores; a missing id falls back to the object's hash code.
 */
package fi.hs.android.database.boa

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import fi.hs.android.common.api.model.BoaPicture

@JsonClass(generateAdapter = true)
data class BoaPictureModel(
    @Json(name = "id") internal val _id: String? = null,
    override val height: Int = 0,
    override val width: Int = 0,
    override val url: String,
    override val squareUrl: String = url,
    @Json(name = "caption") internal val _caption: String? = null,
    override val photographer: String? = null,
    internal val agency: String? = null
) : BoaPicture() {
    override val id: String = _id ?: hashCode().toString()

    override val caption: String?
        get() = _caption?.takeIf { !it.startsWith("http") }

    override val photographerAndAgency: String?
        get() = buildString {
            val photographer = photographer
            if (photographer.isNullOrBlank()) {
                agency?.let { append(agency) }
            } else {
                append(photographer)
                agency?.takeIf { !photographer.contains(it, ignoreCase = true) }?.let {
                    append(", ")
                    append(agency)
                }
            }
        }.takeIf { it.isNotBlank() }
}
