/*
 * Wraps one multi-ad AppNexus provider for a single activity and hands out interstitial and banner
 * results built by AppNexusAdvertisement. A shared global configuration is filled in at
 * construction, then updated in place by the consent callback and by setCustomKeys. Banner results
 * are cached by inventory code, and resume, pause and destroy are passed on to each cached
 * result's ad view. load() asks the provider for ads only between the end of init and destroy().
 * setCustomKeys has to run before a load for page metadata, CDP segments and app keys to be part
 * of that request.
 */
package fi.hs.android.appnexus

import android.content.Context
import android.util.Pair
import androidx.annotation.LayoutRes
import androidx.annotation.StyleRes
import androidx.appcompat.app.AppCompatActivity
import com.appnexus.opensdk.ANUserId
import com.appnexus.opensdk.SDKSettings
import com.fenravo.android.extensions.appVersionName
import com.fenravo.android.extensions.isFalse
import com.fenravo.android.extensions.isNotNullOrEmpty
import fi.hs.android.common.api.auth.Safe
import fi.hs.android.common.api.common.Size
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.model.AdMetadata
import fi.hs.android.common.api.providers.AdProvider
import fi.hs.android.common.api.providers.AppNexusProvider
import fi.hs.android.common.api.providers.BuildConfigProvider
import fi.hs.android.common.api.providers.Consents
import fi.hs.android.common.api.settings.Settings
import fi.hs.android.common.state.UserEntitlements
import fi.hs.android.common.state.toNumberString
import fi.fenravo.kit.sanomakit_advertisement.model.SKAppNexusGlobalConfiguration
import fi.fenravo.kit.sanomakit_advertisement.providers.SKAdProviderAppNexus
import fi.fenravo.kit.sanomakit_advertisement.providers.SKMultiAdProviderAppNexus
import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.Subscription

class AppNexusProviderImpl(private val activity: AppCompatActivity,
                           configObservable: Observable<out RemoteConfig>,
                           private val consents: Consents,
                           private val settings: Settings,
                           private val appNexusAdvertisement: AppNexusAdvertisement,
                           private val adProvider: AdProvider,
                           private val safe: Safe,
                           private val userEntitlements: UserEntitlements,
                           private val buildConfigProvider: BuildConfigProvider)
    : AppNexusProvider {

    /**
     * Each instance takes the next value of the file-level providerCount (the first is 0), so log
     * lines from different activities can be told apart.
     */
    private val providerId = providerCount++
    private val memberId = activity.resources.getInteger(R.integer.appnexus_member_id)
    /**
     * Cache of banner results keyed by inventory code; a code is added only when a non-null result
     * was built, and the map is emptied in destroy().
     */
    private val appNexusViews = mutableMapOf<String, AppNexusProvider.AdResult>()
    /**
     * Built once per instance; the consent callback and setCustomKeys later change fields on this
     * same object rather than replacing it.
     */
    private val globalConfig = SKAppNexusGlobalConfiguration().apply {
        autoRefreshInterval = 0
        locationCollectionDisabled = true
        shouldReloadOnResume = false
        locationDecimalDigitsNumber = 3
    }

    /**
     * False during construction and again after destroy(); load() checks it before requesting ads.
     */
    private var isInitialized: Boolean = false
    private val provider: SKMultiAdProviderAppNexus =
            SKMultiAdProviderAppNexus(activity, memberId, globalConfig).apply {
                // Read once at construction, so later config changes do not update useGarleren.
                useGarleren = configObservable.value.garlerenEnabled
            }

    /**
     * Assigned in init and closed in destroy(), which ends the consent and test-mode callback.
     */
    private val consentSubscription: Subscription

    /**
     * The subscription runs its callback once at once, while init is still executing, so that
     * load() does nothing because isInitialized is still false.
     */
    init {
        // Joins the SPAD consent with the app test mode, so a change in either reruns the
        // callback; for example, spad false sets deviceDataCollectionDisabled to true.
        consentSubscription = consents.spadObservable
                .join(settings.appNexusAppTestModeObservable) { spad, appTestMode -> spad to appTestMode }
                .runAndOnChange { (spad, appTestMode) ->
            logger.debug { "provider($providerId) appNexusTestMode: $appTestMode" }
            logger.debug { "provider($providerId) spad: $spad" }
            globalConfig.deviceDataCollectionDisabled = !spad
            globalConfig.targetingMode = SKAdProviderAppNexus.TargetingMode.SEGMENT_TARGETING
            load()
        }

        activity.lifecycle.addObserver(provider)

        // User ids are registered only here, so a later change of ecid or opt-in is not seen by
        // this instance.
        setEcidAndSaid()

        isInitialized = true
    }

    /**
     * Turns each key with several values into one pair per value, in map order; {"tags" to [a, b]}
     * becomes (tags, a), (tags, b), and a key with no values adds nothing.
     */
    private fun Map<String, Iterable<String>>.toListOfAndroidUtilPairs(): List<Pair<String, String>> {
        return mutableListOf<Pair<String, String>>().also { listAccumulator ->
            forEach { (key, values) ->
                listAccumulator.addAll(values.map { Pair(key, it) })
            }
        }
    }

    /**
     * Rebuilds customKeyValues from scratch on each call. With null metadata only the CDP and app
     * keys remain. leikiInformation is written only when the metadata has leiki data, so otherwise
     * the previous value stays.
     */
    override fun setCustomKeys(adMetadata: AdMetadata?) {


        val customKeys =
                (adMetadata
                        ?.let {
                            it.leiki
                                    ?.toSKLeikiInformation()
                                    ?.also { info ->
                                        globalConfig.leikiInformation = info
                                    }
                            // The tags go into a set, so a repeated tag is sent once.
                            mapOf("tags" to it.tags.toSet(), "site" to setOf(it.site))
                        }
                        ?: mapOf())
                .plus(cdpKeys)
                .getCustomKeyValues()
        // The sub_cat pairs come first, then the flattened keys; missing metadata or a missing
        // full category adds no sub_cat pairs.
        globalConfig.customKeyValues =
                (adMetadata?.subCat?.map { Pair(it.first, it.second) } ?: listOf())
                        .plus(customKeys.toListOfAndroidUtilPairs())
    }

    // CDP segments are only sent when the SPAD consent is given
    private val cdpKeys: Map<String, Iterable<String>>
        get() = settings.cdpSegments
                .takeIf { consents.spad == true }
                ?.takeIf(Set<String>::isNotEmpty)
                ?.let { segments -> mapOf("cdpSegments" to segments) }
                ?: mapOf()

    /**
     * Passes every argument unchanged to AppNexusAdvertisement.
     */
    override fun getInventoryCode(context: Context, pageCategory: String, suffix: String, adIdSuffix: Int?): String {
        return appNexusAdvertisement.getInventoryCode(context, pageCategory, suffix, adIdSuffix)
    }

    /**
     * Interstitial results are not cached, so each call builds a new one, and resume, pause and
     * destroy do not reach it; the inventory code uses the config's placement suffix and no ad id
     * suffix.
     */
    override fun getInterstitialView(adConfig: RemoteConfig.Ads.AdConfig, pageCategory: String): AppNexusProvider.AdResult? {
        return appNexusAdvertisement.getAdvertisement(
                type = AppNexusProvider.AdvertisementType.INTERSTITIAL,
                activity = activity,
                inventoryCode = getInventoryCode(activity, pageCategory, adConfig.placementSuffix, null),
                margin = adProvider.margin,
                layout = R.layout.appnexus_interstitial_ad,
                width = adProvider.width,
                provider = provider,
                sizes = adConfig.sizes.toList(),
                theme = null)
    }

    /**
     * The three banner getters differ only in layout and share one cache, so the first layout used
     * for an inventory code is the one kept.
     */
    override fun getArticleBannerView(inventoryCode: String, sizes: List<Size>, @StyleRes themeRes: Int?): AppNexusProvider.AdResult? {
        return createAdvertBannerView(inventoryCode, R.layout.appnexus_article_ad, sizes, themeRes)
    }

    override fun getInArticleBannerView(inventoryCode: String, sizes: List<Size>, @StyleRes themeRes: Int?): AppNexusProvider.AdResult? {
        return createAdvertBannerView(inventoryCode, R.layout.appnexus_in_article_ad, sizes, themeRes)
    }

    override fun getNewsFeedBannerView(inventoryCode: String, sizes: List<Size>, @StyleRes themeRes: Int?): AppNexusProvider.AdResult? {
        return createAdvertBannerView(inventoryCode, R.layout.appnexus_news_feed_ad, sizes, themeRes)
    }

    /**
     * A cached result is returned as is, whatever layout, sizes or theme this call passes; a null
     * result is not cached, so the next call tries again.
     */
    private fun createAdvertBannerView(inventoryCode: String, @LayoutRes layout: Int, sizes: List<Size>, @StyleRes theme: Int?): AppNexusProvider.AdResult? =
            appNexusViews[inventoryCode]
                    ?: appNexusAdvertisement.getAdvertisement(
                            type = AppNexusProvider.AdvertisementType.BANNER,
                            activity = activity,
                            inventoryCode = inventoryCode,
                            margin = adProvider.margin,
                            layout = layout,
                            width = adProvider.width,
                            provider = provider,
                            sizes = sizes,
                            theme = theme
                    )?.also {
                        appNexusViews[inventoryCode] = it
                        logger.debug { "provider($providerId) now has ${appNexusViews.size} advertisements" }
                    }

    /**
     * Registers the publisher ecid and, for an opted-in user profile, the ad id from safe as
     * AppNexus user ids; with neither present the list passed is empty.
     */
    private fun setEcidAndSaid() {
        logger.debug { "setEcidAndSaid" }
        val ecid = settings.ecid
        // Null when there is no user profile or odcOptIn is false.
        val said = safe.userProfile
                ?.takeIf { it.odcOptIn }
                ?.let { safe.fenravoAdId }

        mutableListOf<ANUserId>().let { ids ->
            if (ecid.isNotNullOrEmpty()) {
                ids.add(ANUserId("device.publisher.example", ecid))
                SDKSettings.setUserIds(mutableListOf(ANUserId("device.publisher.example", settings.ecid)))
            }
            if (said.isNotNullOrEmpty()) ids.add(ANUserId("user.publisher.example", said))
            SDKSettings.setUserIds(ids)
        }
    }

    /**
     * Adds info and appv to the receiver and overrides any keys of the same name in it; for
     * example, in a release build {tags=[x]} becomes {tags=[x], info=[...], appv=[...]}. Outside
     * release builds it also adds apptestmode when set and logs every key.
     */
    private fun Map<String, Iterable<String>>.getCustomKeyValues(): Map<String, Iterable<String>> {
        val customKeys: Map<String, Iterable<String>> = mapOf(
                "info" to setOf(userEntitlements.subscriptionInfo.toNumberString()),
                "appv" to setOf(activity.appVersionName)
        )
        val allCustomKeys =
                if (buildConfigProvider.buildType != BuildConfigProvider.BuildType.RELEASE) {
                    val appNexusAppTestMode = settings.appNexusAppTestMode
                    if (appNexusAppTestMode != null) {
                        this + customKeys + mapOf("apptestmode" to setOf(appNexusAppTestMode))
                    } else {
                        this + customKeys
                    }
                } else {
                    this + customKeys
                }
        if (buildConfigProvider.buildType != BuildConfigProvider.BuildType.RELEASE) {
            allCustomKeys.forEach { (key, values) ->
                logger.debug { "provider($providerId) AppNexus CustomKey: $key = $values" }
            }
        }
        return allCustomKeys
    }

    /**
     * A single loadAd on the multi provider, not one call for each cached view.
     */
    override fun load() {
        if (isInitialized) {
            logger.debug { "provider($providerId) loading ${appNexusViews.size} advertisements" }
            provider.loadAd()
        }
    }

    /**
     * Results whose layout has no adView are skipped.
     */
    override fun resume() {
        logger.debug { "provider($providerId) resume ${appNexusViews.size} advertisements" }
        appNexusViews.forEach { (_, result) ->
            result.adView?.onActivityResume()
        }
    }

    /**
     * Same traversal as resume(), with the pause callback instead.
     */
    override fun pause() {
        logger.debug { "provider($providerId) pause ${appNexusViews.size} advertisements" }
        appNexusViews.forEach { (_, result) ->
            result.adView?.onActivityPause()
        }
    }

    /**
     * The views are destroyed before the provider. Clearing the map makes later banner requests
     * create new views, and resetting isInitialized stops further loads. Consent and test mode
     * changes are no longer followed.
     */
    override fun destroy() {
        logger.debug { "provider($providerId) destroy ${appNexusViews.size} advertisements" }
        appNexusViews.forEach { (_, result) ->
            result.adView?.onActivityDestroy()
        }
        provider.onDestroy()
        appNexusViews.clear()
        isInitialized = false
        consentSubscription.close()
    }
}
