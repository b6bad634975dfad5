/*
 * Builds the article-head media row for readers behind the paywall. The base class is handed a
 * user-entitled flag fixed to false. The row's data shows it only when the article has a main
 * picture, and binding pushes that picture into the layout after the base bind has run.
 */
package fi.hs.android.article.delegate

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding

import com.fenravo.android.isNotNull

import fi.hs.android.article.ArticleDelegate
import fi.hs.android.article.Wrapper
import fi.hs.android.common.api.model.Article
import fi.hs.android.recyclerviewsegment.Visibility

abstract class AbstractArticleHeadPaywallMediaDelegate<B : ViewDataBinding>(
    inflater: (
        LayoutInflater,
        ViewGroup?,
        Boolean,
        DataBindingComponent?,
    ) -> B,
    wrapper: Wrapper,
) : AbstractArticleHeadMediaDelegateBase<B>(inflater, wrapper) {

    override val userIsEntitled: Boolean = false

    /**
     * Builds the data object by delegation: the article fields come from
     * ArticleDelegate.articleData and visibility from Visibility.create. For example, an article
     * with mainPicture null gives a hidden row.
     */
    override fun data(
        article: Article
    ): AbstractArticleHeadMediaDelegateBase.Data =
            object : AbstractArticleHeadMediaDelegateBase.Data,
            ArticleDelegate.ArticleData by ArticleDelegate.articleData(article),
            Visibility by Visibility.create(article.mainPicture.isNotNull()) {}

    override fun onBindData(
        binding: B,
        data: AbstractArticleHeadMediaDelegateBase.Data
    ) {
        // The base bind runs first, so the media variable set next is written after whatever the
        // base class puts on the binding.
        super.onBindData(binding, data)
        binding.mediaVariable = data.article.mainPicture
    }
}
