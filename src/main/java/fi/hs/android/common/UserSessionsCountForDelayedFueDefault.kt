/*
 * Gives zero as the stored default session count, whatever the preferences hold.
 */
package fi.hs.android.common

import android.content.SharedPreferences

object UserSessionsCountForDelayedFueDefault : (SharedPreferences) -> Int {
    override fun invoke(it: SharedPreferences): Int {
        return 0
    }
}
