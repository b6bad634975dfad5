/*
 * A feature page from remote config. It never matches a feed type and matches a feature type only
 * when that type equals its own featureType.
 */
package fi.hs.android.remoteconfig.model

import com.squareup.moshi.JsonClass

import fi.hs.android.common.api.config.RemoteConfig

@JsonClass(generateAdapter = true)
data class FeaturePage(
    override val name: String,
    override var description: String?,
    override val id: String,
    override val topBarWidgets: List<RemoteConfig.Page.TopBarWidget> = emptyList(),
    override val splitTestVariant: String?,
    override val featureType: RemoteConfig.Page.FeatureType
) : RemoteConfig.Page.FeaturePage() {
  /**
   * Feature pages answer false for every feed type.
   */
  override fun isFeed(feedType: RemoteConfig.Page.FeedType) = false
  override fun isFeature(featureType: RemoteConfig.Page.FeatureType): Boolean {
    return this.featureType == featureType
  }
}
