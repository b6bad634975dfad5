/*
 * Supplies a fixed log message for an attempt to open the file chooser.
 */
package fi.hs.android.news

object FileChooserAttemptMessage : () -> String {
    override fun invoke() = "trying to open file chooser"
}
