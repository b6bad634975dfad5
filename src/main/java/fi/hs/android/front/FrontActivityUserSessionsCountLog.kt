/*
 * Builds a log message reporting the settings' user sessions count for delayed FUE.
 */
package fi.hs.android.front

import fi.hs.android.common.api.settings.Settings

class FrontActivityUserSessionsCountLog(
    private val settings: Settings
) : () -> Any {

    override fun invoke(): Any =
        "UserSessions count for delayed FUE: ${settings.userSessionsCountForDelayedFUE}"
}
