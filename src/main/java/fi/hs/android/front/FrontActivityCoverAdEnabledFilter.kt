/*
 * Returns the cover ad config only when it is non-null, enabled and cookie consent is true; any
 * failed check yields null.
 */
package fi.hs.android.front

import fi.hs.android.common.api.config.RemoteConfig

object FrontActivityCoverAdEnabledFilter :
    (Boolean, RemoteConfig.Ads.CoverAdConfig?) -> RemoteConfig.Ads.CoverAdConfig? {

    override fun invoke(cookieConsent: Boolean, adConfig: RemoteConfig.Ads.CoverAdConfig?) = adConfig?.let {
        if (it.enabled) {
            it
        } else {
            null
        }
    }?.let {
        if (cookieConsent) {
            it
        } else {
            null
        }
    }
}
