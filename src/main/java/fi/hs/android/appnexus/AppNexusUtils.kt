/*
 * Builds AppNexus ad views and their SDK configuration for the app. getAppNexusAd is the entry
 * point: it asks AdVisibility whether ads may be shown, inflates the ad layout, configures the
 * SnapAdView inside it, builds an SKAppNexusConfiguration with createAdConfig and hands both to
 * the provider. The provider's ad view is placed in the SnapAdView, together with an
 * AppNexusAdListener and an app-event listener that can hide the placement. The remote config,
 * settings, build type and screen density are injected from a Koin scope and read on each call.
 * Cover ads additionally record the time they were shown in Settings.
 */
package fi.hs.android.appnexus

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.appnexus.opensdk.ANClickThroughAction
import com.appnexus.opensdk.AdSize
import com.appnexus.opensdk.AppEventListener
import com.fenravo.android.extensions.coerceIntRange
import com.fenravo.android.extensions.isNotNullOrEmpty
import com.fenravo.android.extensions.withTheme
import fi.hs.android.common.api.common.Size
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.providers.AppNexusAd
import fi.hs.android.common.api.providers.AppNexusAdProviderLoader
import fi.hs.android.common.api.providers.BuildConfigProvider
import fi.hs.android.common.api.settings.Settings
import fi.fenravo.kit.sanomakit_advertisement.AdvertisementType
import fi.fenravo.kit.sanomakit_advertisement.SKAdException
import fi.fenravo.kit.sanomakit_advertisement.SKAdViewAlignment
import fi.fenravo.kit.sanomakit_advertisement.model.SKAppNexusConfiguration
import fi.fenravo.kit.sanomakit_advertisement.providers.SKMultiAdProviderAppNexus
import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.mutableObservable
import kotlin.math.min
import org.koin.android.ext.koin.androidApplication
import org.koin.core.scope.Scope
import com.fenravo.android.time.Timestamp
import mu.KotlinLogging

private val logger = KotlinLogging.logger { }

/**
 * Stores the current absolute time as the moment the last cover ad was shown.
 */
fun setCoverAdShown(settings: Settings) {
    settings.timeOfLastCoverAd = Timestamp.AbsoluteTime.now()
}


val Context.placementPrefixSeparator: String
    get() = getString(R.string.appnexus_placement_prefix_separator)


val Context.inventoryCodePrefix: String
    get() = getString(R.string.appnexus_inventory_code_prefix)

@Suppress("TooManyFunctions", "LongParameterList")

class AppNexusUtils(scope: Scope) {

    // These four values are resolved lazily from the Koin scope the first time each is read.
    val remoteConfig: Observable<RemoteConfig> by scope.inject()
    val settings: Settings by scope.inject()
    val buildConfigProvider: BuildConfigProvider by scope.inject()
    val adVisibility: AdVisibility by scope.inject()
    // Read once at construction and passed to every AppNexusAdListener this instance creates.
    val displayDensityPixels: Float = scope.androidApplication().resources.displayMetrics.density

    // Returns null when ads are not allowed or the SDK throws SKAdException; otherwise returns the
    // inflated layout with a destroy callback. Precondition: the layout behind layoutResId must
    // contain a SnapAdView, because every snapAdView()!! here throws if there is none.
    fun getAppNexusAd(
        advertisementType: AppNexusAdProviderLoader.AdvertisementType,
        activity: AppCompatActivity,
        inventoryCode: String,
        layoutMarginStart: Int,
        layoutResId: Int,
        layoutWidth: Int,
        layoutHeight: Int,
        transitionDurationValue: Long,
        onLoadingFinished: ((Boolean) -> Unit)?,
        provider: SKMultiAdProviderAppNexus,
        sizes: List<Size>,
        forcedTheme: Int?
    ): AppNexusAd? {
        logger.debug { "getView advertisementType: $advertisementType inventoryCode: $inventoryCode" }

        // The check uses the no-show period from the current remote config value, so a changed
        // config affects the next call.
        if (!adVisibility.canShowAds(
                settings,
                advertisementType,
                inventoryCode,
                sizes,
                remoteConfig.value.onboarding.ads.noShowPeriod)
        ) {
            return null
        }

        // A non-null forcedTheme wraps the inflater so the ad layout inflates with that theme.
        val restyledInflater =
            forcedTheme?.let { LayoutInflater.from(activity).withTheme(it) }
                ?: LayoutInflater.from(activity)
        val container = LinearLayout(activity)
        // The container only supplies LinearLayout layout params; attachToRoot is false, so the
        // view is not added to it, and the cast below relies on that.
        val bannerView = restyledInflater.inflate(
            layoutResId, container, false
        )

        val params = bannerView.layoutParams as LinearLayout.LayoutParams
        params.marginStart = layoutMarginStart
        params.width = layoutWidth
        bannerView.layoutParams = params


        // If mediafile is too large, the image will be drawn outside of the given aspect ratio
        // so lets limit the size with constraint layout
        if (bannerView is ConstraintLayout
            && advertisementType == AppNexusAdProviderLoader.AdvertisementType.COVER
            && layoutHeight > 0) {
            // For cover ads in a ConstraintLayout, the SnapAdView height may shrink but never
            // exceeds layoutHeight. For example, with layoutHeight 600 a taller creative is capped
            // at 600 px.
            bannerView.setConstraintSet(ConstraintSet().apply {
                constrainHeight(bannerView.snapAdView()!!.id, ConstraintSet.MATCH_CONSTRAINT)
                constrainMaxHeight(
                    bannerView.snapAdView()!!.id,
                    layoutHeight)
                constrainWidth(bannerView.snapAdView()!!.id, ConstraintLayout.LayoutParams.MATCH_PARENT)
            })
        }

        bannerView.snapAdView()!!.apply {
            inventoryCodeOpt = inventoryCode
            layoutOpt = bannerView
            // Swiping is enabled only for BANNER, so COVER and INTERSTITIAL ads get false.
            swipingEnabled = advertisementType == AppNexusAdProviderLoader.AdvertisementType.BANNER
        }

        val config = createAdConfig(
            advertisementType,
            activity,
            inventoryCode,
            layoutWidth,
            layoutHeight,
            transitionDurationValue,
            sizes)

        try {
            logger.debug { "createAdView ${config.inventoryCode}" }
            // Shared between the listener and the returned AppNexusAd, whose destroy callback sets
            // it to true.
            val destroyCalled = mutableObservable(false)

            val adView = provider.createAdView(
                config,
                AppNexusAdListener(buildConfigProvider.buildType,
                    displayDensityPixels,
                    bannerView.snapAdView()!!,
                    layoutWidth,
                    layoutHeight,
                    destroyCalled,
                    onLoadingFinished,
                    remoteConfig.value),
                createSnapEventListener(bannerView.snapAdView()!!),
                ANClickThroughAction.OPEN_DEVICE_BROWSER)
            // The SDK view lives inside the SnapAdView, which sits inside the inflated layout that
            // is returned.
            bannerView.snapAdView()!!.addView(adView)

            logger.debug { "SnapAdView $inventoryCode created" }

            // The cover timestamp is saved only after the ad view was created; a thrown
            // SKAdException skips it.
            if (advertisementType == AppNexusAdProviderLoader.AdvertisementType.COVER) {
                logger.debug { "setting cover ad shown" }
                setCoverAdShown(settings)
            }
            return AppNexusAd(bannerView) { destroyCalled.value = true }
        } catch (e: SKAdException) {
            logger.error(e) { "Error during createAdView" }
            return null
        }
    }

    // Builds prefix + separator, then optional category + separator, then suffix, then an optional
    // two-digit id. For example, with prefix "p" and separator "_", the inputs category "news",
    // suffix "top" and adId 3 give "p_news_top03".
    fun getInventoryCode(context: Context, pageCategory: String?, suffix: String, adId: Int?): String {
        return buildString {
            val prefix = context.inventoryCodePrefix
            val prefixSeparator = context.placementPrefixSeparator
            append("$prefix$prefixSeparator")
            pageCategory?.let { append("$it$prefixSeparator") }
            append(suffix)
            adId?.let { append(String.format("%02d", it)) }
        }
    }

    // Maps the app ad type and the remote config into an SDK configuration, and lets debug
    // settings override the creative id and the inventory code.
    fun createAdConfig(
        advertisementType: AppNexusAdProviderLoader.AdvertisementType,
        activity: AppCompatActivity,
        inventoryCode: String,
        layoutWidth: Int,
        layoutHeight: Int,
        transitionDurationValue: Long,
        adSizes: List<Size>
    ): SKAppNexusConfiguration {
        // Each configured video size is scaled down to fit the layout and converted to dp; a size
        // missing from the config stays null.
        val videoAdSizes = remoteConfig.value.ads.videoAdSizes
        val portraitBannerVideoPlayerSize =
            videoAdSizes?.portrait?.scale(layoutWidth, layoutHeight)?.pixelsToDp(activity)
        val squareBannerVideoPlayerSize =
            videoAdSizes?.square?.scale(layoutWidth, layoutHeight)?.pixelsToDp(activity)
        val landscapeBannerVideoPlayerSize =
            videoAdSizes?.landscape?.scale(layoutWidth, layoutHeight)?.pixelsToDp(activity)

        val config = SKAppNexusConfiguration()

        val coverAd = remoteConfig.value.ads.coverAd
        config.advertisementType = when (advertisementType) {
            AppNexusAdProviderLoader.AdvertisementType.BANNER -> AdvertisementType.BANNER
            // Cover ads use the SDK banner type; they differ from banners only through lazy
            // loading, the height constraint and the cover timestamp.
            AppNexusAdProviderLoader.AdvertisementType.COVER -> AdvertisementType.BANNER
            AppNexusAdProviderLoader.AdvertisementType.INTERSTITIAL -> AdvertisementType.INTERSTITIAL
        }
        // Delays are converted to seconds and coerced into Int range, and fall back to 0 when
        // there is no cover-ad config.
        config.interstitialCloseButtonDelay = coverAd?.closeButtonDelay?.toSeconds?.coerceIntRange() ?: 0
        config.interstitialAutoCloseDelay = coverAd?.autoCloseDelay?.toSeconds?.coerceIntRange() ?: 0
        config.adSizes = adSizes.map { AdSize(it.width, it.height) }
        config.alignment = SKAdViewAlignment.CENTER
        config.isAllowNativeDemand = true
        config.enableCustomMacro = false
        config.isEnableNativeRendering = true
        config.isLandingPageLoadsInBackground = false
        config.isExpandToFitScreenWidth = false
        config.isResizeToFitContainer = true
        config.isShouldServePSAs = false
        // Lazy loading is off only for cover ads.
        config.isEnableLazyLoadForBanner = advertisementType != AppNexusAdProviderLoader.AdvertisementType.COVER
        config.transitionDuration = transitionDurationValue
        config.isAllowVideoDemand = true
        config.isShowTopBar = false
        config.isShowClickThroughControl = false
        config.portraitBannerVideoPlayerSize = portraitBannerVideoPlayerSize
        config.squareBannerVideoPlayerSize = squareBannerVideoPlayerSize
        config.landscapeBannerVideoPlayerSize = landscapeBannerVideoPlayerSize

        // A non-numeric debug creative id is logged and ignored, so forceCreativeId keeps its
        // default.
        settings.debugAppNexusCreativeId?.let { creaId ->
            try {
                config.forceCreativeId = creaId.toInt()
                logger.debug { "Forcing creative id to $creaId" }
            } catch (e: NumberFormatException) {
                logger.error(e) { "Forced creative id invalid: $creaId" }
            }
        }
        // A non-empty debug inventory code replaces the caller's code entirely.
        val debugInventoryCode = settings.debugAppNexusInventoryCode
        if (debugInventoryCode.isNotNullOrEmpty()) {
            logger.debug { "Forcing inventoryCode to $debugInventoryCode" }
            config.inventoryCode = debugInventoryCode
        } else {
            config.inventoryCode = inventoryCode
        }
        return config
    }

    // Uses the smaller of the width and height ratios so the aspect ratio is kept, and never
    // scales up. For example, 300x250 into 600x300 gives min(2, 1.2) ≥ 1, so it stays 300x250,
    // while into 150x250 it gives 0.5, so 150x125. Adding 0.5f rounds to the nearest integer.
    fun Size.scale(maxWidth: Int, maxHeight: Int): AdSize {
        val scale = min(
            maxWidth.toFloat() / this.width,
            maxHeight.toFloat() / this.height
        )

        return if (scale >= 1) {
            AdSize(this.width, this.height)
        } else {
            AdSize(
                (this.width * scale + 0.5f).toInt(),
                (this.height * scale + 0.5f).toInt()
            )
        }
    }

    // Divides by the display density and truncates, so at density 2.0 a size of 301x250 px becomes
    // 150x125.
    fun AdSize.pixelsToDp(context: Context): AdSize {
        val density = context.resources.displayMetrics.density
        return AdSize(
            (this.width() / density).toInt(),
            (this.height() / density).toInt()
        )
    }

    fun createSnapEventListener(snapAdView: SnapAdView) =
        AppEventListener { adView, name, data ->
            logger.debug { "onAppEvent SkAdView ${adView.inventoryCode} $name $data" }
            // Only the "hideplacement" event is handled; it hides the SnapAdView captured when
            // this listener was created, and every other event name is logged and ignored.
            if (name == "hideplacement") {
                logger.debug { "Hide Placement SnapAdView ${adView.inventoryCode}" }
                snapAdView.isHidden = true
            } else {
                logger.warn { "Unknown app event $name. Ignoring" }
            }
        }
}
