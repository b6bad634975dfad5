/*
 * Pairs a font name with a size, read from JSON keys name and size.
 */
package fi.selbenix.common.appconfig

import com.google.gson.annotations.SerializedName

data class FontConfig(
    @SerializedName("name") val name: String,
    @SerializedName("size") val size: Float
)
