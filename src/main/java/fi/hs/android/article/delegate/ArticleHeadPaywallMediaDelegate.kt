/*
 * Sets up the paywall article head media delegate, which takes no ComponentProvider and reuses the
 * normal binding inflater and ForNormal binding access.
 */
package fi.hs.android.article.delegate

import fi.hs.android.article.Wrapper
import fi.hs.android.article.databinding.ArticleHeadMainMediaBinding

class ArticleHeadPaywallMediaDelegate(
    wrapper: Wrapper
) : AbstractArticleHeadPaywallMediaDelegate<ArticleHeadMainMediaBinding>(
    ArticleHeadMainMediaBinding::inflate,
    wrapper
), ArticleHeadMediaBindingAccess<ArticleHeadMainMediaBinding> by ArticleHeadMediaBindingAccess.ForNormal
