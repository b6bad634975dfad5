/*
 * Fans player analytics callbacks out to every registered listener while acting as a single
 * listener itself. Each playback and track callback wraps its call in a lambda and hands it to
 * postEvent, which runs it on each listener. A listener equal to one already registered is not
 * added twice. Extra attributes reach only those listeners that are BillingAnalyticsLogger
 * instances.
 */
package fi.selbenix.booklibraryui.audiobooks

import fi.selbenix.common.Guid

class PlayerAnalyticsEventMultiListener : PlayerAnalyticsEventListener {
    /**
     * mutableSetOf keeps insertion order, so listeners are called in the order they were added.
     */
    private val eventListeners = mutableSetOf<PlayerAnalyticsEventListener>()

    fun addListener(playerAnalyticsEventListener: PlayerAnalyticsEventListener) {
        eventListeners.add(playerAnalyticsEventListener)
    }

    fun removeListener(playerAnalyticsEventListener: PlayerAnalyticsEventListener) {
        eventListeners.remove(playerAnalyticsEventListener)
    }

    fun setAnalyticsExtraAttributes(extraAttributes: Map<String, Any?>?) {
        eventListeners.toSet().forEach { playerAnalyticsEventListener ->
            if (playerAnalyticsEventListener is BillingAnalyticsLogger) {
                playerAnalyticsEventListener.extraAttributes = extraAttributes
            }
        }
    }

    override fun onDidStartPlayback(guid: Guid, startTime: Int) {
        postEvent { it.onDidStartPlayback(guid, startTime) }
    }

    override fun onPlaybackDidProgress(guid: Guid, time: Int) {
        postEvent { it.onPlaybackDidProgress(guid, time) }
    }

    override fun onDidEndPlayback(guid: Guid, endTime: Int) {
        postEvent { it.onDidEndPlayback(guid, endTime) }
    }

    override fun onDidStartTrackPlayback(trackGuid: Guid, startTime: Int) {
        postEvent { it.onDidStartTrackPlayback(trackGuid, startTime) }
    }

    override fun onTrackPlaybackDidProgress(trackGuid: Guid, time: Int) {
        postEvent { it.onTrackPlaybackDidProgress(trackGuid, time) }
    }

    override fun onDidEndTrackPlayback(trackGuid: Guid, endTime: Int) {
        postEvent { it.onDidEndTrackPlayback(trackGuid, endTime) }
    }

    private fun postEvent(action: (PlayerAnalyticsEventListener) -> Unit) {
        // Iterating a snapshot copy lets a listener add or remove listeners during the callback
        // without a ConcurrentModificationException; such changes apply from the next event.
        eventListeners.toSet().forEach { playerAnalyticsEventListener ->
            action(playerAnalyticsEventListener)
        }
    }
}
