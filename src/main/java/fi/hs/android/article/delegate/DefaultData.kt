/*
 * Holds an article row's data whose visibility is fixed at construction and never changes.
 */
package fi.hs.android.article.delegate

import fi.hs.android.common.api.model.Article
import fi.hs.android.recyclerviewsegment.Visibility

data class DefaultData(
    override val article: Article,
    val id: Any,
    val isVisible: Boolean,
) : ArticleDefaultDelegate.Data, Visibility by Visibility.create(isVisible)
