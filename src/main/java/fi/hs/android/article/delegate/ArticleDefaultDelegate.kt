/*
 * Base for article delegates whose bound data is only the article and a visibility flag.
 * Subclasses supply the binding inflater and onBindData. data() defaults to defaultData with the
 * item visible, and subclasses may override it.
 */
package fi.hs.android.article.delegate

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import fi.hs.android.article.ArticleDelegate
import fi.hs.android.article.Wrapper
import fi.hs.android.common.api.model.Article
import fi.hs.android.recyclerviewsegment.Visibility

abstract class ArticleDefaultDelegate<B : ViewDataBinding>(
    bindingInflater: (LayoutInflater, ViewGroup?, Boolean, DataBindingComponent?) -> B,
    wrapper: Wrapper
) : ArticleDelegate<ArticleDefaultDelegate.Data, B>(
    bindingInflater,
    wrapper
) {

    interface Data : ArticleDelegate.ArticleData, Visibility

    open fun data(article: Article, id: Any): Data = defaultData(article, id)
}

/**
 * Wraps the article, id and visibility flag in DefaultData; the two-argument overload below passes
 * true.
 */
fun defaultData(article: Article, id: Any, isVisible: Boolean): ArticleDefaultDelegate.Data =
    DefaultData(article, id, isVisible)

fun defaultData(article: Article, id: Any): ArticleDefaultDelegate.Data = DefaultData(article, id, true)
