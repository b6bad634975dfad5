/*
 * Feed backed by JSON data whose lane items arrive wrapped and are exposed to Feed users
 * unwrapped.
 */
package fi.hs.android.database.boa

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import fi.hs.android.common.api.model.Feed
import fi.hs.android.common.api.model.LaneItem

@JsonClass(generateAdapter = true)
@Keep
data class FeedModel(
    override val analyticsMetadata: AnalyticsMetadataModel?,
    override val adMetadata: AdMetadataModel?,
    internal val laneItems: List<LaneItemWrapper>,
    override val sectionTheme: String?,
    override val next: Int?
) : Feed {
    /**
     * Unwrapped once at construction, so reads of items share one list.
     */
    override val items: List<LaneItem> = laneItems.unwrapToLaneItems()
}
