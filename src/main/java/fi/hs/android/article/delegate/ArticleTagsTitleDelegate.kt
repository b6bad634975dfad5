/*
 * Tags-section title row. Its data comes from defaultData with the flag set to true, and binding
 * does nothing beyond what the layout declares itself.
 */
package fi.hs.android.article.delegate

import fi.hs.android.article.Wrapper
import fi.hs.android.article.databinding.ArticleTagsTitleBinding
import fi.hs.android.common.api.model.Article

internal class ArticleTagsTitleDelegate(wrapper: Wrapper) : ArticleDefaultDelegate<ArticleTagsTitleBinding>(ArticleTagsTitleBinding::inflate, wrapper){

    override fun data(article: Article, id: Any): Data = defaultData(article, id, true)

    override fun onBindData(binding: ArticleTagsTitleBinding, data: Data) = Unit
}
