/*
 * Handles AppNexus SDK callbacks for one ad slot. A successful load sizes the banner to the slot
 * width, clears the failed flag on snapAdView and reports true to onAdLoadingFinished. A failed
 * request sets the flag and reports false. Lazy banners arrive through onLazyAdLoaded and are
 * stored in loadedLazyAdObservable. A subscription that joins it with the attached state then
 * calls loadLazyAd once the view is attached. Sizing is deferred until the ad view has a parent,
 * and non-release builds add long-click listeners to the ad's WebViews.
 */
package fi.hs.android.appnexus

import android.view.Gravity
import android.view.View
import android.webkit.WebView
import com.appnexus.opensdk.AdListener
import com.appnexus.opensdk.AdType
import com.appnexus.opensdk.AdView
import com.appnexus.opensdk.BannerAdView
import com.appnexus.opensdk.NativeAdResponse
import com.appnexus.opensdk.ResultCode
import com.fenravo.android.extensions.forEachChildIf
import com.fenravo.android.extensions.gravity
import com.fenravo.android.isNotNull
import com.fenravo.android.throwIfDebug
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.providers.BuildConfigProvider
import info.ljungqvist.yaol.MutableObservable
import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.Subscription
import info.ljungqvist.yaol.mutableObservable
import mu.KotlinLogging

private val logger = KotlinLogging.logger {}

/**
 * width is the slot width in pixels. densityPixels multiplies the creative size to compare it with
 * that width.
 */
class AppNexusAdListener(
    val buildType: BuildConfigProvider.BuildType,
    val densityPixels: Float,
    val snapAdView: SnapAdView,
    val width: Int,
    var height: Int,
    attachedObservable: Observable<Boolean>,
    val onAdLoadingFinished: ((Boolean) -> Unit)?,
    val remoteConfig: RemoteConfig,
) : AdListener {
    /**
     * Null until onLazyAdLoaded stores a banner, so the subscription below does nothing before
     * then.
     */
    val loadedLazyAdObservable: MutableObservable<BannerAdView?> = mutableObservable<BannerAdView?>(null)
    /**
     * Joining both observables means the load fires whichever comes last, the attach or the lazy
     * banner.
     */
    private val loadLazyAdSubscription: Subscription = attachedObservable
        .join(loadedLazyAdObservable, ::Pair)
        .runAndOnChangeUntilTrue { (attached, loadedLazyAd) ->
            // Loads the lazy banner once the view is attached, skipping video
            // ads; done as soon as loadLazyAd() has been called.
            ((if (attached) loadedLazyAd else null)?.takeIf {
                // A null adResponseInfo gives a null adType, which is not VIDEO, so such a banner
                // is still loaded.
                it.adResponseInfo?.adType != AdType.VIDEO
            }?.loadLazyAd()).isNotNull()
        }

    /**
     * Video ads keep the SDK's own sizing; every other type is fitted to the slot width.
     */
    override fun onAdLoaded(adView: AdView) {
        logger.debug { "onAdLoaded ${adView.inventoryCode} ${adView.creativeWidth}x${adView.creativeHeight} $adView" }
        if (adView.adResponseInfo.adType != AdType.VIDEO) {
            scaleAdAndMaintainAspectRatio(adView, width)
        }
        snapAdView.isFailed = false
        onAdLoadingFinished?.invoke(true)

        // Outside release builds, each WebView in the ad shows its inventory code and creative id
        // on long click.
        if (buildType != BuildConfigProvider.BuildType.RELEASE) {
            adView.forEachChildIf({ it is WebView }) {
                (it as WebView).setOnLongClickListener(
                    AppNexusLongClickListener(
                        "${adView.inventoryCode} ${adView.adResponseInfo.creativeId}"
                    )
                )
            }
        }
    }

    override fun onAdLoaded(adResponse: NativeAdResponse) {
        logger.debug { "onAdLoaded $adResponse" }
    }

    override fun onAdRequestFailed(adView: AdView, resultCode: ResultCode) {
        logger.debug { "onAdRequestFailed ${adView.inventoryCode} ${resultCode.message}" }
        snapAdView.isFailed = true
        onAdLoadingFinished?.invoke(false)
    }

    override fun onAdExpanded(adView: AdView) {
        logger.debug { "onAdExpanded ${adView.inventoryCode}" }
    }

    override fun onAdCollapsed(adView: AdView) {
        logger.debug { "onAdCollapsed ${adView.inventoryCode}" }
    }

    override fun onAdClicked(adView: AdView) {
        logger.debug { "onAdClicked ${adView.inventoryCode}" }
    }

    override fun onAdClicked(adView: AdView, url: String?) {
        logger.debug { "onAdClicked ${adView.inventoryCode}, $url" }
    }

    override fun onAdImpression(adView: AdView) {
        logger.debug { "onAdImpression ${adView.inventoryCode}" }
    }

    /**
     * Only a BannerAdView is published to the observable; any other view type never triggers
     * loadLazyAd.
     */
    override fun onLazyAdLoaded(adView: AdView) {
        logger.debug { "onLazyAdLoaded ${adView.inventoryCode} ${adView.creativeWidth}x${adView.creativeHeight} $adView" }
        if (adView is BannerAdView) {
            loadedLazyAdObservable.value = adView
        } else {
            throwIfDebug("Only BannerAdView should be lazy-loaded")
        }
    }

    /**
     * When the view has no parent yet, a one-shot attach listener reruns this method. A detach
     * before attach removes the listener and drops the pending resize.
     */
    fun scaleAdAndMaintainAspectRatio(adView: AdView, width: Int) {
        if (adView.parent == null) {
            adView.addOnAttachStateChangeListener(
                object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) {
                        logger.debug { "onViewAttachedToWindow" }
                        adView.removeOnAttachStateChangeListener(this)
                        scaleAdAndMaintainAspectRatio(adView = adView, width = width)
                    }
                    override fun onViewDetachedFromWindow(v: View) {
                        logger.debug { "onViewDetachedFromWindow" }
                        adView.removeOnAttachStateChangeListener(this)
                    }
                }
            )
        } else {
            // A zero creative size would make getScale divide by zero, so no layout change is
            // made.
            if (adView.creativeWidth < 1 || adView.creativeHeight < 1) {
                logger.error { "adView width or height is invalid: ${adView.creativeWidth}x${adView.creativeHeight}" }
            } else if (width < 1) {
                logger.error { "width is invalid: $width" }
            } else {
                // With scaling enabled, the height always follows the slot width, even for
                // creatives narrower than the slot.
                if (remoteConfig.ads.adScalingEnabled) { // FEATURE FLAG CONTROLLED CODE START
                    adView.layoutParams.height = getScaledHeight(width, adView)
                } else { // FEATURE FLAG CONTROLLED CODE END
                    // For example, a 300x250 creative at density 2.0 becomes 600 px wide. In a
                    // 1080 px slot it gets 600x500 and is centred. In a 500 px slot it is too
                    // wide, so its height becomes 250 * 500 / 300 = 416.
                    val adViewWidth = adView.creativeWidth * densityPixels
                    if (adViewWidth > width) {
                        adView.layoutParams.height = getScaledHeight(width, adView)
                    } else {
                        val adViewHeight = adView.creativeHeight * densityPixels
                        adView.layoutParams.width = adViewWidth.toInt()
                        adView.layoutParams.height = adViewHeight.toInt()
                        adView.layoutParams.gravity = Gravity.CENTER_HORIZONTAL
                    }
                }
            }
        }
    }

    /**
     * The result is truncated toward zero by toInt, and only the height is set; the width is left
     * unchanged.
     */
    fun getScaledHeight(width: Int, adView: AdView): Int {
        return (adView.creativeHeight * getScale(width.toFloat(), adView)).toInt()
    }

    /**
     * Divides by the raw creative width, not the density-scaled one. For example, a 1080 px slot
     * and a 300-wide creative give 3.6.
     */
    fun getScale(width: Float, adView: AdView): Float = width / adView.creativeWidth
}
