/*
 * Builds the onboarding config from a Parser. Private extension properties each read one Key, and
 * onboarding() puts their results into nested Onboarding, OnboardingCards and OnboardingAds
 * objects. Each call to onboarding() reads every key again.
 */
package fi.hs.android.remoteconfig.model

import com.fenravo.android.time.Duration
import com.fenravo.android.time.days

import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.remoteconfig.Key
import fi.hs.android.remoteconfig.Parser

private val Parser.locationPermissionInfoUrl: String
    get() {
        return parseString(Key.ONBOARDING_LOCATION_PERMISSION_INFO_URL)
    }

private val Parser.adNoShowPeriod: Duration
    get() {
        return parseDuration(Key.ONBOARDING_AD_NO_SHOW_PERIOD, 7.days)
    }

private val Parser.cardDisplayDelayBetweenCards: Duration
    get() {
        return parseDuration(Key.ONBOARDING_CARD_DISPLAY_DELAY_BETWEEN_CARDS, 1.days)
    }

private val Parser.cardDisplayDuration: Duration
    get() {
        return parseDuration(Key.ONBOARDING_CARD_DISPLAY_DURATION, 5.days)
    }

private val Parser.usersessionsBeforeShowingPersonalFrontpageInformation: Int
    get() {
        // Zero or negative values are replaced by 10. For example, 0 gives 10 and 3 stays 3.
        return parseLong(Key.ONBOARDING_USERSESSIONS_BEFORE_SHOWING_PERSONAL_FRONTPAGE_INFORMATION).toInt()
                .takeIf { it > 0 } ?: 10
    }

fun Parser.onboarding(): RemoteConfig.Onboarding {
    return Onboarding(
            OnboardingCards(
                    cardDisplayDuration,
                    cardDisplayDelayBetweenCards),
            OnboardingAds(
                    adNoShowPeriod),
            locationPermissionInfoUrl,
            usersessionsBeforeShowingPersonalFrontpageInformation)
}
