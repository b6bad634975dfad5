package fi.selbenix.editions

/**
 * Receives the analytics events of the edition reader.
 */
interface AnalyticsListener {
    fun onAnalyticsEvent(event: AnalyticsEvent)
}
