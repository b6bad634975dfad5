/*
 * Supplies the notifications card's text and, on accept, opens the notifications settings activity
 * and reports the acceptance.
 */
package fi.hs.android.cards

import android.content.Context
import android.view.View

import fi.hs.android.common.api.analytics.Analytics
import fi.hs.android.common.api.onboarding.OnboardingCard
import fi.hs.android.common.api.providers.ComponentProvider

import info.ljungqvist.yaol.Observable
import mu.KotlinLogging

private val logger = KotlinLogging.logger {}

internal class NotificationsCardHandler(
    private val analytics: Analytics,
  context: Context,
  override val card: OnboardingCard,
  private val componentProvider: ComponentProvider,
  override val pageId: Observable<String?>
) : OnboardingCard.Handler() {
  override val data: OnboardingCard.Data = data(
    context = context,
    visible = card.visible(context),
    labelResId = R.string.onboarding_notification_consent_title,
    messageResId = R.string.onboarding_notification_consent_text,
    acceptButtonTextResId = R.string.onboarding_notification_consent_button
  )

  /**
   * Closing the card has already happened in the binding listener before this runs.
   */
  override fun onClickAcceptButton(view: View) {
    logger.info { "User accepted push notifications" }
    val context = view.context
    // The intent comes from the component provider, and no options bundle is passed.
    context.startActivity(
      componentProvider.createNotificationsActivityIntent(context),
      null
    )
    // Sent only after startActivity returns, so an exception thrown there skips the event.
    analytics.sendEvent("permissions", "accept-success", "notifications")
  }

  /**
   * Depends only on the card's name, so handlers for the same card hash alike whatever their
   * context or page.
   */
  override fun hashCode(): Int = card.name.hashCode()
}
