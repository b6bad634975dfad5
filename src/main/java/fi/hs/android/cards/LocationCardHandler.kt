/*
 * Builds the location card's view data and asks the hosting activity for location permission when
 * the user accepts.
 */
package fi.hs.android.cards

import android.content.Context
import android.view.View

import fi.hs.android.common.garlerenInUse
import fi.hs.android.common.api.onboarding.OnboardingCard
import fi.hs.android.common.ui.getSnapActivity

import com.fenravo.android.pass

import info.ljungqvist.yaol.Observable

internal class LocationCardHandler(
  context: Context,
  override val card: OnboardingCard,
  override val pageId: Observable<String?>
) : OnboardingCard.Handler() {
  /**
   * The title, text and button strings are resolved once here, and visibility follows the card's
   * own observable.
   */
  override val data: OnboardingCard.Data = data(
    context = context,
    visible = card.visible(context),
    labelResId = R.string.onboarding_location_consent_title,
    messageResId = when (context.garlerenInUse) {
      // The Garleren variant of the message is picked once, when the handler is built.
      true -> R.string.onboarding_location_consent_with_garleren_text
      false -> R.string.onboarding_location_consent_text
    },
    acceptButtonTextResId = R.string.onboarding_location_consent_button
  )

  override fun onClickAcceptButton(view: View) {
    // If no hosting activity is found, nothing is requested; the permission result is ignored
    // because the card was already closed by the binding listener.
    view.getSnapActivity()?.requestLocationPermission { _, _ ->
      pass
    }
  }
}
