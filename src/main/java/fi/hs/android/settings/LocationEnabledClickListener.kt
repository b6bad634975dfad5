/*
 * Handles a tap on the location setting by asking for permission when it is off, and turning it
 * off otherwise.
 */
package fi.hs.android.settings

import android.view.View
import com.fenravo.android.extensions.noOp2
import fi.hs.android.common.api.settings.Settings
import fi.hs.android.common.ui.getSnapActivity

class LocationEnabledClickListener(private val settings: Settings) : (View) -> Unit {
    override fun invoke(view: View) {
        if (!settings.isLocationEnabled) {
            // Passes noOp2 as the permission callback, and does nothing when the view yields no
            // such activity.
            view.getSnapActivity()?.requestLocationPermission(noOp2)
        } else {
            settings.isLocationEnabled = false
        }
    }
}
