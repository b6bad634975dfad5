/*
 * Gives 105 as the stored default rate, ignoring the preferences passed in.
 */
package fi.hs.android.common

import android.content.SharedPreferences

object TextToSpeechRateDefault : (SharedPreferences) -> Int {
    override fun invoke(it: SharedPreferences): Int {
        return 105
    }
}
