/*
 * Stores a new mode as its ordinal and discards the old stored value.
 */
package fi.hs.android.common

import fi.hs.android.common.api.settings.Settings

object PersonalizedFrontPageModeOrdinal : (Int, Settings.PersonalizedFrontPageMode) -> Int {
    override fun invoke(old: Int, new: Settings.PersonalizedFrontPageMode): Int {
        return new.ordinal
    }
}
