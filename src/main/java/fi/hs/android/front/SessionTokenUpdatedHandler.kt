/*
 * Handles a session token update by debug-logging the fixed SessionTokenUpdatedLogMessage text.
 */
package fi.hs.android.front

object SessionTokenUpdatedHandler : (String) -> Unit {
    override fun invoke(token: String) {
        logger.debug(SessionTokenUpdatedLogMessage)
    }
}
