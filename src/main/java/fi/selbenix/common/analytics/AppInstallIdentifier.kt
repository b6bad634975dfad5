/*
 * Gives a per-install identifier: a random UUID created on the first read and saved to
 * SharedPreferences, so later reads return the same value while that preference entry exists.
 */
package fi.selbenix.common.analytics

import android.content.SharedPreferences
import java.util.UUID

class AppInstallIdentifier(private val prefs: SharedPreferences) {

    val id: String
        get() {
            var id = prefs.getString(KEY_APP_INSTALL_ID, null)
            if (id == null) {
                id = UUID.randomUUID().toString()
                prefs.edit().putString(KEY_APP_INSTALL_ID, id).apply()
            }
            return id
        }

    companion object {
        /**
         * Process-wide slot, null until assigned.
         */
        var provider: AppInstallIdentifier? = null

        private const val KEY_APP_INSTALL_ID = "app_install_id"
    }
}
