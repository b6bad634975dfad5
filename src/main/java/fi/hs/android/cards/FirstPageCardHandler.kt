/*
 * Supplies the landing page card's title, text, button label and visibility to the view. On
 * accept, it opens the landing page selector dialog with the clicked view's context.
 */
package fi.hs.android.cards

import android.content.Context
import android.view.View

import fi.hs.android.common.api.onboarding.OnboardingCard
import fi.hs.android.common.api.providers.DialogProvider

import info.ljungqvist.yaol.Observable

internal class FirstPageCardHandler(context: Context,
                                    override val card: OnboardingCard,
                                    override val pageId: Observable<String?>,
                                    private val dialogProvider: DialogProvider) : OnboardingCard.Handler() {

    /**
     * Visibility comes from the card's visible observable, so the card hides once it is closed or
     * a landing page is selected.
     */
    override val data: OnboardingCard.Data = data(context,
            card.visible(context),
            R.string.onboarding_first_page_title,
            R.string.onboarding_first_page_text,
            R.string.onboarding_first_page_button)

    override fun onClickAcceptButton(view: View) {
        dialogProvider.landingPageSelectorDialog(view.context)
    }
}
