/*
 * Fans each analytics callback out to every registered listener. Listeners sit in a mutable set,
 * so adding the same instance twice registers it once, and every callback passes its arguments
 * unchanged to each listener.
 */
package fi.selbenix.audiobooks

import fi.selbenix.common.Guid

class PlayerAnalyticsEventMultiListener : PlayerAnalyticsEventListener {

    private val eventListeners = mutableSetOf<PlayerAnalyticsEventListener>()

    private fun postEvent(event: (PlayerAnalyticsEventListener) -> Unit) {
        // Iterating a copy lets a listener add or remove listeners inside its callback without a
        // concurrent-modification failure; such changes apply from the next event.
        eventListeners.toSet().forEach(event)
    }

    fun addListener(playerAnalyticsEventListener: PlayerAnalyticsEventListener) {
        eventListeners.add(playerAnalyticsEventListener)
    }

    override fun onDidEndPlayback(guid: Guid, endTime: Int) = postEvent { it.onDidEndPlayback(guid, endTime) }

    override fun onDidEndTrackPlayback(trackGuid: Guid, endTime: Int) = postEvent { it.onDidEndTrackPlayback(trackGuid, endTime) }

    override fun onDidStartPlayback(guid: Guid, startTime: Int) = postEvent { it.onDidStartPlayback(guid, startTime) }

    override fun onDidStartTrackPlayback(trackGuid: Guid, startTime: Int) = postEvent { it.onDidStartTrackPlayback(trackGuid, startTime) }

    override fun onPlaybackDidProgress(guid: Guid, time: Int) = postEvent { it.onPlaybackDidProgress(guid, time) }

    override fun onTrackPlaybackDidProgress(trackGuid: Guid, time: Int) = postEvent { it.onTrackPlaybackDidProgress(trackGuid, time) }

    fun removeListener(playerAnalyticsEventListener: PlayerAnalyticsEventListener) {
        eventListeners.remove(playerAnalyticsEventListener)
    }

    fun setAnalyticsExtraAttributes(extraAttributes: Map<String, Any>) {
        // Only listeners that are BillingAnalyticsLogger instances receive the attributes; the as?
        // cast yields null for all others, which are skipped.
        return eventListeners.toSet().forEach {
            (it as? fi.selbenix.audiobooks.BillingAnalyticsLogger)?.setExtraAttributes(extraAttributes)
        }
    }
}
