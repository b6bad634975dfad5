package fi.hs.android.news

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.res.Resources
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.databinding.MergedDataBinderMapper
import androidx.test.core.app.ApplicationProvider
import backend.NewsBackend
import com.fenravo.android.time.DurationJsonAdapter
import com.fenravo.android.time.Timestamp
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.squareup.moshi.Moshi
import fi.hs.android.appnexus.AdVisibility
import fi.hs.android.common.BrazeHelper
import fi.hs.android.common.TestSafe
import fi.hs.android.common.api.SavedArticlesService
import fi.hs.android.common.inert
import fi.hs.android.common.api.AppRandom
import fi.hs.android.common.api.R
import fi.hs.android.common.api.analytics.Analytics
import fi.hs.android.common.api.analytics.ArticleSource
import fi.hs.android.common.api.config.BackendFlavor
import fi.hs.android.common.api.config.Endpoints
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.db.DbResult
import fi.hs.android.common.api.model.Feed
import fi.hs.android.common.api.network.CacheControlParams
import fi.hs.android.common.api.network.FinalUrl
import fi.hs.android.common.api.network.NetworkMonitor
import fi.hs.android.common.api.network.pageParams
import fi.hs.android.common.api.location.NamedLocation
import fi.hs.android.common.api.network.UrlUtils
import fi.hs.android.common.api.providers.CoverAdLoadingListener
import fi.hs.android.common.api.providers.FileChooserListener
import fi.hs.android.common.api.providers.SegmentProvider
import fi.hs.android.common.api.settings.Settings
import fi.hs.android.common.databinding.PictureLoader
import fi.hs.android.common.network.TemplateUrlHandler
import fi.hs.android.common.settings
import fi.hs.android.common.state.UserEntitlements
import fi.hs.android.database.AbstractDatabase
import fi.hs.android.database.Database
import fi.hs.android.database.MoshiObservableStorage
import fi.hs.android.database.NetworkHandler
import fi.hs.android.database.NetworkLoader
import fi.hs.android.database.boa.getLaneItemJsonFactories
import fi.hs.android.database.storage.FileStorage
import fi.hs.android.recyclerviewsegment.ConstantSegment
import fi.hs.android.recyclerviewsegment.Segment
import fi.hs.android.remoteconfig.conditionProcessor
import fi.hs.android.remoteconfig.getRemoteConfigJsonFactories
import fi.hs.android.remoteconfig.remoteConfig
import fi.hs.android.remoteconfig.remoteConfigDefaults
import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.immutableObservable
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.Module
import org.koin.dsl.module
import java.lang.reflect.Proxy
import java.net.HttpURLConnection
import java.net.URL

/**
 * The news feeds (and the weather) as the app joins them, for the tests: the content store over the local news
 * backend, the shipped remote config defaults, the segment provider building the feed's segments
 * as the app's does, the news binding adapters as the app sets them, and the collaborators of other
 * parts as plain doubles that record what they are asked (the article intent, analytics).
 */
class NewsTestApp(vararg extraModules: Module) {

    val backend = NewsBackend().start(0)
    private val appContext = ApplicationProvider.getApplicationContext<Context>()

    /** The app's context with the dev backend hosts pointed at the stand-in's port. */
    val context = object : ContextWrapper(appContext) {
        private val res = object : Resources(appContext.assets, appContext.resources.displayMetrics, appContext.resources.configuration) {
            override fun getString(id: Int): String = when (id) {
                R.string.backend_boa_dev -> "http://localhost:${backend.port}"
                R.string.endpoint_weather_host_test -> "http://localhost:${backend.port}/weather"
                else -> super.getString(id)
            }
        }
        override fun getResources(): Resources = res
        override fun getApplicationContext(): Context = this
    }

    /** The login state the app's URLs and views see; [sessionToken] is the login stand-in's token while logged in. */
    val safe = TestSafe()
    var sessionToken: String? = null

    /** Calls made to the doubles, by method name, with their arguments. */
    val calls = mutableListOf<Pair<String, List<Any?>>>()

    /** The URLs the content store fetched, in order. */
    val requested = mutableListOf<String>()

    inline fun <reified T> double(crossinline answer: (String, List<Any?>) -> Any? = { _, _ -> null }): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { proxy, method, args ->
            when (method.name) {
                "equals" -> proxy === args?.get(0)
                "hashCode" -> System.identityHashCode(proxy)
                "toString" -> T::class.java.simpleName
                else -> {
                    val arguments = args.orEmpty().toList()
                    synchronized(calls) { calls += method.name to arguments }
                    answer(method.name, arguments)
                }
            }
        } as T

    private val moshi = Moshi.Builder()
        .apply { getLaneItemJsonFactories().forEach { add(it) } }
        .apply { getRemoteConfigJsonFactories().forEach { add(it) } }
        .add(DurationJsonAdapter()).add(Timestamp.AbsoluteTimeJsonAdapter()).build()

    private val online = object : NetworkMonitor {
        override val networkType = NetworkMonitor.NetworkType.UNMETERED
        override val internetAvailableObservable = immutableObservable(true)
    }

    private fun url(template: String, params: Set<Pair<String, String>> = pageParams()): Observable<FinalUrl> =
        immutableObservable(TemplateUrlHandler(context).formatUrl(template, params, BackendFlavor.DEV, safe) { "p" })

    private val endpoints = Endpoints(context)

    private fun weatherParams(location: NamedLocation) =
        pageParams("{latitude}" to location.latitude.toString(), "{longitude}" to location.longitude.toString())

    @Suppress("UNCHECKED_CAST")
    private val urls = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AbstractDatabase.UrlLoader::class.java)) { _, method, args ->
        when (method.name) {
            "fromTemplateUrl" -> url(args[0] as String, args.getOrNull(1) as Set<Pair<String, String>>? ?: pageParams())
            // As the app's URL loader forms them: the location's coordinates fill the weather templates
            "weatherCityUrl" -> url(endpoints.weather.cities)
            "weatherTodayUrl" -> url(endpoints.weather.today, weatherParams(args[0] as NamedLocation))
            "weatherForecastUrl" -> url(endpoints.weather.forecast, weatherParams(args[0] as NamedLocation))
            else -> error("${method.name} is not used here")
        }
    } as AbstractDatabase.UrlLoader

    private val cacheControl = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AbstractDatabase.CacheControlLoader::class.java)) { _, _, _ ->
        CacheControlParams.Overwrite.MAX
    } as AbstractDatabase.CacheControlLoader

    private fun networkLoader(): NetworkLoader {
        val disk = appContext.cacheDir.resolve("news-test").apply { deleteRecursively() }
        val storage = MoshiObservableStorage(FileStorage { FileStorage.DirAndFilename(disk, it.hashCode().toString()) }, moshi, online) {
            DbResult.Failure.NotReady
        }
        val handler = object : NetworkHandler {
            override fun request(url: FinalUrl, force: Boolean, cacheControl: CacheControlParams, onFail: (String) -> Unit, onSuccess: (String, Long) -> Unit) {
                synchronized(requested) { requested += url.value }
                // As the app's authentication interceptor: a marked URL goes without its mark, with the session token.
                val marked = "SNAP_AUTH=" in url.value
                val connection = URL(url.value.replace(Regex("[?&]SNAP_AUTH=[^&]*"), "")).openConnection() as HttpURLConnection
                if (marked) sessionToken?.let { connection.setRequestProperty("SNDP-Authorization", it) }
                runCatching { connection.inputStream.bufferedReader().readText() }
                    .onSuccess { onSuccess(it, System.currentTimeMillis() + 60_000) }
                    .onFailure { onFail("Could not complete request for ${url.value}") }
            }
            override fun remove(url: FinalUrl) = Unit
            override fun evictAll() = Unit
        }
        return NetworkLoader(storage, handler)
    }

    private fun remoteConfig(settings: Settings): RemoteConfig {
        val app = FirebaseApp.getApps(appContext).firstOrNull { it.name == "news-test" } ?: FirebaseApp.initializeApp(
            appContext,
            FirebaseOptions.Builder().setApplicationId("1:0:android:0").setApiKey("local").setProjectId("local").build(),
            "news-test",
        )
        val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance(app)
        val defaultsSet = firebaseRemoteConfig.setDefaultsAsync(remoteConfigDefaults(conditionProcessor(emptyMap(), "1.0.0", "1:0:android:0")))
        while (!defaultsSet.isComplete) Thread.sleep(10)
        val random = object : AppRandom {
            override val longObservable = immutableObservable(1L)
            override fun reset() = Unit
            override val long = 1L
        }
        return remoteConfig(random, appContext, firebaseRemoteConfig, moshi, settings)
    }

    val settings = settings(appContext)
    val config = remoteConfig(settings)
    val db = Database(networkLoader(), urls, cacheControl) { error("no issues here") }
    val analytics: Analytics = double()
    private val urlUtils: UrlUtils = double()

    /** The segments of a feed, built as the app's segment provider builds them. */
    val segmentProvider: SegmentProvider = double { name, args ->
        @Suppress("UNCHECKED_CAST")
        when (name) {
            "createDefaultNewsSegment" -> DefaultNewsSegment(
                db, provider(), args[0] as Observable<RemoteConfig.Page.FeedPage?>, args[1] as ArticleSource.Builder,
                args[2] as Int, args[3] as Int, args[4] as (String) -> Unit, args[5] as FileChooserListener?, args[6] as CoverAdLoadingListener?,
            )
            "createNewsSegment" -> NewsSegment(
                double(), AdVisibility(emptySet(), emptySet(), null), analytics, koinComponentProvider, settings, double(), double(), double(),
                TestSafe(), inert<SavedArticlesService>(), provider(), appContext, (args[0] as Observable<Feed>).map(NewsSegment::SegmentData),
                args[1] as Observable<RemoteConfig.Page?>, args[2] as ArticleSource.Builder, args[3] as Int, args[4] as Int,
                args[5] as Boolean, true, args[6] as (String) -> Unit, args[7] as FileChooserListener?, args[8] as CoverAdLoadingListener?,
                {}, false, immutableObservable(config), cardUtils,
            )
            "createStickyCardsSegment" -> object : ConstantSegment() {
                override val init: Segment.SegmentTransaction.() -> Unit = {}
            }
            else -> null
        }
    }

    private fun provider() = segmentProvider

    /** The feed's first-run cards, as the cards part makes them. */
    private val cardUtils by lazy {
        fi.hs.android.cards.onboardingCardUtils(analytics, double(), immutableObservable(config), settings, urlUtils)
    }

    /** Records the article and front page intents asked for. */
    val koinComponentProvider: fi.hs.android.common.api.providers.ComponentProvider = double { name, args ->
        when (name) {
            "createArticleActivityIntent" -> Intent("article").putExtra("articleId", args[1].toString())
            "createNewsFragment" -> NewsFragment.createFragment(args[0] as String)
            else -> null
        }
    }

    init {
        (DataBindingUtil::class.java.getDeclaredField("sMapper").apply { isAccessible = true }.get(null) as MergedDataBinderMapper)
            .addMapper(DataBinderMapperImpl())
        // As the app sets it (SnapApplication.setDataBindingComponent).
        DataBindingUtil.setDefaultComponent(object : DataBindingComponent {
            override fun getNewsBindingUtils() = NewsBindingUtils(urlUtils) { view, data ->
                onArticleClickAction(view.context, analytics, data)
            }
            override fun getPictureLoader(): PictureLoader = double()
        })
        startKoin {
            modules(module {
                single<Context> { appContext }
                single { settings }
                single<Observable<RemoteConfig>> { immutableObservable(config) }
                single<fi.hs.android.common.api.auth.Safe> { safe }
                single { UserEntitlements.create(get(), get(), appContext) }
                single { db }
                single { BrazeHelper(this) }
                single { analytics }
                single { segmentProvider }
                single { koinComponentProvider }
                single<fi.hs.android.common.api.analytics.PersonalizationAnalytics> { double() }
            }, *extraModules)
        }
    }

    fun stop() {
        stopKoin()
        backend.stop()
    }
}
