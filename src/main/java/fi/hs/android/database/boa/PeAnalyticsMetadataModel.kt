/*
 * Analytics record with a required type and personalized flag, plus an optional position, position
 * type and position within a group.
 */
package fi.hs.android.database.boa

import com.squareup.moshi.JsonClass

import fi.hs.android.common.api.model.PeAnalyticsMetadata

@JsonClass(generateAdapter = true)
data class PeAnalyticsMetadataModel(
    override val type: String,
    override val position: Int?,
    override val positionType: String?,
    override val positionInGroup: Int?,
    override val personalized: Boolean
) : PeAnalyticsMetadata
