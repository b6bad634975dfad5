package fi.hs.android.common.api.providers

import fi.hs.android.common.api.ArticleId
import fi.hs.android.common.api.EditionId

/**
 * Creates data binding components for editions and articles.
 */
interface DataBindingComponentsProvider {
    /**
     * Returns Any, so callers must cast to the component type they expect.
     */
    fun createForEdition(editionId: EditionId): Any
    fun createForArticle(articleId: ArticleId): Any
}
