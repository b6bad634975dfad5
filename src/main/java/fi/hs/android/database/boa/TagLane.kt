/*
 * Holds a tag's lane feed read from JSON and exposes its wrapped lane entries as plain LaneItem
 * values through Feed.
 */
package fi.hs.android.database.boa

import com.squareup.moshi.JsonClass

import fi.hs.android.common.api.model.Feed
import fi.hs.android.common.api.model.LaneItem

@JsonClass(generateAdapter = true)
data class TagLane(
    val tag: TagModel,
    override val analyticsMetadata: AnalyticsMetadataModel?,
    override val adMetadata: AdMetadataModel?,
    internal val laneItems: List<LaneItemWrapper>,
    override val sectionTheme: String?,
    override val next: Int?
) : Feed {
    /**
     * This is computed once, when the object is built, not on each read.
     */
    override val items: List<LaneItem> = laneItems.unwrapToLaneItems()
}
