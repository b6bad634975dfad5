/*
 * Builds a failure message for opening the file chooser, with the exception's message appended.
 */
package fi.hs.android.news

class FileChooserFailureMessage(private val e: Exception) : () -> String {
    override fun invoke() = "opening file chooser failed ${e.message}"
}
