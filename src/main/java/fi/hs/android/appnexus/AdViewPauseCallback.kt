/*
 * Forwards a lifecycle pause to the wrapped AdView's activity-pause hook, ignoring which owner
 * sent it.
 */
package fi.hs.android.appnexus

import androidx.lifecycle.LifecycleOwner
import com.appnexus.opensdk.AdView

internal class AdViewPauseCallback(
    private val view: AdView,
) : (LifecycleOwner) -> Unit {

    override fun invoke(owner: LifecycleOwner) {
        // Redirect onPause events to AdView
        view.activityOnPause()
    }
}
