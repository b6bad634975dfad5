/*
 * Supplies a constant message saying that file selection was cancelled.
 */
package fi.hs.android.news

object FileSelectionCancelledLabel : () -> String {
    override fun invoke() = "file selection cancelled"
}
