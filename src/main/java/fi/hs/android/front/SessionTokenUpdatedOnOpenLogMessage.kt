/*
 * Supplies, as a function, the debug text SessionTokenUpdatedOnOpenHandler logs.
 */
package fi.hs.android.front

object SessionTokenUpdatedOnOpenLogMessage : () -> String {
    override fun invoke(): String = "User session token updated when opening app"
}
