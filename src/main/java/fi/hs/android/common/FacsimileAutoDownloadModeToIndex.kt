/*
 * Stores a facsimile auto-download mode as its ordinal and ignores the current index, matching
 * what FacsimileAutoDownloadModeFromIndex reads back.
 */
package fi.hs.android.common

import fi.hs.android.common.api.settings.Settings

object FacsimileAutoDownloadModeToIndex : (Int, Settings.FacsimileAutoDownloadMode) -> Int {
    override fun invoke(currentIndex: Int, option: Settings.FacsimileAutoDownloadMode): Int {
        return option.ordinal
    }
}
