package fi.hs.android.settings

import android.view.View
import fi.hs.android.common.api.AppRandom
import fi.hs.android.common.api.settings.Settings

/**
 * The action that should occur when clicking "Reset App Random"
 */
class ResetAppRandomClick(private val settings: Settings,
                          private val appRandom: AppRandom) : (View) -> Unit {

    /**
     * Forces RANDOM front page mode, then resets the stored app random.
     */
    override fun invoke(it: View) {
        settings.personalizedFrontPageMode = Settings.PersonalizedFrontPageMode.RANDOM
        appRandom.reset()
    }
}
