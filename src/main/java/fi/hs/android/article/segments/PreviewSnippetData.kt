/*
 * Wraps the article for a preview snippet segment and holds nothing else.
 */
package fi.hs.android.article.segments

import fi.hs.android.common.api.model.Article

data class PreviewSnippetData(
        val article: Article
)
