/*
 * Wraps the onboarding ad no-show period as RemoteConfig.Onboarding.Ads.
 */
package fi.hs.android.remoteconfig.model

import com.fenravo.android.time.Duration

import fi.hs.android.common.api.config.RemoteConfig

data class OnboardingAds(
        override val noShowPeriod: Duration
) : RemoteConfig.Onboarding.Ads
