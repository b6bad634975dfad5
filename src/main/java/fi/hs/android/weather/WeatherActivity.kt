/*
 * Shows the weather layout behind a toolbar back button and finishes after a long stay in the
 * background. createIntent picks this class on tablets or when settings allow rotating phone
 * activities, and picks WeatherActivityPortrait otherwise.
 */
package fi.hs.android.weather

import android.content.Context
import android.content.Intent
import android.os.Bundle
import fi.hs.android.common.DeviceType
import fi.hs.android.common.api.settings.Settings
import fi.hs.android.common.deviceType
import fi.hs.android.common.ui.SnapActivity

open class WeatherActivity : SnapActivity(R.layout.weather_activity) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        useToolbarAsBack(R.string.weather_action_bar_title)
    }

    override fun onLongBackground() {
        super.onLongBackground()
        finish()
    }

    companion object {
        fun createIntent(context: Context, settings: Settings): Intent {
            val activity = if (context.deviceType == DeviceType.TABLET || settings.rotatePhoneActivities) {
                WeatherActivity::class.java
            } else {
                WeatherActivityPortrait::class.java
            }
            return Intent(context, activity)
        }
    }
}
