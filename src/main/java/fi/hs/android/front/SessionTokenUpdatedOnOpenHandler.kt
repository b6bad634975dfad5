/*
 * Handles a token update on app open by debug-logging SessionTokenUpdatedOnOpenLogMessage.
 */
package fi.hs.android.front

object SessionTokenUpdatedOnOpenHandler : (String) -> Unit {
    override fun invoke(token: String) {
        logger.debug(SessionTokenUpdatedOnOpenLogMessage)
    }
}
