/*
 * Defines the onboarding card keyed "release", whose handler takes its texts and button target
 * from the releaseCard part of remote config. Visibility depends only on the card not having been
 * closed and being within its display duration, with no settings flag involved.
 */
package fi.hs.android.cards

import fi.hs.android.cards.databinding.CardsOnboardingBinding
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.network.UrlUtils
import fi.hs.android.common.api.onboarding.OnboardingCard
import fi.hs.android.common.api.onboarding.OnboardingCardUtils
import fi.hs.android.recyclerviewsegment.BindingDelegate
import info.ljungqvist.yaol.Observable

/**
 * The factory ignores the component provider and the last argument, and hands the handler remote
 * config mapped to its release card section.
 */
internal class ReleaseCard(
    onboardingCardUtils: OnboardingCardUtils,
    remoteConfigComponent: Observable<RemoteConfig>,
    urlUtils: UrlUtils
) : AbstractOnboardingCard<OnboardingCard.Handler, CardsOnboardingBinding>(
    onboardingCardUtils,
    remoteConfigComponent,
    "release",
    { context, card, _, pageId, _ ->
        ReleaseCardHandler(
            urlUtils,
            context, card,
            pageId,
            remoteConfigComponent.map { it.releaseCard }
        )
    },
    { card, context ->
        card.timestampHolder(context).closedTimestampObservable.map { closed ->
            closed == null && card.isCardInDisplayDuration(context)
        }
    }
) {
    // Built from the same OnboardingCardUtils that was passed to the base constructor.
    override val delegate: BindingDelegate<OnboardingCard.Handler, CardsOnboardingBinding> =
        delegate(onboardingCardUtils)
}
