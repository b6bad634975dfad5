/*
 * Picks the fragment's feed page out of the remote config, reading newsPageId when invoked, and
 * throws IllegalArgumentException when feedPage returns null.
 */
package fi.hs.android.news

import fi.hs.android.common.api.config.RemoteConfig

class FeedPageLookup(
    private val fragment: NewsFragment
) : Function1<RemoteConfig, RemoteConfig.Page.FeedPage> {

    override fun invoke(config: RemoteConfig) = config.pages.feedPage(fragment.newsPageId)
        ?: throw IllegalArgumentException("Page having id ${fragment.newsPageId} must be a feed page")
}
