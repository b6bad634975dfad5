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

// Placeholder tokens and how each one is resolved for an article.
private val mapping: Map<String, (Article, Context) -> String> = mapOf(
    "{published_label}" to { _, context -> context.getString(R.string.generic_published_label) },
    "{updated_label}" to { _, context -> context.getString(R.string.generic_updated_label) },
    "{article_publish_date}" to { article, context ->
        DatabaseUtils.formattedArticleDate(context, article.publishDate)
    },
    "{article_modified_date}" to { article, context ->
        DatabaseUtils.formattedArticleDate(context, article.modifiedDate)
    },
)

private val logger = KotlinLogging.logger {}

/**
 * Normal-size variant of the editors, date and text-to-speech head. The shared behaviour lives in
 * the abstract base. The inflater and the ForNormal access object are both tied to
 * ArticleHeadEditorsDateTtsBinding by the type parameter, so changing one without the other will
 * not compile.
 */
class ArticleHeadEditorsDateTtsDelegate(
    componentProvider: ComponentProvider,
    remoteConfigComponent: Observable<RemoteConfig?>,
    analytics: Analytics,
    wrapper: Wrapper,
) : AbstractArticleHeadEditorsDateTtsDelegate<ArticleHeadEditorsDateTtsBinding>(
    componentProvider,
    remoteConfigComponent,
    analytics,
    ArticleHeadEditorsDateTtsBinding::inflate,
    wrapper,
), ArticleHeadEditorsDateTtsBindingAccess<ArticleHeadEditorsDateTtsBinding> by ArticleHeadEditorsDateTtsBindingAccess.ForNormal
