/*
 * Wraps the article for the tags segment and holds nothing else.
 */
package fi.hs.android.article.segments

import fi.hs.android.common.api.model.Article

data class TagsSegmentData(
        val article: Article
)
