/*
 * Maps a stored ordinal back to its night mode, and an out-of-range value throws an index
 * exception.
 */
package fi.hs.android.common

import fi.hs.android.common.api.settings.Settings

object NightModeFromIndex : (Int) -> Settings.NightMode {
    override fun invoke(index: Int): Settings.NightMode {
        val values = Settings.NightMode.values()
        return values[index]
    }
}
