/*
 * Pairs a lane item with its article and exposes that item's teaser.
 */
package fi.hs.android.database.boa

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SectionItem(
    @Suppress("unused")
    internal val laneItem: LaneItemWrapper,
    val article: ArticleModel
) {
    /**
     * This is computed on construction, so a non-teaser laneItem throws.
     */
    val teaser = laneItem.let {
        (it as? TeaserModelWrapper)
                ?.laneItem ?: error("SectionItem laneItem is not a teaser")
    }
}
