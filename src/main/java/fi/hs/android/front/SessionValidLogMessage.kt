/*
 * Supplies, as a function, fixed log text for a session whose expiry lies ahead.
 */
package fi.hs.android.front

object SessionValidLogMessage : () -> String {
    override fun invoke(): String {
        return "Session expires in the future, do nothing"
    }
}
