/*
 * Gives the SYSTEM night mode's ordinal as the stored default, without reading the preferences
 * passed in.
 */
package fi.hs.android.common

import android.content.SharedPreferences

import fi.hs.android.common.api.settings.Settings

class NightModeSystemDefault : (SharedPreferences) -> Int {
    override fun invoke(it: SharedPreferences): Int {
        return Settings.NightMode.SYSTEM.ordinal
    }
}
