/*
 * Contract for starting a Kilkaya session and sending page views with optional metadata, referrer
 * and image URL.
 */
package fi.hs.android.common.api.analytics

import fi.hs.android.common.api.model.AnalyticsMetadata

interface Kilkaya {
    fun startNewKilkayaSession()
    fun sendPageViewEvent(
        metadata: AnalyticsMetadata? = null,
        referrer: String? = null,
        imageUrl: String? = null
    )
}
