/*
 * Represents one edition lane as an EditionPart, holding its section items plus title, color and
 * analytics data.
 */
package fi.hs.android.database.boa

import fi.hs.android.common.api.model.AnalyticsMetadata
import fi.hs.android.common.api.model.Article
import fi.hs.android.common.api.model.Teaser

data class EditionSection(
        val laneId: Long,
        val title: String,
        val analyticsMetadata: AnalyticsMetadata,
        val items: List<SectionItem>,
        val color: Int,
        val editorialBoardInfo: EditorialBoardInfo?
) : EditionPart() {

    /**
     * Mapped once at construction in items order; teasers below follows the same order.
     */
    val articles: List<Article> = items.map { it.article }

    val teasers: List<Teaser> = items.map { it.teaser }
}
