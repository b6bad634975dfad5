/*
 * Builds an AppNexus app-event listener, decides whether ads may be shown, and reads the placement
 * prefix, the inventory code prefix and the ad view. When an ad sends the "hideplacement" event,
 * the listener marks the given SnapAdView as hidden.
 */
package fi.hs.android.appnexus

import android.content.Context
import android.view.View

import com.appnexus.opensdk.AdView
import com.appnexus.opensdk.AppEventListener
import com.fenravo.android.extensions.isTrue
import com.fenravo.android.time.Duration

import fi.hs.android.common.api.common.Size
import fi.hs.android.common.api.providers.AppNexusProvider
import fi.hs.android.common.api.settings.Settings

import mu.KotlinLogging

val logger = KotlinLogging.logger {}

fun snapEventListener(snapAdView: SnapAdView): AppEventListener {
    return AppEventListener { adView: AdView, name: String, data: String? ->
        logger.debug { "onAppEvent SkAdView ${adView.inventoryCode} $name $data" }
        when (name) {
            "hideplacement" -> {
                logger.debug { "Hide Placement SnapAdView ${adView.inventoryCode}" }
                // Only the "hideplacement" event changes state; every other event name is just
                // logged.
                snapAdView.hidden = true
            }
            else -> {
                logger.warn { "Unknown app event $name. Ignoring" }
            }
        }
    }
}


fun canShowAds(
    settings: Settings,
    advertisementType: AppNexusProvider.AdvertisementType,
    inventoryCode: String,
    adSizes: List<Size>,
    timeBeforeShowingAds: Duration
): Boolean {
    // Checks run in order: an empty code or size list blocks ads, and interstitials skip the time
    // check. For other types, a 3-day elapsed time against a 2-day threshold passes. The threshold
    // in settings wins over the parameter. A missing first-launch time gives null to isTrue.
    return when {
        inventoryCode.isEmpty() -> false
        adSizes.isEmpty() -> false
        advertisementType == AppNexusProvider.AdvertisementType.INTERSTITIAL -> true
        else -> (settings.timeBeforeShowingAds ?: timeBeforeShowingAds).let { threshold ->
            settings.timeOfFirstLaunch?.elapsed?.let { it > threshold }
        }
    }.isTrue()
}

val Context.placementPrefixSeparator get() = getString(R.string.appnexus_placement_prefix_separator)

val Context.inventoryCodePrefix get() = getString(R.string.appnexus_inventory_code_prefix)

fun View.snapAdView() = findViewById<SnapAdView>(R.id.adView)
