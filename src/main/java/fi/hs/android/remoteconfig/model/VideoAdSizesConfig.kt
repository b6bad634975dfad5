/*
 * Ad sizes for portrait, square and landscape video, each given as a SizeImpl and read from JSON.
 */
package fi.hs.android.remoteconfig.model

import com.squareup.moshi.JsonClass
import fi.hs.android.common.api.config.RemoteConfig

@JsonClass(generateAdapter = true)
internal data class VideoAdSizesConfig(
  override val portrait: SizeImpl,
  override val square: SizeImpl,
  override val landscape: SizeImpl
) : RemoteConfig.Ads.VideoAdSizes
