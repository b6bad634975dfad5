/*
 * Default stored text size is 50, which TextSizeFactorToPreference produces from factor 1.0.
 */
package fi.hs.android.common

import android.content.SharedPreferences

object TextSizeDefault : (SharedPreferences) -> Int {
    override fun invoke(it: SharedPreferences): Int {
        return 50
    }
}
