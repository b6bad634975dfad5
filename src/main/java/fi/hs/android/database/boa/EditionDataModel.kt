/*
 * Edition record whose five properties implement EditionData; picture alone may be null, and its
 * JSON adapter is generated.
 */
package fi.hs.android.database.boa

import com.squareup.moshi.JsonClass

import fi.hs.android.common.api.model.EditionData

@JsonClass(generateAdapter = true)
data class EditionDataModel(
  override val id: String,
  override val title: String,
  override val startDate: Long,
  override val picture: BoaPictureModel?,
  override val product: String
) : EditionData()
