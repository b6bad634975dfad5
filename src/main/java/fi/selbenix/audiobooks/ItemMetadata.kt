/*
 * Holds one item's URL and length, plus an optional duration, title, artist and Guid.
 */
package fi.selbenix.audiobooks

import fi.selbenix.common.Guid
import java.net.URL

data class ItemMetadata(
  val url: URL,
  val duration: Int? = null,
  val length: Long,
  val title: String? = null,
  val artist: String? = null,
  val guid: Guid? = null
)
