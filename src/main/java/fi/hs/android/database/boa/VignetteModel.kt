/*
 * Holds a vignette's raw type string and title; type maps that string to the first Vignette.Type
 * listing it, else UNKNOWN.
 */
package fi.hs.android.database.boa

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import fi.hs.android.common.api.model.Vignette

@JsonClass(generateAdapter = true)
data class VignetteModel(
    @Json(name = "type")
    val _type: String,
    override val title: String
) : Vignette {
    override val type: Vignette.Type = Vignette.Type.values()
        .find { type -> type.typeNames.contains(_type) } ?: Vignette.Type.UNKNOWN
}
