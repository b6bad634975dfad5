package fi.selbenix.editions.internal.event

import android.app.Activity
import fi.selbenix.editions.AnalyticsEvent
import fi.selbenix.editions.AnalyticsEventId
import fi.selbenix.editions.internal.EventSink

/**
 * Publishes the reader's analytics events to the configured sink, while enabled.
 */
internal object AnalyticsEventWriter {
    private var enabled = false
    private var sink: EventSink? = null
    private var defaultParameters: Map<String, String> = emptyMap()

    fun configure(enabled: Boolean, sink: EventSink?, defaultParameters: Map<String, String>?) {
        this.enabled = enabled
        this.sink = sink
        this.defaultParameters = defaultParameters ?: emptyMap()
    }

    fun write(id: AnalyticsEventId, parameters: Map<String, String>, activity: Activity?) {
        if (enabled) {
            sink?.publish(AnalyticsEvent(id, defaultParameters + parameters, activity))
        }
    }
}
