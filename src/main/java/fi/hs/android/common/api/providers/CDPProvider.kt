/*
 * Contract for a CDP client that exposes its id and default view event type, follows activity
 * resume and pause, and sends events.
 */
package fi.hs.android.common.api.providers

import fi.hs.android.common.api.model.AnalyticsMetadata
import fi.hs.android.common.api.model.Leiki

interface CDPProvider {
    val effectiveCdpId: String
    val defaultCdpEventTypeForViews: String
    // activity lifecycle callbacks
    fun activityResumed()
    fun activityPaused()
    // CDP events
    fun sendEvent(
        analyticsMetadata: AnalyticsMetadata,
        leiki: Leiki?,
        cdpEventType: String
    )
}
