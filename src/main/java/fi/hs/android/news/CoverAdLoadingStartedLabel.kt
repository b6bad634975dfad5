/*
 * Supplies a constant label naming the event where cover-ad loading started.
 */
package fi.hs.android.news

object CoverAdLoadingStartedLabel : () -> String {
    override fun invoke() = "onCoverAdLoadingStarted"
}
