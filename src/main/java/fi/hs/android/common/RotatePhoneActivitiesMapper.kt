/*
 * Supplies a fixed false for this boolean and never reads the preferences.
 */
package fi.hs.android.common

import android.content.SharedPreferences

object RotatePhoneActivitiesMapper : (SharedPreferences) -> Boolean {
    override fun invoke(prefs: SharedPreferences): Boolean = false
}
