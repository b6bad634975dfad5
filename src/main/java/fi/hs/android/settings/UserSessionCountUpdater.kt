/*
 * Stores edited text as the session count only when it parses to an Int that is zero or greater.
 */
package fi.hs.android.settings

import fi.hs.android.common.api.settings.Settings

class UserSessionCountUpdater(private val settings: Settings) : (String) -> Unit {
    override fun invoke(it: String) {
        // For example, "-1" or "abc" are dropped and the previous count stays.
        it.toIntOrNull()
            ?.takeIf { it >= 0 }
            ?.let { settings.userSessionsCountForDelayedFUE = it }
    }
}
