/*
 * Turns a stored integer back into its facsimile auto-download mode by ordinal, so an index
 * outside the enum's range throws an index exception.
 */
package fi.hs.android.common

import fi.hs.android.common.api.settings.Settings

object FacsimileAutoDownloadModeFromIndex : (Int) -> Settings.FacsimileAutoDownloadMode {
    override fun invoke(index: Int): Settings.FacsimileAutoDownloadMode {
        val values = Settings.FacsimileAutoDownloadMode.values()
        return values[index]
    }
}
