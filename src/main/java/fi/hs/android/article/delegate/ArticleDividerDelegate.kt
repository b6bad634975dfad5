/*
 * Binds a plain divider row that needs no data: data() ignores its argument and returns a visible
 * Visibility, and onBindData sets nothing.
 */
package fi.hs.android.article.delegate

import fi.hs.android.article.ArticleDelegate
import fi.hs.android.article.Wrapper
import fi.hs.android.article.databinding.ArticleDividerBinding
import fi.hs.android.recyclerviewsegment.Visibility

class ArticleDividerDelegate(wrapper: Wrapper) :
    ArticleDelegate<Any, ArticleDividerBinding>(ArticleDividerBinding::inflate, wrapper) {

    fun data(any: Any): Visibility = Visibility.create(true)

    override fun onBindData(binding: ArticleDividerBinding, data: Any) {
    }
}
