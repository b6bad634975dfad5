/*
 * Counts book-level progress events for one guid and calls logProgress once per ten of them,
 * ignoring every other event.
 */
package fi.selbenix.booklibraryui.audiobooks

import fi.selbenix.common.Guid

class PlayerProgressAnalyticsEventReceiver(
    private val guid: Guid,
    private val logProgress: () -> Unit
) : PlayerAnalyticsEventListener {

    private var counter = 0

    override fun onDidStartPlayback(guid: Guid, startTime: Int) {
    }

    // Logs progress on every tenth progress event for this book.
    override fun onPlaybackDidProgress(guid: Guid, time: Int) {
        if (guid != this.guid) return

        // The counter is not reset on start or end, so counts carry over: seven events, a stop,
        // then three more trigger logProgress.
        counter++

        if (counter == 10) {
            logProgress()
            counter = 0
        }
    }

    override fun onDidEndPlayback(guid: Guid, endTime: Int) {
    }

    override fun onDidStartTrackPlayback(trackGuid: Guid, startTime: Int) {
    }

    override fun onTrackPlaybackDidProgress(trackGuid: Guid, time: Int) {
    }

    override fun onDidEndTrackPlayback(trackGuid: Guid, endTime: Int) {
    }
}
