/*
 * Shows the XL head media for a paywalled article inside a full-width level-0 wrapper at the
 * wrapper's current level, with binding access delegated to ArticleHeadMediaBindingAccess.ForXl.
 */
package fi.hs.android.article.delegate

import fi.hs.android.article.Wrapper
import fi.hs.android.article.databinding.ArticleHeadMainMediaXlBinding
import fi.hs.android.article.databinding.ArticleWrapperLevel0FullWidthBinding

class ArticleHeadPaywallMediaXlDelegate(
    wrapper: Wrapper,
) : AbstractArticleHeadPaywallMediaDelegate<ArticleHeadMainMediaXlBinding>(
    ArticleHeadMainMediaXlBinding::inflate,
    wrapper.sameLevel(ArticleWrapperLevel0FullWidthBinding::inflate),
), ArticleHeadMediaBindingAccess<ArticleHeadMainMediaXlBinding> by ArticleHeadMediaBindingAccess.ForXl
