/*
 * Reads two legacy boolean keys, picks a FacsimileAutoDownloadMode, writes its ordinal under the
 * new key and deletes the legacy keys, then returns that ordinal. Because the legacy keys are
 * removed, any later call finds no main key and returns the DISABLED ordinal. The mode is saved
 * and returned as an ordinal, so reordering the enum changes what stored values mean.
 */
package fi.hs.android.common

import android.content.SharedPreferences

import fi.hs.android.common.api.settings.Settings
import mu.KotlinLogging

private val logger = KotlinLogging.logger {}

// Converts the old boolean auto-download settings into
// the three-mode auto-download setting
object FacsimileAutoDownloadMigration : (SharedPreferences) -> Int {

    override fun invoke(prefs: SharedPreferences): Int {
        val key = "autodownloadfacsimiles"
        // Only the main key's presence triggers migration; a lone mobile-data key is left in
        // place.
        if(prefs.contains(key)){
            val mobileDataKey = "autodownloadfacsimilesmobiledata"

            val autodownloadfacsimiles = prefs.getBoolean(key, false)

            val autodownloadfacsimilesmobiledata = prefs.getBoolean(mobileDataKey, false)

            // Example: main true and mobile data false gives WIFI; main false gives DISABLED
            // whatever the mobile-data flag holds.
            val mode = when {
                autodownloadfacsimiles -> {
                    when {
                        autodownloadfacsimilesmobiledata -> Settings.FacsimileAutoDownloadMode.WIFIANDMOBILE
                        else -> Settings.FacsimileAutoDownloadMode.WIFI
                    }
                }
                else -> Settings.FacsimileAutoDownloadMode.DISABLED
            }
            // apply() commits in the background, so the ordinal is returned directly rather than
            // read back.
            prefs.edit()
                    .remove(key)
                    .remove(mobileDataKey)
                    .putInt("fi.hs.android.APP_DATA.FACSIMILE_AUTO_DOWNLOAD", mode.ordinal)
                    .apply()
            // The message object is only turned into text if debug logging asks for it.
            logger.debug(MigratedFacsimileModeMessage(mode))
            return mode.ordinal
        }else{
            return Settings.FacsimileAutoDownloadMode.DISABLED.ordinal
        }
    }
}
