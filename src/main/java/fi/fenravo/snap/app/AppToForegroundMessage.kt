/*
 * Object lambda that returns the same fixed foreground message text on every call.
 */
package fi.fenravo.snap.app

object AppToForegroundMessage : () -> String {
    override fun invoke() = "App to foreground"
}
