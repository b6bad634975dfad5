/*
 * Holds cover-ad settings decoded from JSON by the generated CoverAdV2ConfigJsonAdapter; every
 * property has a default except sizes, which input must therefore supply.
 */
package fi.hs.android.remoteconfig.model

import com.fenravo.android.time.Duration
import com.fenravo.android.time.seconds
import com.squareup.moshi.JsonClass
import fi.hs.android.common.api.config.RemoteConfig

@JsonClass(generateAdapter = true)
data class CoverAdV2Config(
    override val placementSuffix: String = "",
    override val sizes: Set<SizeImpl>,
    override val placement: String = "",
    override val enabled: Boolean = false,
    override val arrowDownDelay: Duration = 2.seconds
) : RemoteConfig.Ads.CoverAdV2Config
