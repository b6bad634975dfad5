/*
 * Builds a log message from sendArticleViewAnalytics and the builder's string form, computed anew
 * on each invoke.
 */
package fi.hs.android.analytics

import fi.hs.android.common.api.analytics.ArticleViewBuilder

class SendAnalyticsMessage(private val articleViewBuilder: ArticleViewBuilder) : () -> String {
    override fun invoke(): String = "sendArticleViewAnalytics: $articleViewBuilder"
}
