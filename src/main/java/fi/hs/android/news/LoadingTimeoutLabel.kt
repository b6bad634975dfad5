/*
 * Supplies a constant message saying that the loading timeout was reached.
 */
package fi.hs.android.news

object LoadingTimeoutLabel : () -> String {
    override fun invoke() = "timeout reached"
}
