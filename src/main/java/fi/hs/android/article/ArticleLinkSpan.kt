/*
 * A link span whose click builds an article activity intent for the fixed article id, tagged with
 * the HTML-link article source.
 */
package fi.hs.android.article

import fi.hs.android.common.api.analytics.ArticleSource
import fi.hs.android.common.api.providers.ComponentProvider

class ArticleLinkSpan(componentProvider: ComponentProvider, articleId: String) :
    InternalLinkSpan(
        {
            componentProvider.createArticleActivityIntent(
                it.context, articleId, ArticleSource.Builder.ARTICLE_HTML_LINK.build()
            )
        }
    )
