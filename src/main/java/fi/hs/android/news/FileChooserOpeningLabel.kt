/*
 * Supplies the constant label for the event that shows the file chooser.
 */
package fi.hs.android.news

object FileChooserOpeningLabel : () -> String {
    override fun invoke() = "onShowFileChooser"
}
