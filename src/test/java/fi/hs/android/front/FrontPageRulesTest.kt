package fi.hs.android.front

import android.content.Intent
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.front.FrontActivity.Companion.openFragment
import fi.hs.android.front.FrontActivity.Companion.openFragmentById
import fi.hs.android.front.FrontActivity.Companion.openFragmentByName
import fi.hs.android.fronttopcenterwidget.FrontTopCenterWidgetData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** How the front screen picks the page an intent opens, and the widget shown in its toolbar. */
@RunWith(RobolectricTestRunner::class)
class FrontPageRulesTest {

    private fun page(id: String, name: String = id, widgets: List<RemoteConfig.Page.TopBarWidget> = emptyList(),
                     feature: RemoteConfig.Page.FeatureType? = null): RemoteConfig.Page = object : RemoteConfig.Page.FeaturePage() {
        override val id = id
        override val name = name
        override var description: String? = null
        override val topBarWidgets = widgets
        override val splitTestVariant: String? = null
        override val featureType = feature ?: RemoteConfig.Page.FeatureType.WEATHER
        override fun isFeature(featureType: RemoteConfig.Page.FeatureType) = featureType == this.featureType
        override fun isFeed(feedType: RemoteConfig.Page.FeedType) = false
    }

    private val papers = page("papers", "Lehdet", feature = RemoteConfig.Page.FeatureType.PAPERS)
    private val weather = page("weather", "Sää")
    private val pages =
        object : RemoteConfig.Pages, Set<RemoteConfig.Page> by setOf(papers, weather) {
            override fun pageById(id: String) = firstOrNull { it.id == id }
            override fun feedPage(id: String): RemoteConfig.Page.FeedPage? = null
            override fun feedPages(feedType: RemoteConfig.Page.FeedType) = emptyList<RemoteConfig.Page.FeedPage>()
            override fun featurePages(featureType: RemoteConfig.Page.FeatureType) =
                filterIsInstance<RemoteConfig.Page.FeaturePage>().filter { it.featureType == featureType }
            override fun linkPage(id: String): RemoteConfig.Page.Link? = null
        }

    /** The finder as the activity makes it; the activity (with nothing injected) serves only the podcasts page. */
    private fun find(intent: Intent?) = FrontActivityPageFromIntentFinder(intent, activity)(pages)

    private val activity = org.koin.core.context.startKoin {
        modules(org.koin.dsl.module {
            single<info.ljungqvist.yaol.Observable<RemoteConfig>> { info.ljungqvist.yaol.immutableObservable(fi.hs.android.common.inert<RemoteConfig>()) }
        })
    }.let { FrontActivity() }

    @org.junit.After
    fun tearDown() = org.koin.core.context.stopKoin()

    @Test
    fun `an intent opens the marker's page first, then the page by name, then by id`() {
        assertEquals(papers, find(Intent().apply { openFragment = "PAPERS_OPEN"; openFragmentById = "weather" }))
        assertEquals(weather, find(Intent().apply { openFragmentByName = "Sää"; openFragmentById = "papers" }))
        // An unknown name still lets the id be tried; blank extras count as absent
        assertEquals(papers, find(Intent().apply { openFragmentByName = "Nothing"; openFragmentById = "papers" }))
        assertNull(find(Intent().apply { openFragmentById = " " }))
        assertNull(find(null))
    }

    @Test
    fun `the toolbar widget follows the page's widgets in order, and the subscribe button needs the flag`() {
        val both = page("p", widgets = listOf(RemoteConfig.Page.TopBarWidget.NYT, RemoteConfig.Page.TopBarWidget.VISIO))
        assertEquals(FrontTopCenterWidgetData.Type.HS_VISIO_LOGO, TopCenterWidgetTypeResolver(both, false))
        val subscribe = page("s", widgets = listOf(RemoteConfig.Page.TopBarWidget.SUBSCRIPTION_BUTTON))
        assertEquals(FrontTopCenterWidgetData.Type.SUBSCRIBE_BUTTON, TopCenterWidgetTypeResolver(subscribe, true))
        assertEquals(FrontTopCenterWidgetData.Type.TEXT, TopCenterWidgetTypeResolver(subscribe, false))
        assertEquals(FrontTopCenterWidgetData.Type.TEXT, TopCenterWidgetTypeResolver(null, true))
    }
}
