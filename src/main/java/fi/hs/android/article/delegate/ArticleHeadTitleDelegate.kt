/*
 * Binds the article title head: the base title binding runs first, then the whole article is
 * passed to the layout's article variable.
 */
package fi.hs.android.article.delegate

import fi.hs.android.article.Wrapper
import fi.hs.android.article.databinding.ArticleHeadTitleBinding

class ArticleHeadTitleDelegate constructor(wrapper: Wrapper) :
    AbstractArticleHeadTitleDelegate<ArticleHeadTitleBinding>(ArticleHeadTitleBinding::inflate, wrapper) {

    override fun onBindData(
        binding: ArticleHeadTitleBinding,
        data: ArticleDefaultDelegate.Data
    ) {
        super.onBindData(binding, data)

        binding.article = data.article
    }
}
