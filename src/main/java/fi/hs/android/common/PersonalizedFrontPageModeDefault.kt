/*
 * Supplies the RANDOM ordinal as the stored default, so the stored number depends on the enum's
 * declaration order.
 */
package fi.hs.android.common

import android.content.SharedPreferences

import fi.hs.android.common.api.settings.Settings

object PersonalizedFrontPageModeDefault : (SharedPreferences) -> Int {
    override fun invoke(prefs: SharedPreferences): Int = Settings.PersonalizedFrontPageMode.RANDOM.ordinal
}
