/*
 * Shows the title above the list of article links; any data is accepted and none is bound, so the
 * layout alone decides what appears.
 */
package fi.hs.android.article.delegate

import fi.hs.android.article.ArticleDelegate
import fi.hs.android.article.Wrapper
import fi.hs.android.article.databinding.ArticleLinksTitleBinding

class ArticleLinksTitleDelegate(
    wrapper: Wrapper
) : ArticleDelegate<Any, ArticleLinksTitleBinding>(ArticleLinksTitleBinding::inflate, wrapper) {

    override fun onBindData(binding: ArticleLinksTitleBinding, data: Any) {}
}
