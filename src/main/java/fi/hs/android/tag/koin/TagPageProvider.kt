/*
 * Turns a tag id and optional name into a feed page that reports itself as a feed, not a feature,
 * with its URL looked up through TagUrlProvider.
 */
package fi.hs.android.tag.koin

import fi.hs.android.common.api.config.RemoteConfig

class TagPageProvider(
    private val urlLoader: TagUrlProvider
) {
    /**
     * Each call returns a new anonymous FeedPage that captures tagId and tagName.
     */
    fun getTagPage(tagId: String, tagName: String?) =
        object : RemoteConfig.Page.FeedPage() {

            override fun isFeature(featureType: RemoteConfig.Page.FeatureType) = false
            override fun isFeed(feedType: RemoteConfig.Page.FeedType) = true

            override val feedType get() = RemoteConfig.Page.FeedType.UNKNOWN
            override val id get() = tagId
            // A null tagName gives an empty name.
            override val name get() = tagName.orEmpty()
            override val articleImpressionSource: String? get() = null
            override val splitTestVariant: String? get() = null

            // This is the only writable state, so each page object keeps its own description.
            override var description: String? = null

            override val topBarWidgets: List<RemoteConfig.Page.TopBarWidget> get() = emptyList()
            // This is a getter, so the URL is looked up again on every read.
            override val url get() = urlLoader.getTagUrl(tagId).value
            override val onboardingCardStack: List<String> get() = emptyList()
        }
}
