/*
 * Holds one remotely configured page that shows a url, with name, id, optional description and
 * split-test variant, and top-bar widgets that default to an empty list.
 */
package fi.hs.android.remoteconfig.model

import com.squareup.moshi.JsonClass

import fi.hs.android.common.api.config.RemoteConfig

@JsonClass(generateAdapter = true)
data class WebViewPage(
    override val name: String,
    override var description: String?,
    override val id: String,
    override val topBarWidgets: List<RemoteConfig.Page.TopBarWidget> = emptyList(),
    override val splitTestVariant: String?,
    override val url: String
) : RemoteConfig.Page.WebViewPage() {
    /**
     * Returns false for every feature and feed type, so this page never counts as a feature or a
     * feed.
     */
    override fun isFeature(featureType: RemoteConfig.Page.FeatureType): Boolean {
        return false
    }

    override fun isFeed(feedType: RemoteConfig.Page.FeedType): Boolean {
        return false
    }
}
