package fi.hs.android.appnexus

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.appnexus.opensdk.XandrAd
import fi.hs.android.appnexus.koin.appNexusModule
import com.fenravo.android.time.Timestamp
import fi.fenravo.kit.sanomakit_advertisement.model.SKAppNexusGlobalConfiguration
import fi.fenravo.kit.sanomakit_advertisement.providers.SKMultiAdProviderAppNexus
import fi.hs.android.common.api.common.Size
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.providers.AppNexusAdProviderLoader
import fi.hs.android.common.api.providers.BuildConfigProvider
import fi.hs.android.common.api.settings.Settings
import fi.hs.android.common.settings
import fi.hs.android.common.unused
import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.immutableObservable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdSlotTest {

    private lateinit var activity: AppCompatActivity
    private lateinit var settings: Settings
    private val sizes = listOf(object : Size {
        override val width = 300
        override val height = 250
    })

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        settings = settings(activity.application)
        startKoin {
            androidContext(activity.application)
            modules(appNexusModule.module, module {
                single<Settings> { settings }
                single<Observable<RemoteConfig>> { immutableObservable(unused<RemoteConfig>()) }
                single<BuildConfigProvider> { unused() }
                single { AdVisibility(emptySet(), emptySet(), "ad-free") }
            })
        }
        XandrAd.init(1, activity, true) {}
    }

    @After
    fun tearDown() = stopKoin()

    private fun newsFeedAd(onLoadingFinished: (Boolean) -> Unit) =
        GlobalContext.get().get<AppNexusUtils>().getAppNexusAd(
            AppNexusAdProviderLoader.AdvertisementType.BANNER, activity, "/0000/news-app/front/feed01", 0,
            R.layout.appnexus_news_feed_ad, 300, 250, 1000L, onLoadingFinished,
            SKMultiAdProviderAppNexus(activity, 1, SKAppNexusGlobalConfiguration()).also { provider = it },
            sizes, null
        )

    private var provider: SKMultiAdProviderAppNexus? = null

    @Test
    fun `an ad slot that gets no ad collapses`() {
        settings.timeOfFirstLaunch = Timestamp.AbsoluteTime.create(0L)
        val results = mutableListOf<Boolean>()
        val ad = newsFeedAd { results += it }!!
        assertEquals(View.VISIBLE, ad.layout.visibility)
        val snapAdView = ad.layout.snapAdView()!!
        assertEquals("/0000/news-app/front/feed01", snapAdView.inventoryCodeOpt)

        provider!!.loadAd()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(false), results)
        assertEquals(true, snapAdView.isFailed)
        assertEquals(View.GONE, ad.layout.visibility)
    }

    @Test
    fun `no slot is made before the first launch is older than the no-show period, nor for an ad-free user`() {
        assertNull(newsFeedAd {})

        settings.timeOfFirstLaunch = Timestamp.AbsoluteTime.create(0L)
        settings.cdpSegments = setOf("ad-free")
        assertNull(newsFeedAd {})
    }
}
