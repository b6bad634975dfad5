/*
 * Holds a local news lane and derives from its wrapped lane items the lane item list, the teaser
 * articles and a parsed color that falls back to transparent.
 */
package fi.hs.android.database.boa

import android.graphics.Color
import com.fenravo.android.parseHtmlColor
import com.squareup.moshi.JsonClass
import fi.hs.android.common.api.model.LaneItem

@JsonClass(generateAdapter = true)
data class LocalNews(
    val title: String,

    internal val laneItems: List<LaneItemWrapper> = emptyList(),

    val contentTag: TagModel?,

    val color: String,

    val includeLogo: Boolean = false,

    val resolutionInfo: ResolutionInfo
) {
    @JsonClass(generateAdapter = true)
    data class ResolutionInfo(
        val method: String,
        val id: String
    )

    val items: List<LaneItem> = laneItems.unwrapToLaneItems()

    val colorInt: Int = color.parseHtmlColor() ?: Color.TRANSPARENT

    val articles: List<TeaserModel> = laneItems.mapNotNull { (it as? TeaserModelWrapper)?.laneItem }

    /**
     * copy reruns the constructor, so items, articles and colorInt are recomputed from the first n
     * items.
     */
    fun takeLaneItems(n: Int) : LocalNews {
        return copy(laneItems = laneItems.take(n))
    }
}
