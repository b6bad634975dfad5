/*
 * Gson-mapped recommendation titles with Guid lists, read from same-named JSON keys.
 */
package fi.selbenix.booklibraryui.recommendations

import com.google.gson.annotations.SerializedName

import fi.selbenix.common.Guid

data class Recommendations(
    @SerializedName("recommendations") val recommendations: List<Guid>,
    @SerializedName("title") val title: String,
)
