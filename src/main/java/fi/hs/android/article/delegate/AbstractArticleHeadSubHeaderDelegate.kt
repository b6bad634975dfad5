/*
 * Article-head sub-header row whose visibility depends on the article ingress; inflation and
 * binding stay with ArticleDefaultDelegate and the subclass's binding type.
 */
package fi.hs.android.article.delegate

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding

import com.fenravo.android.extensions.isTrue

import fi.hs.android.article.Wrapper
import fi.hs.android.common.api.model.Article

abstract class AbstractArticleHeadSubHeaderDelegate<B : ViewDataBinding>(
    bindingInflater: (
        LayoutInflater,
        ViewGroup?,
        Boolean,
        DataBindingComponent?,
    ) -> B,
    wrapper: Wrapper,
): ArticleDefaultDelegate<B>(bindingInflater, wrapper) {

    /**
     * The flag is true for a non-empty ingress. A null ingress makes the safe call yield null
     * before isTrue, and an empty string gives false.
     */
    override fun data(article: Article, id: Any): Data = defaultData(
        article,
        id,
        article.ingress?.isNotEmpty().isTrue()
    )

}
