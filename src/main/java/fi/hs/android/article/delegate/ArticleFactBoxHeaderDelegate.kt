/*
 * Supplies the fact box header row: the ArticleDelegate base inflates the layout, and because data
 * is typed Any, any item can be passed and nothing is bound.
 */
package fi.hs.android.article.delegate

import fi.hs.android.article.ArticleDelegate
import fi.hs.android.article.Wrapper
import fi.hs.android.article.databinding.ArticleFactBoxHeaderBinding

class ArticleFactBoxHeaderDelegate(wrapper: Wrapper) :
    ArticleDelegate<Any, ArticleFactBoxHeaderBinding>(ArticleFactBoxHeaderBinding::inflate, wrapper) {

    override fun onBindData(binding: ArticleFactBoxHeaderBinding, data: Any) {
        // Intentionally left empty
    }
}
