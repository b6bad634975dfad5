/*
 * Defines the "followTopics" onboarding card, which stays visible only while it is unclosed,
 * personal interests are not done and the display duration check passes.
 */
package fi.hs.android.cards

import fi.hs.android.cards.databinding.CardsOnboardingBinding
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.onboarding.OnboardingCard
import fi.hs.android.common.api.onboarding.OnboardingCardUtils
import fi.hs.android.common.api.settings.Settings
import fi.hs.android.recyclerviewsegment.BindingDelegate

import info.ljungqvist.yaol.Observable

internal class FollowTopicsCard(onboardingCardUtils: OnboardingCardUtils,
                                remoteConfigComponent: Observable<out RemoteConfig>,
                                settings: Settings)
    : AbstractOnboardingCard<OnboardingCard.Handler, CardsOnboardingBinding>(
        onboardingCardUtils,
        remoteConfigComponent,
        "followTopics",
        { context, card, componentProvider, pageId, _ ->
            FollowTopicsCardHandler(componentProvider, remoteConfigComponent, context, card, pageId)
        },
        { card, context ->
            card.timestampHolder(context).closedTimestampObservable
                    .join(settings.isPersonalInterestsDoneObservable) { closedTimestamp, isPersonalInterestsDone ->
                        closedTimestamp == null && !isPersonalInterestsDone && card.isCardInDisplayDuration(context)
                    }
        }) {

    // Binds this card's handler to the shared CardsOnboardingBinding layout.
    override val delegate: BindingDelegate<OnboardingCard.Handler, CardsOnboardingBinding> =
        delegate(onboardingCardUtils)
}
