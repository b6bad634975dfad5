/*
 * Click handler that opens the landing page selector dialog, using the clicked view's context.
 */
package fi.hs.android.settings

import android.view.View
import fi.hs.android.common.api.providers.DialogProvider

class LandingPageSelectorClickListener(private val dialogProvider: DialogProvider) : (View) -> Unit {
    override fun invoke(view: View) {
        dialogProvider.landingPageSelectorDialog(view.context)
    }
}
