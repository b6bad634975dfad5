/*
 * Reads, from the ads config, how many screen heights come before feeds are loaded; the value may
 * be null.
 */
package fi.hs.android.news

import fi.hs.android.common.api.config.RemoteConfig

object ExtraLayoutSpaceSelector : (RemoteConfig.Ads) -> Double? {

    override fun invoke(it: RemoteConfig.Ads): Double? {
        return it.lazyLoadingScreenHeightsBeforeLoadingFeeds
    }

}
