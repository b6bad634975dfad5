/*
 * Object lambda that returns the same fixed background message text on every call.
 */
package fi.fenravo.snap.app

object AppToBackgroundMessage : () -> String {
    override fun invoke() = "App to background"
}
