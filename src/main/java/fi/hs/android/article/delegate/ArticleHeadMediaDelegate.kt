/*
 * Sets up the normal-size article head media delegate by passing the ArticleHeadMainMediaBinding
 * inflater and the wrapper as given to the shared base.
 */
package fi.hs.android.article.delegate

import fi.hs.android.article.Wrapper
import fi.hs.android.article.databinding.ArticleHeadMainMediaBinding
import fi.hs.android.common.api.providers.ComponentProvider

/**
 * View access for the binding is delegated to ArticleHeadMediaBindingAccess.ForNormal, which the
 * paywall variant also uses.
 */
class ArticleHeadMediaDelegate(
    componentProvider: ComponentProvider,
    wrapper: Wrapper
) : AbstractArticleHeadMediaDelegate<ArticleHeadMainMediaBinding>(
    componentProvider,
    ArticleHeadMainMediaBinding::inflate,
    wrapper = wrapper,
), ArticleHeadMediaBindingAccess<ArticleHeadMainMediaBinding> by ArticleHeadMediaBindingAccess.ForNormal
