/*
 * Gives the debug log text naming the mode chosen by FacsimileAutoDownloadMigration, built only
 * when the logger invokes it.
 */
package fi.hs.android.common

import fi.hs.android.common.api.settings.Settings

class MigratedFacsimileModeMessage(private val mode: Settings.FacsimileAutoDownloadMode) : () -> String {
    override fun invoke(): String {
        return "Migrated FACSIMILE_AUTO_DOWNLOAD to $mode"
    }
}
