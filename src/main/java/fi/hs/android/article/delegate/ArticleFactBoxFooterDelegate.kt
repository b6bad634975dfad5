/*
 * Supplies the fact box footer row: the ArticleDelegate base inflates the layout, and because data
 * is typed Any, any item can be passed and nothing is bound.
 */
package fi.hs.android.article.delegate

import fi.hs.android.article.ArticleDelegate
import fi.hs.android.article.Wrapper
import fi.hs.android.article.databinding.ArticleFactBoxFooterBinding

class ArticleFactBoxFooterDelegate(wrapper: Wrapper) :
    ArticleDelegate<Any, ArticleFactBoxFooterBinding>(ArticleFactBoxFooterBinding::inflate, wrapper) {

    override fun onBindData(binding: ArticleFactBoxFooterBinding, data: Any) {
        // Intentionally left empty
    }
}
