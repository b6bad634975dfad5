/*
 * Holds a required list of tag id strings under the JSON key tagIds.
 */
package fi.hs.android.database.boa

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TagIdsWrapper(
  val tagIds: List<String>
)
