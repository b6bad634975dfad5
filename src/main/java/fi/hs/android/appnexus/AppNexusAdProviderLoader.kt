/*
 * Builds an AppNexus ad loader tied to one activity. It creates banner, cover and interstitial ad
 * views through AppNexusUtils, and all of them share one multi-ad provider and one global
 * configuration object. Banner and cover ads are cached by inventory code; resume, pause and
 * destroy work on that cache. setCustomKeys writes page metadata, CDP segments and user info into
 * the shared configuration, which the next load uses. Changes to consent and test mode rewrite the
 * configuration and trigger a load, until destroy closes that subscription.
 */
package fi.hs.android.appnexus

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.util.Pair
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

import com.appnexus.opensdk.ANUserId
import com.appnexus.opensdk.SDKSettings
import com.fenravo.android.runInUi
import com.fenravo.android.extensions.globalVisibleRect
import com.fenravo.android.extensions.isFalse
import com.fenravo.android.extensions.isNotNullOrEmpty

import fi.hs.android.common.api.auth.Safe
import fi.hs.android.common.api.common.Size
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.model.AdMetadata
import fi.hs.android.common.api.model.Leiki
import fi.hs.android.common.api.providers.AdProvider
import fi.hs.android.common.api.providers.AppNexusAd
import fi.hs.android.common.api.providers.AppNexusAdProviderLoader
import fi.hs.android.common.api.providers.BuildConfigProvider
import fi.hs.android.common.api.providers.Consents
import fi.hs.android.common.api.settings.Settings
import fi.hs.android.common.state.UserEntitlements
import fi.hs.android.common.state.toNumberString
import fi.fenravo.kit.sanomakit_advertisement.model.SKAppNexusGlobalConfiguration
import fi.fenravo.kit.sanomakit_advertisement.providers.SKAdProviderAppNexus
import fi.fenravo.kit.sanomakit_advertisement.providers.SKMultiAdProviderAppNexus
import fi.fenravo.kit.sanomakit_analytics_base.events.SKLeikiInformation

import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.Subscription

import mu.KotlinLogging

/**
 * Counter shared by every loader created in the process. Each loader takes the current value as
 * its providerId and then increments it, so the first loader is 0 and the next is 1. The id is
 * used only in log messages.
 */
private var providerCount = 0

private val logger = KotlinLogging.logger { }

/**
 * Copies each Leiki keyword field into a new SKLeikiInformation, one field at a time, so it can be
 * passed to the global configuration.
 */
private fun Leiki.toSKLeikiInformation(): SKLeikiInformation {
    return SKLeikiInformation().apply {
        leikiLocation = kwLoc
        leikiCompany = kwComp
        leikiIndustry = kwInd
        leikiContent = kwCont
        leikiIAB = kwIab2
        leikiSmartSegments = brandsf
    }
}

/**
 * Turns the page's full category into ("sub_cat", value) pairs. The text is split on commas and
 * slashes, and blank pieces are dropped. If the subcategory is not already in the list, it is put
 * first. Example: full "news/sport,football" with sub "hockey" gives hockey, news, sport,
 * football. With sub "sport" the list stays as news, sport, football. A null full category gives
 * null, even when a subcategory is set.
 */
val AdMetadata.subCat: List<kotlin.Pair<String, String>>?
    get() = pageFullCategory
        ?.let { fullCategory ->
            fullCategory
                .split(Regex("[,/]"))
                .filter { it.isNotBlank() }
                .let { list -> pageSubCategory?.run { if (this !in list) listOf(this) + list else list } ?: list }
                .map { "sub_cat" to it }
        }

/**
 * The ad's view is looked up by id inside the ad's layout. It is null if the layout has no such
 * view, and resume, pause and destroy then skip that ad.
 */
val AppNexusAd.adView: SnapAdView?
    get() = layout.findViewById(R.id.adView)


/**
 * Flattens each key's values into one pair per value. Example: "tags" to {a, b} becomes (tags, a),
 * (tags, b). A key whose value set is empty adds no pairs at all.
 */
private fun Map<String, Iterable<String>>.toListOfAndroidUtilPairs(): List<Pair<String, String>> {
    return mutableListOf<Pair<String, String>>()
        .apply {
            this@toListOfAndroidUtilPairs.forEach { (key, values) ->
                addAll(values.map { Pair(key, it) })
            }
        }
}

/**
 * The lint suppression is needed because the returned object holds the activity in its fields for
 * as long as the loader lives.
 */
@SuppressLint("StaticFieldLeak")
fun appNexusAdProviderLoader(
    appNexusUtils: AppNexusUtils,
    buildConfigProvider: BuildConfigProvider,
    consents: Consents,
    settings: Settings,
    userEntitlements: UserEntitlements,
    activity: AppCompatActivity,
    adProvider: AdProvider,
    remoteConfig: Observable<RemoteConfig>,
    safe: Safe,
): AppNexusAdProviderLoader {
    return object : AppNexusAdProviderLoader {

        /**
         * Properties are initialised in declaration order. skMultiAdProvider is declared last
         * because its initializer assigns consentSubscription and isInitialized, and uses
         * globalConfig.
         */
        private val providerId: Int = providerCount++
        private val memberId: Int = activity.resources.getInteger(R.integer.appnexus_member_id)
        private val appNexusAds: MutableMap<String, AppNexusAd> = mutableMapOf()
        /**
         * Single configuration shared by every ad this loader creates. Automatic refresh, location
         * collection and reload on resume are all turned off, so reloads happen only through
         * load().
         */
        private val globalConfig = SKAppNexusGlobalConfiguration().apply {
            autoRefreshInterval = 0
            locationCollectionDisabled = true
            shouldReloadOnResume = false
            locationDecimalDigitsNumber = 3
        }
        /**
         * Stays false while the provider is being constructed and goes back to false in destroy().
         * While it is false, load() does nothing.
         */
        private var isInitialized: Boolean = false
        private var consentSubscription: Subscription? = null
        /**
         * If the consent callback runs while this block is still executing, isInitialized is still
         * false, so its load() call returns without loading. Only changes that arrive after
         * construction reload ads.
         */
        private val skMultiAdProvider =
            SKMultiAdProviderAppNexus(activity, memberId, globalConfig).also {
                // The remote config is read once, here. Later changes to it do not reach the
                // provider.
                it.useGarleren = remoteConfig.value.garlerenEnabled
                // Consent and test mode are joined into one pair, so a change to either one reruns
                // the block. Each run sets device data collection from consent and then calls
                // load().
                consentSubscription = consents.spadObservable
                    .join(settings.appNexusAppTestModeObservable) { spad, appNexusTestMode -> spad to appNexusTestMode }
                    .runAndOnChange { (spad, appNexusTestMode) ->
                    logger.debug { "provider($providerId) appNexusTestMode: $appNexusTestMode" }
                    logger.debug { "provider($providerId) spad: $spad" }
                    with(globalConfig) {
                        deviceDataCollectionDisabled = !spad
                        targetingMode = SKAdProviderAppNexus.TargetingMode.SEGMENT_TARGETING
                    }

                    load()
                }
                // Registers the provider with the activity lifecycle so it receives the activity's
                // lifecycle events.
                activity.lifecycle.addObserver(it)
                // User ids are set once per loader, so later changes to the ECID or the ad id are
                // not picked up here.
                setEcidAndSaid()
                isInitialized = true
            }

        /**
         * The result replaces customKeyValues on the shared configuration and applies to the next
         * load. Leiki information is set only when the metadata has it; otherwise the value from
         * an earlier call stays. With null metadata, only CDP, info, appv and, outside release
         * builds, apptestmode keys are sent.
         */
        override fun setCustomKeys(adMetadata: AdMetadata?) {
            val customKeys = adMetadata
                ?.let {
                    it.leiki?.let { leiki -> globalConfig.setLeikiInformation(leiki.toSKLeikiInformation()) }
                    mapOf(
                        "tags" to it.tags.toSet(),
                        "site" to setOfNotNull(it.site),
                        "page_type" to setOfNotNull(it.pageType),
                    )
                } ?: emptyMap()
            // Map plus replaces entries with the same key, so CDP keys and the keys added in
            // getCustomKeyValues override any page key of the same name.
            val customKeyValues = customKeys
                .plus(cdpKeys)
                .let { getCustomKeyValues(it) }
            // Subcategory pairs come first, followed by the flattened custom keys.
            globalConfig.customKeyValues = (adMetadata?.subCat?.map { Pair(it.first, it.second) } ?: emptyList()) +
                customKeyValues.toListOfAndroidUtilPairs()
        }

        /**
         * Read again on every call, so the current consent and segments are used. When consent is
         * false or there are no segments, no cdpSegments key is sent at all.
         */
        private val cdpKeys: Map<String, Iterable<String>>
            get() {
                val cdpSegments = settings.cdpSegments
                return if (consents.spad.isFalse() || cdpSegments.isEmpty())
                    emptyMap()
                else mapOf("cdpSegments" to cdpSegments)
            }

        override fun getInventoryCode(
            context: Context,
            pageCategory: String?,
            suffix: String,
            adIdSuffix: Int?,
        ): String {
            return appNexusUtils.getInventoryCode(context, pageCategory, suffix, adIdSuffix)
        }

        /**
         * Uses a fresh inventory code with no id suffix and a layout height of 0. The result is
         * not cached, so resume, pause and destroy never reach an interstitial.
         */
        override fun getInterstitialView(
            adConfig: RemoteConfig.Ads.AdConfig,
            pageCategory: String,
        ): AppNexusAd? {
            return appNexusUtils
                .getAppNexusAd(
                    advertisementType = AppNexusAdProviderLoader.AdvertisementType.INTERSTITIAL,
                    activity = activity,
                    inventoryCode = getInventoryCode(
                        context = activity,
                        pageCategory = pageCategory,
                        suffix = adConfig.placementSuffix,
                        adIdSuffix = null,
                    ),
                    layoutMarginStart = adProvider.margin,
                    layoutResId = R.layout.appnexus_interstitial_ad,
                    layoutWidth = adProvider.width,
                    layoutHeight = 0,
                    transitionDurationValue = 1000L,
                    onLoadingFinished = null,
                    provider = skMultiAdProvider,
                    sizes = adConfig.sizes.toList(),
                    forcedTheme = null,
                )
        }

        override fun getArticleBannerView(
            inventoryCode: String,
            sizes: List<Size>,
            height: Int,
            themeRes: Int?,
        ): AppNexusAd? {
            return createAdvertBannerView(inventoryCode, R.layout.appnexus_article_ad, sizes, height, themeRes)
        }

        override fun getInArticleBannerView(
            inventoryCode: String,
            sizes: List<Size>,
            height: Int,
            themeRes: Int?,
        ): AppNexusAd? {
            return createAdvertBannerView(inventoryCode, R.layout.appnexus_in_article_ad, sizes, height, themeRes)
        }

        override fun getNewsFeedBannerView(
            inventoryCode: String,
            sizes: List<Size>,
            height: Int,
            themeRes: Int?,
        ): AppNexusAd? {
            return createAdvertBannerView(inventoryCode, R.layout.appnexus_news_feed_ad, sizes, height, themeRes)
        }

        override fun getCoverAdV2BannerView(
            inventoryCode: String,
            arrowDownDelay: Long,
            height: Int,
            sizes: List<Size>,
            onAdLoadingFinished: ((loaded: Boolean) -> Unit)?,
            themeRes: Int?,
        ): AppNexusAd? {
            return createCoverBannerView(inventoryCode, arrowDownDelay, R.layout.appnexus_cover_ad, height, sizes,
                onAdLoadingFinished, themeRes)
        }

        private fun createAdvertBannerView(
            inventoryCode: String,
            layoutResId: Int,
            sizes: List<Size>,
            height: Int,
            themeRes: Int?,
        ): AppNexusAd? {
             // Returns the cached ad for this inventory code when one exists, whatever layout,
             // sizes, height or theme are requested this time. A null result is not cached, so a
             // later call tries to create the ad again.
             return appNexusAds[inventoryCode]
                 ?: appNexusUtils
                     .getAppNexusAd(
                         advertisementType = AppNexusAdProviderLoader.AdvertisementType.BANNER,
                         activity = activity,
                         inventoryCode = inventoryCode,
                         layoutMarginStart = adProvider.margin,
                         layoutResId = layoutResId,
                         layoutWidth = adProvider.width,
                         layoutHeight = height,
                         transitionDurationValue = 1000L,
                         onLoadingFinished = null,
                         provider = skMultiAdProvider,
                         sizes = sizes,
                         forcedTheme = themeRes,
                     )
                     ?.also {
                         appNexusAds[inventoryCode] = it
                         logger.debug { "provider($providerId) now has ${appNexusAds.size} advertisements" }
                     }
        }

        /**
         * Same caching rule as banners, but with no transition and with a loading callback. Arrow
         * and fade behaviour is attached only when the ad is first created.
         */
        private fun createCoverBannerView(
            inventoryCode: String,
            arrowDownDelay: Long,
            layoutResId: Int,
            height: Int,
            sizes: List<Size>,
            onAdLoadingFinished: ((loaded: Boolean) -> Unit)?,
            themeRes: Int?,
        ): AppNexusAd? {
            return appNexusAds[inventoryCode]
                ?: appNexusUtils
                    .getAppNexusAd(
                        advertisementType = AppNexusAdProviderLoader.AdvertisementType.COVER,
                        activity = activity,
                        inventoryCode = inventoryCode,
                        layoutMarginStart = adProvider.margin,
                        layoutResId = layoutResId,
                        layoutWidth = adProvider.width,
                        layoutHeight = height,
                        transitionDurationValue = 0L,
                        onLoadingFinished = onAdLoadingFinished,
                        provider = skMultiAdProvider,
                        sizes = sizes,
                        forcedTheme = themeRes,
                    )
                    ?.also { appNexusAd ->

                        val layout = appNexusAd.layout

                        // A layout that has not been laid out, or that is waiting for layout,
                        // cannot be measured or scrolled to yet. In that case the arrow setup
                        // waits for the next layout pass.
                        if (!ViewCompat.isLaidOut(layout) || layout.isLayoutRequested) {
                            layout.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                                override fun onLayoutChange(
                                    v: View,
                                    left: Int,
                                    top: Int,
                                    right: Int,
                                    bottom: Int,
                                    oldLeft: Int,
                                    oldTop: Int,
                                    oldRight: Int,
                                    oldBottom: Int,
                                ) {
                                    // The listener removes itself first, so the arrow is set up
                                    // only once, even though later layout changes would call it
                                    // again.
                                    v.removeOnLayoutChangeListener(this)
                                    logger.debug { "cover ad laid out" }
                                    val arrowDown = v.findViewById<ImageView?>(R.id.arrowDown)
                                    arrowDown?.apply {
                                        // The arrow stays hidden for arrowDownDelay milliseconds.
                                        // It then appears, and tapping it scrolls past the ad.
                                        visibility = View.GONE
                                        runInUi(delayMs = arrowDownDelay) {
                                            visibility = View.VISIBLE
                                            setOnClickListener { scrollToTheBottomOfLayoutInRecyclerView(v) }
                                        }
                                    }
                                }
                            })
                        } else {
                            logger.debug { "cover ad laid out" }
                            val arrowDown = layout.findViewById<ImageView?>(R.id.arrowDown)
                            arrowDown?.apply {
                                visibility = View.GONE
                                runInUi(delayMs = arrowDownDelay) {
                                    visibility = View.VISIBLE
                                    setOnClickListener { scrollToTheBottomOfLayoutInRecyclerView(layout) }
                                }
                            }
                        }

                        // This Rect is reused by every scroll callback, to avoid allocating one
                        // per scroll event.
                        val point = Rect()
                        val fadeView = appNexusAd.layout.findViewById<FrameLayout?>(R.id.fadeView)
                        // The fade overlay follows how much of the ad is hidden. Example: layout
                        // height 800 with 200 pixels visible gives alpha 1 − 0.25 = 0.75; fully
                        // visible gives 0. The listener is added to the layout's tree observer and
                        // is not removed in the code here.
                        appNexusAd.layout.viewTreeObserver.addOnScrollChangedListener {
                            appNexusAd.layout.getGlobalVisibleRect(point)
                            val layoutHeight = appNexusAd.layout.height
                            val visibleHeight = point.height()
                            fadeView?.alpha = 1 - visibleHeight.toFloat() / layoutHeight
                        }
                        appNexusAds[inventoryCode] = appNexusAd
                        logger.debug { "provider($providerId) now has ${appNexusAds.size} advertisements" }
                    }
        }

        /**
         * Adds subscription info and the fixed appv value to the given keys. Outside release
         * builds it also adds apptestmode when that setting is non-null and logs every resulting
         * key. In release builds the map is returned without the test key or the logging.
         */
        private fun getCustomKeyValues(tags: Map<String, Iterable<String>>): Map<String, Iterable<String>> {
            return tags
                .plus(
                    mapOf(
                        "info" to setOf(userEntitlements.getSubscriptionInfo().toNumberString()),
                        "appv" to setOf("android")
                    )
                )
                .let {
                    if (buildConfigProvider.buildType != BuildConfigProvider.BuildType.RELEASE) {
                        settings.appNexusAppTestMode
                            ?.let { appNexusAppTestMode -> it + ("apptestmode" to setOf(appNexusAppTestMode)) }
                            ?: it
                    } else {
                        it
                    }
                }
                .also {
                    if (buildConfigProvider.buildType != BuildConfigProvider.BuildType.RELEASE)
                        it.forEach {
                            logger.debug { "provider($providerId) AppNexus CustomKey: ${it.key} = ${it.value}" }
                        }
                }
        }

        /**
         * Scrolls RecyclerView so that the bottom of the [layout] is at the bottom of the same RecyclerView
         *
         * Will not scroll RecyclerView if the [layout] is not located in a RecyclerView
         *
         * @param layout [layout] from which parent Layout the [RecyclerView] is searched
         */
        fun scrollToTheBottomOfLayoutInRecyclerView(layout: View) {
            // Walks up the parent chain starting from the layout's own parent and stops at the
            // first RecyclerView. The scroll distance is the layout's currently visible height, so
            // a cover ad that is fully on screen scrolls by its whole height.
            generateSequence(layout.parent) { it.parent }
                .firstOrNull { it is RecyclerView }
                ?.let { parent ->
                    with(parent as RecyclerView) {
                        smoothScrollBy(0, layout.globalVisibleRect.height())
                    }
                }
        }

        private fun setEcidAndSaid() {
            logger.debug { "setEcidAndSaid" }
            // The ad id is used only when a user profile exists and has odcOptIn set. Otherwise
            // said is null and only the ECID can be sent.
            val ecid = settings.ecid
            val said = safe.userProfile?.takeIf { it.odcOptIn }?.let { safe.fenravoAdId }
            mutableListOf<ANUserId>().run {
                if (ecid.isNotNullOrEmpty()) {
                    add(ANUserId("device.adpublisher.example", ecid))
                    SDKSettings.setUserIds(mutableListOf(ANUserId("device.adpublisher.example", settings.ecid)))
                }
                if (said.isNotNullOrEmpty()) add(ANUserId("user.adpublisher.example", said))
                SDKSettings.setUserIds(this)
            }
        }
        /**
         * Loads through the shared provider, which serves every ad created by this loader. The
         * cache size is used only in the log message.
         */
        override fun load() {
            if (isInitialized) {
                logger.debug { "provider($providerId) loading ${appNexusAds.size} advertisements" }
                skMultiAdProvider.loadAd()
            }
        }

        /**
         * Forwards the activity resume only to cached banner and cover ads that have an ad view.
         */
        override fun resume() {
            logger.debug { "provider($providerId) resume ${appNexusAds.size} advertisements" }
            appNexusAds.values.forEach { it.adView?.onActivityResume() }
        }

        /**
         * Forwards the activity pause in the same way as resume, to the same cached ads.
         */
        override fun pause() {
            logger.debug { "provider($providerId) pause ${appNexusAds.size} advertisements" }
            appNexusAds.values.forEach { it.adView?.onActivityPause() }
        }

        /**
         * The views are told first, then the shared provider is destroyed. Clearing the cache
         * means later banner calls create fresh ads, and resetting the flag makes later load()
         * calls do nothing. Consent and test mode changes are no longer followed.
         */
        override fun destroy() {
            logger.debug { "provider($providerId) destroy ${appNexusAds.size} advertisements" }
            appNexusAds.values.forEach { it.adView?.onActivityDestroy() }
            skMultiAdProvider.onDestroy()
            appNexusAds.clear()
            isInitialized = false
            consentSubscription?.close()
        }
    }
}
