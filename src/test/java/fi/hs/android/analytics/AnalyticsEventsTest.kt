package fi.hs.android.analytics

import android.app.Activity
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.chartbeat.androidsdk.Tracker
import com.squareup.moshi.Moshi
import com.tornerix.androidsdk.aggregator.KruxEventAggregator
import fi.fenravo.kit.sanomakit_analytics_base.Engine
import fi.fenravo.kit.sanomakit_analytics_base.backend.BackendType
import fi.fenravo.kit.sanomakit_base.consent.ConsentManager
import fi.hs.android.analytics.personalization.PageViewSender
import fi.hs.android.common.TestSafe
import fi.hs.android.common.api.analytics.Action
import fi.hs.android.common.api.analytics.ArticleSource
import fi.hs.android.common.api.analytics.Kilkaya
import fi.hs.android.common.api.analytics.PersonalizationAnalytics
import fi.hs.android.common.api.auth.Safe
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.model.AnalyticsMetadata
import fi.hs.android.common.api.model.Article
import fi.hs.android.common.api.network.UrlUtils
import fi.hs.android.common.api.providers.BuildConfigProvider
import fi.hs.android.common.api.providers.CDPProvider
import fi.hs.android.common.api.providers.CdpAppIdProvider
import fi.hs.android.common.api.providers.Consents
import fi.hs.android.common.api.settings.Settings
import fi.hs.android.common.inert
import fi.hs.android.common.settings
import fi.hs.android.common.state.UserEntitlements
import fi.hs.android.common.unused
import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.immutableObservable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class AnalyticsEventsTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val safe = TestSafe()
    private val personalizationCalls = mutableListOf<List<Any?>>()
    private val personalization = Proxy.newProxyInstance(
        PersonalizationAnalytics::class.java.classLoader, arrayOf(PersonalizationAnalytics::class.java)
    ) { _, method, args -> if (method.name == "articleView") personalizationCalls += args.drop(1); null } as PersonalizationAnalytics

    private val metadata = unused<AnalyticsMetadata>(
        "getPageTitle" to "Rain in Helsinki",
        "getPageType" to "article",
        "getCategory" to "news",
        "getSectionHierarchy" to listOf("News", "Domestic"),
    )
    private val article = unused<Article>(
        "getId" to "123",
        "getSectionId" to 7L,
        "getDate" to 1_700_000_000L,
        "getAnalyticsMetadata" to metadata,
    )

    @Before
    fun setUp() {
        startKoin {
            androidContext(context)
            modules(module {
                single<Observable<RemoteConfig>> { immutableObservable(unused()) }
                single<UrlUtils> { unused() }
                single { Moshi.Builder().build() }
            })
        }
        Tracker.trackedViews.clear()
        KruxEventAggregator.pageViews.clear()
        ConsentManager.getInstance().initialize(context)
        Engine.init(context, *BackendType.values())
    }

    @After
    fun tearDown() = stopKoin()

    @OptIn(KoinInternalApi::class)
    private fun builder(appear: Boolean, visibilitySeconds: Long): ArticleViewBuilderImpl {
        val scope = GlobalContext.get().scopeRegistry.rootScope
        return ArticleViewBuilderImpl(
            audienceProject = AudienceProject(scope),
            cdpProvider = unused<CDPProvider>(),
            firebaseEvents = FirebaseEvents(scope),
            kilkaya = unused<Kilkaya>(),
            pageViewSender = PageViewSender(scope),
            personalizationAnalyticsEngine = personalization,
            safe = safe,
            userEntitlements = UserEntitlements.create(safe, settings(context), context),
            article = article,
            source = ArticleSource("frontpage", false, null, null, null, null, false),
            action = Action.Click,
            visibilityTime = visibilitySeconds,
            appear = appear,
        )
    }

    @Test
    fun `an article leaving the screen reaches the kit's trackers and the personalization engine`() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        builder(appear = false, visibilitySeconds = 12).sendAnalytics(activity)

        // The kit sends on its own thread: the page view reaches Krux under the article's id, and
        // Chartbeat takes it as leaving the view, so it tracks no new one.
        val end = System.currentTimeMillis() + 5_000
        while (KruxEventAggregator.pageViews.isEmpty() && System.currentTimeMillis() < end) Thread.sleep(20)
        assertEquals("123", KruxEventAggregator.pageViews.single().attributes.getString("cid"))
        assertEquals(listOf<String>(), Tracker.trackedViews)
        // Personalization learns how long it was read, in which section, and that it was readable.
        assertEquals(listOf<Any?>(12L, "123", 7L, true, ArticleSource("frontpage", false, null, null, null, null, false)), personalizationCalls.single())
    }

    @Test
    @OptIn(KoinInternalApi::class)
    fun `the CDP id in use is the configured one when the config is there from the start`() {
        val koin = koinApplication {
            androidContext(context)
            modules(module {
                single<Observable<RemoteConfig>> { immutableObservable(unused("getAdobeEdgeEnabled" to true)) }
                single<CdpAppIdProvider> { unused("getCdpId" to "edge-app") }
                single { AnalyticsSwitch(this) }
                single<BuildConfigProvider> { inert() }
                single<Settings> { inert() }
                single<Safe> { inert() }
                single<Consents> { inert() }
            })
        }.koin

        assertEquals("edge-app", cdpProvider(koin.scopeRegistry.rootScope).effectiveCdpId)
    }
}
