/*
 * Defines the XXL variant of the editors, date and TTS head delegate. It gives the same abstract
 * base the ArticleHeadEditorsDateTtsXxlBinding inflate factory instead of the normal one.
 */
package fi.hs.android.article.delegate

import fi.hs.android.article.Wrapper
import fi.hs.android.article.databinding.ArticleHeadEditorsDateTtsXxlBinding
import fi.hs.android.common.api.analytics.Analytics
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.providers.ComponentProvider

import info.ljungqvist.yaol.Observable

/**
 * Differs from the normal delegate only in its binding type and in forwarding binding access to
 * ForXxl.
 */
class ArticleHeadEditorsDateTtsXxlDelegate(
    componentProvider: ComponentProvider,
    remoteConfigComponent: Observable<out RemoteConfig>,
    analytics: Analytics,
    wrapper: Wrapper,
) : AbstractArticleHeadEditorsDateTtsDelegate<ArticleHeadEditorsDateTtsXxlBinding>(
    componentProvider,
    remoteConfigComponent,
    analytics,
    ArticleHeadEditorsDateTtsXxlBinding::inflate,
    wrapper,
), ArticleHeadEditorsDateTtsBindingAccess<ArticleHeadEditorsDateTtsXxlBinding> by ArticleHeadEditorsDateTtsBindingAccess.ForXxl
