/*
 * Shared head-media binding. Every row gets its article and the subclass's entitlement flag
 * written into the binding, and subclasses build the visibility-aware Data from an article.
 */
package fi.hs.android.article.delegate

import androidx.databinding.ViewDataBinding
import fi.hs.android.article.ArticleDelegate
import fi.hs.android.article.Wrapper
import fi.hs.android.common.api.model.Article
import fi.hs.android.recyclerviewsegment.Visibility

abstract class AbstractArticleHeadMediaDelegateBase<B : ViewDataBinding>(
    inflater: BindingInflater<B>,
    wrapper: Wrapper
) :
    ArticleDelegate<AbstractArticleHeadMediaDelegateBase.Data, B>(
        inflater = inflater,
        wrapper = wrapper
    ),
    ArticleHeadMediaBindingAccess<B> {

    /**
     * Read on every bind, so an overriding getter may give a different value for each row.
     */
    protected abstract val userIsEntitled: Boolean

    interface Data : ArticleDelegate.ArticleData, Visibility

    override fun onBindData(binding: B, data: Data) {
        binding.articleVariable = data.article
        setUserIsEntitled(binding, userIsEntitled)
    }

    abstract fun data(article: Article): Data
}
