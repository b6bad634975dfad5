package fi.selbenix.common.privacypolicy

import android.view.View

/**
 * Shows and removes the consent management platform's view in the host's UI.
 */
interface CmpPresentationHelper {
    fun showView(view: View)
    fun removeView(view: View)
}
