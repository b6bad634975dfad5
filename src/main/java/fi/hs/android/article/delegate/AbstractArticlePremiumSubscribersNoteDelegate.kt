/*
 * Premium-subscribers note row, shown or hidden from the article's showDiamond flag through the
 * default data builder.
 */
package fi.hs.android.article.delegate

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding

import fi.hs.android.article.Wrapper
import fi.hs.android.common.api.model.Article

abstract class AbstractArticlePremiumSubscribersNoteDelegate<B : ViewDataBinding>(
    bindingInflater: (
        LayoutInflater,
        ViewGroup?,
        Boolean,
        DataBindingComponent?,
    ) -> B,
    wrapper: Wrapper,
) : ArticleDefaultDelegate<B>(bindingInflater, wrapper) {

    /**
     * Visibility follows article.showDiamond directly: true shows the note, false hides it.
     */
    override fun data(article: Article, id: Any): Data = defaultData(
        article,
        id,
        article.showDiamond,
    )
}
