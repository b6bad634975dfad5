/*
 * Binds the head picture byline layout. The inherited default Data is used unchanged, and only its
 * article goes to the generated binding's article variable.
 */
package fi.hs.android.article.delegate

import fi.hs.android.article.Wrapper
import fi.hs.android.article.databinding.ArticleHeadPictureBylineBinding

class ArticlePictureBylineDelegate(
    wrapper: Wrapper
) : ArticleDefaultDelegate<ArticleHeadPictureBylineBinding>(
    bindingInflater = ArticleHeadPictureBylineBinding::inflate,
    wrapper = wrapper
) {

    override fun onBindData(binding: ArticleHeadPictureBylineBinding, data: Data) = with(binding) {
        article = data.article
    }
}
