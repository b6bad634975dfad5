/*
 * Forwards a lifecycle resume to the wrapped AdView's activity-resume hook, ignoring which owner
 * sent it.
 */
package fi.hs.android.appnexus

import androidx.lifecycle.LifecycleOwner
import com.appnexus.opensdk.AdView

internal class AdViewResumeCallback(
    private val view: AdView,
) : (LifecycleOwner) -> Unit {

    override fun invoke(owner: LifecycleOwner) {
        // Redirect onResume events to AdView
        view.activityOnResume()
    }
}
