/*
 * An immutable value holding the parsed ad settings behind the RemoteConfig.Ads interface. Its
 * four nullable configs come straight from parseJson results. In-article ads and forbidden
 * keywords are non-null because the builder in AdsKt substitutes defaults for them.
 */
package fi.hs.android.remoteconfig.model

import com.fenravo.android.time.Duration

import fi.hs.android.common.api.config.RemoteConfig

internal data class Ads(
    override val adScalingEnabled: Boolean,
    override val inArticleAds: RemoteConfig.Ads.InArticleAds,
    override val articleBottomAd: RemoteConfig.Ads.AdConfig?,
    override val coverAd: RemoteConfig.Ads.CoverAdConfig?,
    override val coverAdV2: RemoteConfig.Ads.CoverAdV2Config?,
    override val forbiddenKeywords: Set<String>,
    override val lazyLoadingScreenHeightsBeforeLoadingArticles: Double,
    override val lazyLoadingScreenHeightsBeforeLoadingFeeds: Double,
    override val maximumPlacementsInRequest: Long,
    override val requestTimeout: Duration,
    override val videoAdSizes: RemoteConfig.Ads.VideoAdSizes?,
) : RemoteConfig.Ads
