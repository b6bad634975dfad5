/*
 * A named variant with its integer share, read from JSON.
 */
package fi.hs.android.remoteconfig.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class VariantRaw(
  val name: String,
  val share: Int
)
