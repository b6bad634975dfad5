package fi.hs.android.settings

import android.view.View
import com.fenravo.android.extensions.activity
import fi.hs.android.common.api.analytics.Analytics
import com.fenravo.android.extensions.launchApplicationDetailsSettings

/**
 * The action that should occur when clicking the system settings link
 */
class SystemSettingsClick(private val analytics: Analytics) : (View) -> Unit {

    override fun invoke(view: View) {
        // Sent before the activity check, so it is logged even if no settings screen opens.
        analytics.sendEvent("settings", "goto_system_settings", "ok")
        view.activity?.launchApplicationDetailsSettings()
    }
}
