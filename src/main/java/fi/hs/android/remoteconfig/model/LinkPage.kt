/*
 * Describes a remote-config page that opens a URL, with top bar widgets defaulting to an empty
 * list. Its feature and feed checks return false for every type.
 */
package fi.hs.android.remoteconfig.model

import com.squareup.moshi.JsonClass

import fi.hs.android.common.api.config.RemoteConfig

@JsonClass(generateAdapter = true)
data class LinkPage(
    override val name: String,
    override var description: String?,
    override val id: String,
    override val topBarWidgets: List<RemoteConfig.Page.TopBarWidget> = emptyList(),
    override val splitTestVariant: String?,
    override val url: String,
) : RemoteConfig.Page.Link() {
    override fun isFeature(featureType: RemoteConfig.Page.FeatureType): Boolean = false
    override fun isFeed(feedType: RemoteConfig.Page.FeedType): Boolean = false
}
