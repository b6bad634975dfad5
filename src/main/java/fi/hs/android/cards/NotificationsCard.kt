/*
 * Defines the notifications onboarding card by giving the shared base card a handler factory and a
 * displayability rule. The handler receives the analytics and component provider, so accepting can
 * open the notifications screen and record an event.
 */
package fi.hs.android.cards

import fi.hs.android.cards.databinding.CardsOnboardingBinding
import fi.hs.android.common.api.analytics.Analytics
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.onboarding.OnboardingCard
import fi.hs.android.common.api.onboarding.OnboardingCardUtils
import fi.hs.android.recyclerviewsegment.BindingDelegate

import com.fenravo.android.extensions.notificationManagerCompat
import com.fenravo.android.extensions.isTrue

import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.immutableObservable

/**
 * The enabled_spns resource is read once, when the displayable observable is built. When it is
 * false, the card is a constant false and the closed-timestamp observable is never mapped. When it
 * is true, the card shows only if it was never closed, is within its display duration and
 * notifications are currently enabled.
 */
@Suppress("UnstableApiUsage")
internal class NotificationsCard(
    analytics: Analytics,
    onboardingCardUtils: OnboardingCardUtils,
  remoteConfigComponent: Observable<out RemoteConfig>
    ) : AbstractOnboardingCard<OnboardingCard.Handler, CardsOnboardingBinding>(
  onboardingCardUtils,
  remoteConfigComponent,
  name = "notifications",
  handlerFactory = { context, card, componentProvider, pageId, _ ->
    NotificationsCardHandler(analytics, context, card, componentProvider, pageId)
  },
  displayableObservableFactory = { card, context ->
    fun spns() = card.timestampHolder(context).closedTimestampObservable
        .map { closedTimestampOrNull ->
          closedTimestampOrNull == null &&
              card.isCardInDisplayDuration(context) &&
              context.notificationManagerCompat.areNotificationsEnabled().isTrue()
        }

    if (context.resources.getBoolean(R.bool.enabled_spns)) spns() else immutableObservable(false)
  }
) {
  // Uses the same shared binding delegate as the other onboarding cards.
  override val delegate: BindingDelegate<OnboardingCard.Handler, CardsOnboardingBinding> =
    delegate(onboardingCardUtils)
}
