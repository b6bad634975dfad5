/*
 * Sets up the XL article head media delegate, reusing the shared base with the XL binding inflater
 * and XL binding access instead of the normal ones.
 */
package fi.hs.android.article.delegate

import fi.hs.android.article.Wrapper
import fi.hs.android.article.databinding.ArticleHeadMainMediaXlBinding
import fi.hs.android.article.databinding.ArticleWrapperLevel0FullWidthBinding
import fi.hs.android.common.api.providers.ComponentProvider

/**
 * Unlike the normal delegate, the given wrapper is not passed on directly: the base gets
 * wrapper.sameLevel built with the full-width level-0 wrapper inflater.
 */
class ArticleHeadMediaXlDelegate(
    componentProvider: ComponentProvider,
    wrapper: Wrapper
) : AbstractArticleHeadMediaDelegate<ArticleHeadMainMediaXlBinding>(
    componentProvider = componentProvider,
    inflater = ArticleHeadMainMediaXlBinding::inflate,
    wrapper = wrapper.sameLevel(ArticleWrapperLevel0FullWidthBinding::inflate),
), ArticleHeadMediaBindingAccess<ArticleHeadMainMediaXlBinding> by ArticleHeadMediaBindingAccess.ForXl
