/*
 * Holds onboarding card timings, their display duration and the delay between them, as
 * RemoteConfig.Onboarding.Cards.
 */
package fi.hs.android.remoteconfig.model

import com.fenravo.android.time.Duration

import fi.hs.android.common.api.config.RemoteConfig

data class OnboardingCards(
        override val displayDuration: Duration,
        override val displayDelayBetweenCards: Duration
) : RemoteConfig.Onboarding.Cards
