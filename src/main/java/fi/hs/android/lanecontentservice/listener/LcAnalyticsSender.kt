/*
 * Reports issue downloads to analytics as a start event, a ready-for-presentation event labelled
 * with elapsed seconds, and a failure event labelled with the error message. The category is fixed
 * per issue at construction and includes the product for facsimiles. analyticsStartTime is reset
 * on start and read on ready, so onDownloadStart must come first for the timing to cover the
 * download.
 */
package fi.hs.android.lanecontentservice.listener

import android.os.SystemClock
import com.fenravo.android.time.milliseconds
import fi.hs.android.common.api.analytics.Analytics
import fi.hs.android.common.api.model.Issue
import fi.hs.android.common.api.model.letByType

class LcAnalyticsSender(
    private val analytics: Analytics,
    issue: Issue
) : LcDownloaderListener {

    private val category = issue.letByType(
        ifFacsimile = { "${it.product}-nakoislehti-lataus" },
        ifEdition = { "digilehti-lataus" }
    )

    /**
     * Both branches time the same way, and the lambda defers the clock reading until the ready
     * event.
     */
    private val label = issue.letByType<() -> String>(
        ifFacsimile = { { elapsedTimeSeconds() } },
        ifEdition = { { elapsedTimeSeconds() } }
    )

    private var analyticsStartTime = SystemClock.elapsedRealtime()

    fun elapsedTimeSeconds() = (SystemClock.elapsedRealtime() - analyticsStartTime).milliseconds.toSeconds.toString()

    override fun onDownloadStart(issue: Issue) {
        // A null category silences every event, including this timer reset.
        category?.let {
            analytics.sendEvent(
                category = it,
                action = "lataus-aloitus"
            )
            analyticsStartTime = SystemClock.elapsedRealtime()
        }
    }

    override fun onReadyForPresentation(issue: Issue) {
        category?.let {
            analytics.sendEvent(
                category = it,
                action = "lataus-onnistui",
                label = label.invoke()
            )
        }
    }

    /**
     * Only errors that reverse progress are reported.
     */
    override fun onError(issue: Issue, reverseProgress: Boolean, errorMessage: String, toastTextId: Int?, throwable: Throwable?) {
        category?.let {
            if (reverseProgress) {
                analytics.sendEvent(
                    category = it,
                    action = "lataus-epaonnistui",
                    label = errorMessage
                )
            }
        }
    }

    override fun onStart(issue: Issue) {
    }

    override fun onProgress(issue: Issue, progress: Float) {
    }

    override fun onSuccess(issue: Issue) {
    }
}
