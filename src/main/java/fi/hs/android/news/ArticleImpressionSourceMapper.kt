/*
 * Finds the feed page for the fragment's news page id in the remote config and returns its article
 * impression source. It returns null when that lookup gives nothing.
 */
package fi.hs.android.news

import fi.hs.android.common.api.config.RemoteConfig

class ArticleImpressionSourceMapper(private val fragment: NewsFragment) : (RemoteConfig) -> String? {
    override fun invoke(config: RemoteConfig): String? {
        val newsPageId = fragment.newsPageId
        return config.pages
            .feedPage(newsPageId)
            ?.articleImpressionSource
    }
}
