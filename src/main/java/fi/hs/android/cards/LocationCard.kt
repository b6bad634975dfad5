/*
 * Defines the location-consent onboarding card by giving the shared base card a handler factory
 * and a displayability rule. The rule joins the card's closed timestamp with the location-enabled
 * and personal-interests-done settings, so a change in any of the three re-evaluates it. The card
 * shows only while it has never been closed, location is off, the interests flow is unfinished and
 * the card is within its display duration.
 */
package fi.hs.android.cards

import fi.hs.android.cards.databinding.CardsOnboardingBinding
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.onboarding.OnboardingCard
import fi.hs.android.common.api.onboarding.OnboardingCardUtils
import fi.hs.android.common.api.settings.Settings
import fi.hs.android.recyclerviewsegment.BindingDelegate

import info.ljungqvist.yaol.Observable

internal class LocationCard(
  onboardingCardUtils: OnboardingCardUtils,
  remoteConfigComponent: Observable<out RemoteConfig>,
  settings: Settings
) : AbstractOnboardingCard<OnboardingCard.Handler, CardsOnboardingBinding>(
  onboardingCardUtils = onboardingCardUtils,
  remoteConfigComponent = remoteConfigComponent,
  name = "location",
  handlerFactory = { context, card, _, pageId, _ ->
    LocationCardHandler(context, card, pageId)
  },
  displayableObservableFactory = { card, context ->
    card
      .timestampHolder(context)
      .closedTimestampObservable
      .join(
        settings.isLocationEnabledObservable,
        settings.isPersonalInterestsDoneObservable
      ) { lastClosedTimestamp, locationEnabled, personalInterestsFlowDone ->
        lastClosedTimestamp == null &&
          !locationEnabled &&
          !personalInterestsFlowDone &&
          card.isCardInDisplayDuration(context)
      }
  }
) {
  // The shared helper binds the close and accept buttons, so both close the card for the current
  // page.
  override val delegate: BindingDelegate<OnboardingCard.Handler, CardsOnboardingBinding> =
    delegate(onboardingCardUtils)
}
