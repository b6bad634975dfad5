package fi.fenravo.kit.sanomakit_advertisement

import android.app.Activity
import android.os.Looper
import android.util.Pair
import com.appnexus.opensdk.AdListener
import com.appnexus.opensdk.AdView
import com.appnexus.opensdk.NativeAdResponse
import com.appnexus.opensdk.ResultCode
import fi.fenravo.kit.sanomakit_advertisement.model.SKAppNexusConfiguration
import fi.fenravo.kit.sanomakit_advertisement.model.SKAppNexusGlobalConfiguration
import fi.fenravo.kit.sanomakit_advertisement.providers.SKAdProviderAppNexus
import fi.fenravo.kit.sanomakit_advertisement.providers.SKMultiAdProviderAppNexus
import fi.fenravo.kit.sanomakit_analytics_base.Engine
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SKAdViewTest {

    @Test
    fun adViewRequestsAnAdWithTheTargetingAndReportsTheFailure() {
        Engine.instance = null
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val failures = mutableListOf<String>()
        val globalConfiguration = SKAppNexusGlobalConfiguration().apply {
            targetingMode = SKAdProviderAppNexus.TargetingMode.BOTH
            setCustomKeyValues(listOf(Pair("section", "news")))
        }
        val configuration = SKAppNexusConfiguration().apply { inventoryCode = "front_top" }
        val provider = SKMultiAdProviderAppNexus(activity, 1234, globalConfiguration)

        val skAdView = SKAdView(activity, null)
        val adView = provider.createAdView(configuration, FailureListener(failures), null, null) as AdView
        skAdView.addView(adView)
        activity.setContentView(skAdView)

        assertTrue(provider.loadAd())
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("front_top", adView.inventoryCode)
        assertEquals(
            listOf(Pair("section", "news"), Pair("kw_section", "news")),
            provider.multiAdRequest.customKeywords
        )
        assertEquals(listOf("front_top: No ad available"), failures)
    }

    private class FailureListener(val failures: MutableList<String>) : AdListener {
        override fun onAdRequestFailed(adView: AdView, resultCode: ResultCode) {
            failures += "${adView.inventoryCode}: ${resultCode.message}"
        }

        override fun onAdLoaded(adView: AdView) = Unit
        override fun onAdLoaded(nativeAdResponse: NativeAdResponse) = Unit
        override fun onAdExpanded(adView: AdView) = Unit
        override fun onAdCollapsed(adView: AdView) = Unit
        override fun onAdClicked(adView: AdView) = Unit
        override fun onAdClicked(adView: AdView, clickUrl: String) = Unit
        override fun onAdImpression(adView: AdView) = Unit
        override fun onLazyAdLoaded(adView: AdView) = Unit
    }
}
