/*
 * Supplies a constant label naming the event where cover-ad loading finished.
 */
package fi.hs.android.news

object CoverAdLoadingFinishedLabel : () -> String {
    override fun invoke() = "onCoverAdLoadingFinished"
}
