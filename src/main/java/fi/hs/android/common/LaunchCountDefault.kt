/*
 * Supplies zero as the starting integer and never reads the preferences.
 */
package fi.hs.android.common

import android.content.SharedPreferences

object LaunchCountDefault : (SharedPreferences) -> Int {
    override fun invoke(prefs: SharedPreferences): Int = 0
}
