/*
 * Article-head title row built on ArticleDefaultDelegate, with a bind step that writes nothing to
 * the binding.
 */
package fi.hs.android.article.delegate

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding

import fi.hs.android.article.Wrapper

abstract class AbstractArticleHeadTitleDelegate<B : ViewDataBinding>(
    bindingInflater: (
        LayoutInflater,
        ViewGroup?,
        Boolean,
        DataBindingComponent?,
    ) -> B,
    wrapper: Wrapper,
): ArticleDefaultDelegate<B>(bindingInflater, wrapper) {

    /**
     * The body is empty and super is not called, so binding this row sets no variables from data
     * here.
     */
    override fun onBindData(
        binding: B,
        data: Data,
    ) {
    }

}
