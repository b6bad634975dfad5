/*
 * Describes a section as decoded from side menu JSON by a generated Moshi adapter.
 */
package fi.hs.android.remoteconfig.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SideMenuSection(
  val name: String?,
  val pages: List<String>,
  val showFirst: Int?,
)
