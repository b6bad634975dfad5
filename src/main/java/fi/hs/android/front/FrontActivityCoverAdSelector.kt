/*
 * Picks the optional cover ad config from the ads section of a remote config.
 */
package fi.hs.android.front

import fi.hs.android.common.api.config.RemoteConfig

object FrontActivityCoverAdSelector : (RemoteConfig) -> RemoteConfig.Ads.CoverAdConfig? {

    override fun invoke(config: RemoteConfig) = config.ads.coverAd
}
