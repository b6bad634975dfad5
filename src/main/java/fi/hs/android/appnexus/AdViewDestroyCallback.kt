/*
 * Passes a lifecycle owner's destroy event to an AdView, then destroys the view; the owner is
 * ignored.
 */
package fi.hs.android.appnexus

import androidx.lifecycle.LifecycleOwner
import com.appnexus.opensdk.AdView

internal class AdViewDestroyCallback(
    private val view: AdView,
) : (LifecycleOwner) -> Unit {

    override fun invoke(owner: LifecycleOwner) {
        // Redirect onDestroy events to AdView
        view.activityOnDestroy()

        view.destroy()
    }
}
