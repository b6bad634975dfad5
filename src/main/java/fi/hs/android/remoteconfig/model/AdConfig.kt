/*
 * A Moshi-serialisable ad placement config holding a placement suffix and its allowed sizes.
 */
package fi.hs.android.remoteconfig.model

import com.squareup.moshi.JsonClass

import fi.hs.android.common.api.config.RemoteConfig

@JsonClass(generateAdapter = true)
data class AdConfig(
    override val placementSuffix: String,
    override val sizes: Set<SizeImpl>
) : RemoteConfig.Ads.AdConfig
