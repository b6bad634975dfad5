/*
 * Builds the RemoteConfig.Ads value from a Parser, reading each setting by its Key. Scalars go
 * through parseBoolean, parseDouble, parseLong and parseDuration. Nested blocks go through
 * parseJson, with a target Java type supplied by the private getters. Where the result type is
 * non-null, a null from parseJson is replaced by a default, while the optional ad blocks pass null
 * through.
 */
@file:JvmName("AdsKt")

package fi.hs.android.remoteconfig.model

import com.fenravo.android.time.Duration
import com.fenravo.android.time.milliseconds
import com.squareup.moshi.Types

import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.remoteconfig.Key
import fi.hs.android.remoteconfig.Parser

/**
 * Passed to parseDuration as the fallback request timeout.
 */
private val DEFAULT_MAXIMUM_AD_REQUEST_AUCTION_TIMEOUT: Duration = 400.milliseconds

/**
 * Built as a parameterized Set<String> so that parseJson receives the element type and not a raw
 * Set.
 */
private val adsForbiddenKeywordsType get() = Types.newParameterizedType(Set::class.java, String::class.java)

private val articleBottomAdType get() = AdConfig::class.java

private val coverAdType get() = CoverAdConfig::class.java

private val coverAdV2Type get() = CoverAdV2Config::class.java

private val inArticleAdstype get() = InArticleAds::class.java

private val videoAdSizesType get() = VideoAdSizesConfig::class.java

/**
 * Each field is read independently, in argument order. For maximumPlacementsInRequest, a parsed 0
 * or -3 becomes 8, while 12 stays 12.
 */
internal fun Parser.ads(): RemoteConfig.Ads = Ads(
    adScalingEnabled = parseBoolean(Key.AD_SCALING_ENABLED),
    inArticleAds = getInArticleAds(),
    articleBottomAd = getArticleBottomAd(),
    coverAd = getCoverAd(),
    coverAdV2 = getCoverAdV2(),
    forbiddenKeywords = getAdsForbiddenKeywords(),
    lazyLoadingScreenHeightsBeforeLoadingArticles = parseDouble(Key.AD_LAZY_LOADING_SCREEN_HEIGHTS_BEFORE_LOADING_ARTICLES),
    lazyLoadingScreenHeightsBeforeLoadingFeeds = parseDouble(Key.AD_LAZY_LOADING_SCREEN_HEIGHTS_BEFORE_LOADING_FEEDS),
    // Non-positive values fall back to the default of 8.
    maximumPlacementsInRequest = parseLong(Key.AD_MAXIMUM_PLACEMENTS_IN_REQUEST).takeIf { it > 0 }
            ?: 8L,
    requestTimeout = parseDuration(
            Key.AD_REQUEST_TIMEOUT,
            default = DEFAULT_MAXIMUM_AD_REQUEST_AUCTION_TIMEOUT
    ),
    videoAdSizes = getVideoAdSizes()
)

/**
 * A null from parseJson becomes an InArticleAds built with no arguments, so callers never receive
 * null.
 */
internal fun Parser.getInArticleAds(): RemoteConfig.Ads.InArticleAds = parseJson(
    key = Key.IN_ARTICLE_ADS,
    type = inArticleAdstype
) ?: InArticleAds()

internal fun Parser.getArticleBottomAd(): RemoteConfig.Ads.AdConfig? =
        parseJson(Key.ARTICLE_BOTTOM_AD, articleBottomAdType)

internal fun Parser.getCoverAd(): RemoteConfig.Ads.CoverAdConfig? =
        parseJson(Key.COVER_AD, coverAdType)

internal fun Parser.getCoverAdV2(): RemoteConfig.Ads.CoverAdV2Config? =
        parseJson(Key.COVER_AD_V2, coverAdV2Type)

internal fun Parser.getVideoAdSizes(): RemoteConfig.Ads.VideoAdSizes? =
        parseJson(Key.VIDEO_AD_SIZES, videoAdSizesType)

/**
 * A null from parseJson yields an empty set.
 */
internal fun Parser.getAdsForbiddenKeywords(): Set<String> =
        parseJson(Key.ADS_FORBIDDEN_KEYWORDS, adsForbiddenKeywordsType) ?: emptySet()
