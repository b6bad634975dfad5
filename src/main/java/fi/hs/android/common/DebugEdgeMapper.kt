/*
 * Always yields true for this boolean and never reads the preferences.
 */
package fi.hs.android.common

import android.content.SharedPreferences

object DebugEdgeMapper : (SharedPreferences) -> Boolean {
    override fun invoke(prefs: SharedPreferences): Boolean = true
}
