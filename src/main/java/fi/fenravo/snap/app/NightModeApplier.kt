/*
 * Applies a Settings.NightMode through the system UiModeManager on Android 12 and later, or
 * AppCompatDelegate's process-wide default before that.
 */
package fi.fenravo.snap.app

import android.os.Build

import androidx.appcompat.app.AppCompatDelegate

import com.fenravo.android.extensions.uiModeManager

import fi.hs.android.common.api.settings.Settings

internal class NightModeApplier(private val application: SnapApplication): (Settings.NightMode) -> Unit {

    override fun invoke(nightModeValue: Settings.NightMode) {
        // Each NightMode carries a separate value for each API, so this branch picks the matching
        // one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            application.uiModeManager.setApplicationNightMode(nightModeValue.uiModeManagerValue)
        } else {
            AppCompatDelegate.setDefaultNightMode(nightModeValue.appCompatDelegateValue)
        }
    }
}
