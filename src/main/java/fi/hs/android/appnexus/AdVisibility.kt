/*
 * Decides whether ads may be shown by combining user settings, remote config, article ad metadata
 * and the two filter sets held by this class. canShowAds gates an ad placement by its type.
 * canShowArticleAds gates ads inside one article. canShowCoverAd gates the cover ad for the
 * device, and canShowArticleCoverAd adds article checks on top of it. The ad-free segment check
 * and the cover-ad time cap in coverAdTimeElapsed are shared by several of these. Each `when`
 * returns at the first matching branch, so a cheap disqualifier placed earlier short-circuits the
 * later ones.
 */
package fi.hs.android.appnexus

import com.fenravo.android.extensions.isTrue
import com.fenravo.android.time.Duration
import com.fenravo.android.time.Timestamp
import fi.hs.android.common.api.common.Size
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.model.Article
import fi.hs.android.common.api.providers.AppNexusAdProviderLoader
import fi.hs.android.common.api.settings.Settings

public data class AdVisibility(
    val articleAdLayoutFilters: Set<Article.LayoutModel>,
    val articleAdPaidTypeFilters: Set<String>,
    val adFreeCDPSegmentID: String?
) {

    /**
     * An interstitial skips every time check once it has an inventory code and sizes. A cover ad
     * needs the always-show flag or a passed time cap. Any other type needs a recorded first
     * launch whose elapsed time is strictly greater than the settings override, or this parameter
     * when the override is null.
     */
    public fun canShowAds(
        settings: Settings,
        advertisementType: AppNexusAdProviderLoader.AdvertisementType,
        inventoryCode: String,
        adSizes: List<Size>,
        timeBeforeShowingAds: Duration,
    ): Boolean = when {
        isAdFreeCDPSegmentActive(settings) -> false
        inventoryCode.isEmpty() -> false
        adSizes.isEmpty() -> false
        advertisementType == AppNexusAdProviderLoader.AdvertisementType.INTERSTITIAL -> true
        advertisementType == AppNexusAdProviderLoader.AdvertisementType.COVER -> {
            (settings.appNexusAlwaysShowCoverAd
                || coverAdTimeElapsed(
                settings.timeBeforeShowingAds, timeBeforeShowingAds, settings.timeOfLastCoverAd, settings.timeOfFirstLaunch
            )
            )
        }
        else -> settings.timeOfFirstLaunch?.let {
            (it.elapsed > settings.timeBeforeShowingAds ?: timeBeforeShowingAds)
        }.isTrue()
    }

    /**
     * Unlike canShowArticleCoverAd, this also applies the paid-type filter, but it has no fixed
     * layout exclusions.
     */
    public fun canShowArticleAds(article: Article, remoteConfig: RemoteConfig): Boolean =
        when {
            blockAdsForLeikiKeywords(article, remoteConfig) -> false
            article.adMetadata.disableAds -> false
            articleAdLayoutFilters.contains(article.layoutModel) -> false
            articleAdPaidTypeFilters.contains(article.paidType) -> false
            else -> true
        }

    /**
     * The always-show flag only skips the time cap; a disabled config, a non-phone device or the
     * ad-free segment still block the cover ad.
     */
    public fun canShowCoverAd(
        isPhone: Boolean,
        settings: Settings,
        remoteConfig: RemoteConfig,
        coverAdConfig: RemoteConfig.Ads.CoverAdV2Config
    ): Boolean = when {
        !coverAdConfig.enabled -> false
        !isPhone -> false
        isAdFreeCDPSegmentActive(settings) -> false
        settings.appNexusAlwaysShowCoverAd -> true
        else -> coverAdTimeElapsed(
            settings.timeBeforeShowingAds,
            remoteConfig.onboarding.ads.noShowPeriod,
            settings.timeOfLastCoverAd,
            settings.timeOfFirstLaunch
        )
    }

    /**
     * True only when the user's CDP segments contain the configured ad-free id.
     */
    public fun isAdFreeCDPSegmentActive(settings: Settings): Boolean = settings.cdpSegments.contains(adFreeCDPSegmentID)

    /**
     * Runs all cover-ad device checks first, then the article checks. The three XL/XXL layouts are
     * excluded even when they are missing from articleAdLayoutFilters. The paid-type filter is not
     * applied here.
     */
    public fun canShowArticleCoverAd(
        isPhone: Boolean,
        article: Article,
        settings: Settings,
        remoteConfig: RemoteConfig,
        coverAdConfig: RemoteConfig.Ads.CoverAdV2Config
    ): Boolean = when {
        !canShowCoverAd(isPhone, settings, remoteConfig, coverAdConfig) -> false
        blockAdsForLeikiKeywords(article, remoteConfig) -> false
        article.adMetadata.disableAds -> false
        articleAdLayoutFilters.contains(article.layoutModel) -> false
        article.layoutModel == Article.LayoutModel.ARTICLE_LAYOUT_XL_PICTURE_TOP -> false
        article.layoutModel == Article.LayoutModel.ARTICLE_LAYOUT_XL_TITLE_TOP -> false
        article.layoutModel == Article.LayoutModel.ARTICLE_LAYOUT_XXL -> false
        else -> true
    }

    // A cover ad is shown at most once a day and only after the no-show period since first launch
    public fun coverAdTimeElapsed(
        settingsTimeBeforeShowingAds: Duration?,
        configNoShowPeriod: Duration,
        settingsTimeOfLastAd: Timestamp.AbsoluteTime?,
        settingsTimeOfFirstLaunch: Timestamp.AbsoluteTime?
    ): Boolean {
        // The settings override wins over the config period. For example, with no override and a
        // config period of 3 days, a first launch exactly 3 days ago still fails, because the
        // comparison below is strict.
        val cappingDuration = settingsTimeBeforeShowingAds ?: configNoShowPeriod
        // A null last-ad time means no cover ad has been recorded, so only the first-launch
        // condition remains.
        return (settingsTimeOfLastAd == null || settingsTimeOfLastAd.getBeforeToday())
            && settingsTimeOfFirstLaunch?.let { it.elapsed > cappingDuration }.isTrue()
    }
}

/**
 * True as soon as any keyword of the article's leiki data is in the forbidden list. Missing leiki
 * data counts as an empty list and never blocks.
 */
public fun blockAdsForLeikiKeywords(article: Article, config: RemoteConfig): Boolean {
    return (article.adMetadata.leiki?.kwCont ?: emptyList())
        .any(config.ads.forbiddenKeywords::contains)
}
