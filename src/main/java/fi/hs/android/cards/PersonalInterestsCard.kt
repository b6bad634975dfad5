/*
 * Defines the onboarding card keyed "personal". Its factory builds a PersonalInterestsCardHandler,
 * and it is shown only while the card has not been closed, the personal-interests setting is not
 * done and the card is within its display duration.
 */
package fi.hs.android.cards

import fi.hs.android.cards.databinding.CardsOnboardingBinding
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.onboarding.OnboardingCard
import fi.hs.android.common.api.onboarding.OnboardingCardUtils
import fi.hs.android.common.api.settings.Settings
import fi.hs.android.recyclerviewsegment.BindingDelegate
import info.ljungqvist.yaol.Observable

/**
 * The visibility lambda joins two observables, closed timestamp and done flag. A non-null closed
 * timestamp or a true done flag hides the card regardless of display duration.
 */
internal class PersonalInterestsCard(
    onboardingCardUtils: OnboardingCardUtils,
    remoteConfigComponent: Observable<RemoteConfig>,
    settings: Settings
) : AbstractOnboardingCard<OnboardingCard.Handler, CardsOnboardingBinding>(
    onboardingCardUtils,
    remoteConfigComponent,
    "personal",
    { context, card, componentProvider, pageId, _ ->
        PersonalInterestsCardHandler(
            remoteConfigComponent,
            context, card, componentProvider,
            pageId
        )
    },
    { card, context ->
        card.timestampHolder(context).closedTimestampObservable.join(
            settings.isPersonalInterestsDoneObservable
        ) { closed, done -> closed == null && !done && card.isCardInDisplayDuration(context) }
    }
) {
    // Built from the same OnboardingCardUtils that was passed to the base constructor.
    override val delegate: BindingDelegate<OnboardingCard.Handler, CardsOnboardingBinding> =
        delegate(onboardingCardUtils)
}
