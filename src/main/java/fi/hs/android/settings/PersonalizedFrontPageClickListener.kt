/*
 * Toggles the personalized front page mode on tap and logs the choice.
 */
package fi.hs.android.settings

import android.view.View
import fi.hs.android.common.api.analytics.Analytics
import fi.hs.android.common.api.settings.Settings
import info.ljungqvist.yaol.Observable

class PersonalizedFrontPageClickListener(
    private val settings: Settings,
    private val personalizedObservable: Observable<Boolean>,
    private val analytics: Analytics,
) : (View) -> Unit {
    override fun invoke(it: View) {
        // Decides from the observable's current value, not from the stored mode: true sets OPT_OUT
        // and false sets OPT_IN, each sending its matching analytics event before the mode is
        // written.
        settings.personalizedFrontPageMode = if (personalizedObservable.value) {
            analytics.sendEvent("personal frontpage", "opt-out", "pe")
            Settings.PersonalizedFrontPageMode.OPT_OUT
        } else {
            analytics.sendEvent("personal frontpage", "opt-in", "pe")
            Settings.PersonalizedFrontPageMode.OPT_IN
        }
    }
}
