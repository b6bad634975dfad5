/*
 * Hosts the notification settings screen, with the toolbar acting as the back button. The screen
 * closes itself after a long stay in the background. A companion factory picks which of the two
 * activity classes a launch intent targets.
 */
package fi.hs.android.notificationsettings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import fi.hs.android.common.DeviceType
import fi.hs.android.common.deviceType
import fi.hs.android.common.api.settings.Settings
import fi.hs.android.common.ui.SnapActivity

open class NotificationSettingsActivity : SnapActivity(R.layout.notification_settings_activity) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        useToolbarAsBack(R.string.notification_settings_title)
    }

    override fun onLongBackground() {
        super.onLongBackground()
        // Ends the screen whenever the base class reports a long background period.
        finish()
    }

    companion object {
        fun createIntent(context: Context, settings: Settings): Intent {
            // Tablets, or phones with rotatePhoneActivities set, get this class. For example, a
            // phone with it unset gets NotificationSettingsActivityPortrait.
            val activityClass = if (context.deviceType == DeviceType.TABLET || settings.rotatePhoneActivities) {
                NotificationSettingsActivity::class.java
            } else {
                NotificationSettingsActivityPortrait::class.java
            }
            return Intent(context, activityClass)
        }
    }
}
