package fi.selbenix.audiobooks

import fi.selbenix.common.Guid

/** [PlayerAnalyticsEventListener] that calls [logProgress] on every tenth playback
 *  progress event of a given book.
 *  @property guid [Guid] of the book for which events should be logged.
 *  @property logProgress Function to call to log play progress.
 *  */
class PlayerProgressAnalyticsEventReceiver(private val guid: Guid, private val logProgress: () -> Unit) : PlayerAnalyticsEventListener {

    /** Counts progress events so that [logProgress] is only called on every tenth one. */
    private var counter = 0

    /**
     * Start and end events do not reset the counter, so the count carries over between playback
     * sessions.
     */
    override fun onDidStartPlayback(guid: Guid, startTime: Int) {}

    override fun onPlaybackDidProgress(guid: Guid, time: Int) {
        // Events for other books are neither logged nor counted.
        if (guid != this.guid) {
            return
        }
        when {
            // The counter is incremented before the check, so the 10th, 20th, 30th… matching event
            // logs, and the counter then goes back to 0.
            ++counter >= 10 -> {
                logProgress()
                counter = 0
            }
        }
    }

    override fun onDidEndPlayback(guid: Guid, endTime: Int) {}

    override fun onDidStartTrackPlayback(trackGuid: Guid, startTime: Int) {}

    override fun onTrackPlaybackDidProgress(trackGuid: Guid, time: Int) {}

    override fun onDidEndTrackPlayback(trackGuid: Guid, endTime: Int) {}
}
