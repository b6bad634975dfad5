/*
 * Binds a thick divider row on the default article data; onBindData is empty, so no data reaches
 * the layout.
 */
package fi.hs.android.article.delegate

import fi.hs.android.article.Wrapper
import fi.hs.android.article.databinding.ArticleDividerThickBinding

class ArticleDividerThickDelegate(wrapper: Wrapper) :
    ArticleDefaultDelegate<ArticleDividerThickBinding>(ArticleDividerThickBinding::inflate, wrapper) {

    override fun onBindData(binding: ArticleDividerThickBinding, data: Data) {
    }
}
