/*
 * Stores a night mode as its ordinal, ignoring the current index, to match NightModeFromIndex.
 */
package fi.hs.android.common

import fi.hs.android.common.api.settings.Settings

object NightModeToIndex : (Int, Settings.NightMode) -> Int {
    override fun invoke(currentIndex: Int, option: Settings.NightMode): Int {
        return option.ordinal
    }
}
