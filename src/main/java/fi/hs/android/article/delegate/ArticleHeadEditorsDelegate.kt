/*
 * Binds the editors article head by building default data for the article and assigning it to the
 * binding.
 */
package fi.hs.android.article.delegate

import com.fenravo.android.extensions.isTrue

import fi.hs.android.article.Wrapper
import fi.hs.android.article.databinding.ArticleHeadEditorsBinding
import fi.hs.android.common.api.model.Article

class ArticleHeadEditorsDelegate(
    wrapper: Wrapper,
) : ArticleDefaultDelegate<ArticleHeadEditorsBinding>(
    ArticleHeadEditorsBinding::inflate,
    wrapper,
) {

    /**
     * The flag passed to defaultData depends on byLine: an empty byLine gives false, and a null
     * one gives null before isTrue converts it.
     */
    override fun data(article: Article, id: Any): Data =
        defaultData(article, id, article.byLine?.isNotEmpty().isTrue())

    override fun onBindData(binding: ArticleHeadEditorsBinding, data: Data) {
        binding.data = data
    }
}
