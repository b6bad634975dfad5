package fi.hs.android.common.api.providers

import android.content.Context
import fi.hs.android.common.api.common.Size
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.model.AdMetadata

/**
 * Loads the AppNexus ads of one activity: builds their views and loads, resumes, pauses and
 * destroys them together.
 */
interface AppNexusAdProviderLoader {
    enum class AdvertisementType { BANNER, COVER, INTERSTITIAL }

    /**
     * Targeting keys of the page the ads are shown on.
     */
    fun setCustomKeys(adMetadata: AdMetadata?)

    fun getInventoryCode(context: Context, pageCategory: String?, suffix: String, adIdSuffix: Int?): String

    fun getInterstitialView(adConfig: RemoteConfig.Ads.AdConfig, pageCategory: String): AppNexusAd?

    fun getArticleBannerView(inventoryCode: String, sizes: List<Size>, height: Int, themeRes: Int?): AppNexusAd?

    fun getInArticleBannerView(inventoryCode: String, sizes: List<Size>, height: Int, themeRes: Int?): AppNexusAd?

    fun getNewsFeedBannerView(inventoryCode: String, sizes: List<Size>, height: Int, themeRes: Int?): AppNexusAd?

    fun getCoverAdV2BannerView(
        inventoryCode: String,
        arrowDownDelay: Long,
        height: Int,
        sizes: List<Size>,
        onAdLoadingFinished: ((loaded: Boolean) -> Unit)?,
        themeRes: Int?
    ): AppNexusAd?

    fun load()

    fun resume()

    fun pause()

    fun destroy()
}
