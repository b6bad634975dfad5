/*
 * Pairs a feed's analytics metadata with the fragment's current page. It yields null when the feed
 * or its metadata is null, and in that case the page is never read.
 */
package fi.hs.android.news

import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.model.AnalyticsMetadata
import fi.hs.android.common.api.model.Feed

class AnalyticsObservableMapper(private val fragment: NewsFragment) :
    (Feed?) -> Pair<AnalyticsMetadata, RemoteConfig.Page.FeedPage>? {
    override fun invoke(feed: Feed?): Pair<AnalyticsMetadata, RemoteConfig.Page.FeedPage>? {
        return feed?.analyticsMetadata?.let {
            val page = fragment.page
            Pair(it, page)
        }
    }
}
