/*
 * Raw split-test JSON shape in which only variants is required.
 */
package fi.hs.android.remoteconfig.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class SplitTestRaw(
    val name: String?,
    val randomIndex: Int?,
    val variants: List<VariantRaw>
)
