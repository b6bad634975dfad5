/*
 * Supplies the ordinal of the DISABLED facsimile auto-download mode as the stored integer default,
 * without reading the preferences it is given.
 */
package fi.hs.android.common

import android.content.SharedPreferences

import fi.hs.android.common.api.settings.Settings

class FacsimileAutoDownloadModeDisabledDefault : (SharedPreferences) -> Int {
    override fun invoke(it: SharedPreferences): Int {
        return Settings.FacsimileAutoDownloadMode.DISABLED.ordinal
    }
}
