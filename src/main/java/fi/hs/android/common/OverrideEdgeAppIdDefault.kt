/*
 * Supplies a fixed default string and never reads the preferences.
 */
package fi.hs.android.common

import android.content.SharedPreferences

object OverrideEdgeAppIdDefault : (SharedPreferences) -> String {
    override fun invoke(prefs: SharedPreferences) = ""
}
