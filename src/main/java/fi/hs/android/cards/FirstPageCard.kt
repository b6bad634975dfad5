/*
 * Defines the "landingPage" onboarding card, whose handler opens the landing page selector dialog,
 * and decides its visibility from the closed timestamp, the selected landing page and the display
 * duration.
 */
package fi.hs.android.cards

import fi.hs.android.cards.databinding.CardsOnboardingBinding
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.onboarding.OnboardingCard
import fi.hs.android.common.api.onboarding.OnboardingCardUtils
import fi.hs.android.common.api.providers.DialogProvider
import fi.hs.android.common.api.settings.Settings
import fi.hs.android.recyclerviewsegment.BindingDelegate

import info.ljungqvist.yaol.Observable

internal class FirstPageCard(dialogProvider: DialogProvider,
                             onboardingCardUtils: OnboardingCardUtils,
                             remoteConfigComponent: Observable<out RemoteConfig>,
                             settings: Settings)
    : AbstractOnboardingCard<OnboardingCard.Handler, CardsOnboardingBinding>(
        onboardingCardUtils,
        remoteConfigComponent,
        "landingPage",
        { context, card, _, pageId, _ -> FirstPageCardHandler(context, card, pageId, dialogProvider) },
        { card, context ->
            card.timestampHolder(context).closedTimestampObservable
                    .join(settings.selectedLandingPageObservable) { closedTimestamp, selectedLandingPage ->
                        closedTimestamp == null &&
                                selectedLandingPage == null &&
                                card.isCardInDisplayDuration(context)
                    }
        }) {

    // Binds this card's handler to the shared CardsOnboardingBinding layout.
    override val delegate: BindingDelegate<OnboardingCard.Handler, CardsOnboardingBinding> =
            delegate(onboardingCardUtils)
}
