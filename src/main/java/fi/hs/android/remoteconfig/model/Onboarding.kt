/*
 * Holds the onboarding settings as an immutable RemoteConfig.Onboarding: cards, ads, a URL and a
 * session count.
 */
package fi.hs.android.remoteconfig.model

import fi.hs.android.common.api.config.RemoteConfig

data class Onboarding(
        override val cards: OnboardingCards,
        override val ads: OnboardingAds,
        override val locationPermissionInfoUrl: String,
        override val usersessionsBeforeShowingPersonalFrontpageInfo: Int
) : RemoteConfig.Onboarding
