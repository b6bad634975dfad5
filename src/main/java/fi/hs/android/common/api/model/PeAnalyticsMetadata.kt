/*
 * Serializable analytics data for one item: type, optional position details and a personalization
 * flag.
 */
package fi.hs.android.common.api.model

import java.io.Serializable

interface PeAnalyticsMetadata : Serializable {
    val type: String
    val position: Int?
    val positionInGroup: Int?
    val positionType: String?
    val personalized: Boolean
}
