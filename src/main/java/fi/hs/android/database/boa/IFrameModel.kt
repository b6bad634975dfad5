/*
 * Iframe embed data: a required src plus optional consent fallback source, size, type name and
 * consent flag.
 */
package fi.hs.android.database.boa

import com.squareup.moshi.JsonClass
import fi.hs.android.common.api.model.IFrame

@JsonClass(generateAdapter = true)
data class IFrameModel(
  override val src: String,
  val noConsentSrc: String?,
  override val width: Int?,
  override val height: Int?,
  val iframeTypeName: String?,
  val requiresConsent: Boolean?,
) : IFrame
