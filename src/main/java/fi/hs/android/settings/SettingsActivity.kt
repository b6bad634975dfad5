/*
 * Hosts the settings screen with a toolbar back button and picks which activity class to launch.
 * The screen closes itself after a long stay in the background or after a successful result for
 * request 534.
 */
package fi.hs.android.settings

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import fi.hs.android.common.DeviceType
import fi.hs.android.common.api.settings.Settings
import fi.hs.android.common.deviceType
import fi.hs.android.common.ui.SnapActivity

open class SettingsActivity : SnapActivity(R.layout.settings_activity) {

  companion object {
    fun getSettingsActivityLaunchIntent(context: Context, settings: Settings): Intent {
      // Tablets, or phones with rotatePhoneActivities set, get this class; other phones get the
      // portrait subclass.
      val activityClass = if (context.deviceType == DeviceType.TABLET ||
        settings.rotatePhoneActivities
      ) {
        SettingsActivity::class.java
      } else {
        SettingsActivityPortrait::class.java
      }
      return Intent(context, activityClass)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    useToolbarAsBack(R.string.generic_settings_label)
  }

  override fun onLongBackground() {
    super.onLongBackground()
    finish()
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Both the request code and RESULT_OK must match; any other result leaves the screen open.
    if (requestCode == 534 && resultCode == Activity.RESULT_OK) {
      finish()
    }
  }
}
