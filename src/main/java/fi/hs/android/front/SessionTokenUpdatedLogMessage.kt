/*
 * Supplies, as a function, the debug text SessionTokenUpdatedHandler logs.
 */
package fi.hs.android.front

object SessionTokenUpdatedLogMessage : () -> String {
    override fun invoke(): String =
        "Existing user's session token has been updated, this should only happen once"
}
