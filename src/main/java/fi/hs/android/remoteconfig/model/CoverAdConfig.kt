/*
 * Cover ad settings decoded by Moshi. Placement suffix and sizes are required. When the JSON
 * leaves out a field that has a default, the generated adapter uses that default, so the ad is
 * disabled and auto-closes after ten seconds.
 */
package fi.hs.android.remoteconfig.model

import com.fenravo.android.time.Duration
import com.fenravo.android.time.seconds
import com.squareup.moshi.JsonClass

import fi.hs.android.common.api.config.RemoteConfig

@JsonClass(generateAdapter = true)
data class CoverAdConfig(
    override val placementSuffix: String,
    override val sizes: Set<SizeImpl>,
    override val enabled: Boolean = false,
    override val closeButtonDelay: Duration = 0.seconds,
    override val autoCloseDelay: Duration = 10.seconds,
) : RemoteConfig.Ads.CoverAdConfig
