package fi.selbenix.editions.internal

import fi.selbenix.editions.AnalyticsEvent
import fi.selbenix.editions.AnalyticsListener

/**
 * Passes the reader's analytics events to the host's listener.
 */
internal class EventSink(private val analyticsListener: AnalyticsListener) {
    fun publish(event: AnalyticsEvent) {
        analyticsListener.onAnalyticsEvent(event)
    }
}
