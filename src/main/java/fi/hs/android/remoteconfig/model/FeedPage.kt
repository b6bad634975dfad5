/*
 * Defines a feed page from remote config as a data class with a Moshi-generated adapter, with
 * defaults for the widget and card lists and the analytics flag.
 */
package fi.hs.android.remoteconfig.model

import com.squareup.moshi.JsonClass
import fi.hs.android.common.api.config.RemoteConfig.Page

@JsonClass(generateAdapter = true)
data class FeedPage(
        override val name: String,
        override var description: String?,
        override val id: String,
        override val topBarWidgets: List<Page.TopBarWidget> = emptyList(),
        override val splitTestVariant: String?,
        override val feedType: Page.FeedType,
        override val url: String,
        override val onboardingCardStack: List<String> = emptyList(),
        val sendPersonalizedAnalytics: Boolean = false,
        override val articleImpressionSource: String?
) : Page.FeedPage() {

    /**
     * A feed page never matches a feature type, and feed checks compare only feedType.
     */
    override fun isFeature(featureType: Page.FeatureType): Boolean = false

    override fun isFeed(feedType: Page.FeedType) = this.feedType == feedType
}
