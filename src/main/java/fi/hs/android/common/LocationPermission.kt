/*
 * Wraps the location permission request so that its granted result is saved to
 * settings.isLocationEnabled before the caller's callback receives both flags.
 */
package fi.hs.android.common

import fi.hs.android.common.api.settings.Settings
import fi.hs.android.common.ui.SnapActivity

class LocationPermission(activity: SnapActivity, private val settings: Settings)
    : LocationPermissionsImpl(activity) {

    override fun request(callback: (granted: Boolean, permanentlyDenied: Boolean) -> Unit) {
        super.request { granted, permanentlyDenied ->
            settings.isLocationEnabled = granted
            callback(granted, permanentlyDenied)
        }
    }
}
