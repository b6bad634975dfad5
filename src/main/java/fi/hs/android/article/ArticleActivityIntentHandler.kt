/*
 * Builds the ArticleActivity intent for an incoming deep link. When the link's host is "article",
 * the first path segment is the article id; other links have their path passed to BoaLinkHandling
 * to find the id. A link with no id sends a "deep_link_failed" analytics event. The "article"
 * branch then returns null, while other links still open ArticleActivity with an empty id.
 */
package fi.hs.android.article

import android.content.Context
import android.content.Intent
import fi.hs.android.common.api.analytics.Analytics
import fi.hs.android.common.api.analytics.ArticleSource
import fi.hs.android.common.databinding.SnapNoLayoutDeepLinkActivity
import fi.hs.android.common.utils.BoaLinkHandling
import fi.hs.android.common.utils.getActionViewData
import mu.KotlinLogging
import org.koin.android.ext.android.inject

class ArticleActivityIntentHandler : SnapNoLayoutDeepLinkActivity() {

    /**
     * Koin resolves this lazily, on first access.
     */
    val analytics: Analytics by inject()

    override fun getDeepLinkIntent(context: Context, intent: Intent): Intent? {
        logger.debug { "intent data: ${intent.data}" }
        logger.debug { "support referrer: $supportReferrer" }


        if (intent.data?.host == "article") {
            // The return inside also ends the method, so the failure lines below run only when the
            // data, its path or its first segment is missing.
            intent.data?.pathSegments?.firstOrNull()?.also { articleId ->
                logger.info { "URL scheme link to article page. articleId = $articleId" }
                sendLinkEvent(intent, articleId)
                return ArticleActivity.createIntent(context, settings, articleId, ArticleSource.Builder.APP_LINK(supportReferrer).build())
            }
            logger.debug { "failed to get the the article id: no host: ${intent.data} $supportReferrer" }
            analytics.sendEvent("internals", "deep_link_failed", "${intent.data} $supportReferrer")
            return null
        } else {
            // Null when there is no view data or path, or when no id is found in the path.
            val articleId = intent.getActionViewData()?.path?.let { path ->
                BoaLinkHandling.getArticleIdFromUrl(path)
            }

            if (articleId != null) {
                logger.info { "Start ArticleActivity for $articleId" }
                return ArticleActivity.createIntent(context, settings, articleId, ArticleSource.Builder.APP_LINK(supportReferrer).build())
            }

            logger.debug { "failed to get the the article id: ${intent.data} $supportReferrer" }
            analytics.sendEvent("internals", "deep_link_failed", "${intent.data} $supportReferrer")

            // Instead of returning null we go to ArticleActivity with an empty id
            return ArticleActivity.createIntent(context, settings, "", ArticleSource.Builder.APP_LINK(supportReferrer).build())
        }
    }
}

/**
 * A file-level logger used by the handler.
 */
private val logger = KotlinLogging.logger {}
