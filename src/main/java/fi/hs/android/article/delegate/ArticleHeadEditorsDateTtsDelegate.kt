/*
 * Defines the normal-size article head delegate for the editors, date and TTS layout. It gives the
 * shared abstract base the generated ArticleHeadEditorsDateTtsBinding inflate factory. It also
 * takes its binding-access members from the ForNormal object.
 */
package fi.hs.android.article.delegate

import android.content.Context

import fi.hs.android.article.R
import fi.hs.android.article.Wrapper
import fi.hs.android.article.databinding.ArticleHeadEditorsDateTtsBinding
import fi.hs.android.common.api.analytics.Analytics
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.model.Article
import fi.hs.android.common.api.providers.ComponentProvider
import fi.hs.android.database.DatabaseUtils

import info.ljungqvist.yaol.Observable

import mu.KotlinLogging

private val logger = KotlinLogging.logger {}

/**
 * Has no body of its own: it fixes the binding type, passes the inflate reference to the base, and
 * forwards every ArticleHeadEditorsDateTtsBindingAccess member to ForNormal.
 */
class ArticleHeadEditorsDateTtsDelegate(
    componentProvider: ComponentProvider,
    remoteConfigComponent: Observable<out RemoteConfig>,
    analytics: Analytics,
    wrapper: Wrapper,
) : AbstractArticleHeadEditorsDateTtsDelegate<ArticleHeadEditorsDateTtsBinding>(
    componentProvider,
    remoteConfigComponent,
    analytics,
    ArticleHeadEditorsDateTtsBinding::inflate,
    wrapper,
), ArticleHeadEditorsDateTtsBindingAccess<ArticleHeadEditorsDateTtsBinding> by ArticleHeadEditorsDateTtsBindingAccess.ForNormal
