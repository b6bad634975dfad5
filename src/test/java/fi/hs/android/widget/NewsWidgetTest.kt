package fi.hs.android.widget

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.res.Resources
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import backend.NewsBackend
import com.fenravo.android.time.Timestamp
import com.squareup.moshi.Moshi
import fi.hs.android.common.TestSafe
import fi.hs.android.common.api.config.BackendFlavor
import fi.hs.android.common.api.config.Endpoints
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.db.DbResult
import fi.hs.android.common.api.location.LocationProvider
import fi.hs.android.common.api.location.NamedLocation
import fi.hs.android.common.api.network.CacheControlParams
import fi.hs.android.common.api.network.FinalUrl
import fi.hs.android.common.api.network.NetworkMonitor
import fi.hs.android.common.api.network.pageParams
import fi.hs.android.common.api.providers.ComponentProvider
import fi.hs.android.common.api.providers.WeatherProvider
import fi.hs.android.common.api.settings.Settings
import fi.hs.android.common.network.TemplateUrlHandler
import fi.hs.android.common.settings
import fi.hs.android.common.unused
import fi.hs.android.database.AbstractDatabase
import fi.hs.android.database.Database
import fi.hs.android.database.NetworkHandler
import fi.hs.android.database.NetworkLoader
import fi.hs.android.database.MoshiObservableStorage
import fi.hs.android.database.boa.getLaneItemJsonFactories
import fi.hs.android.database.storage.FileStorage
import fi.hs.android.widget.koin.widgetModule
import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.immutableObservable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class NewsWidgetTest {

    private val backend = NewsBackend().start(0)
    private val appContext = ApplicationProvider.getApplicationContext<Context>()
    private val disk = appContext.cacheDir.resolve("widget-test").apply { deleteRecursively() }

    /** The app's context with the dev backend host pointed at the stand-in's port. */
    private val context = object : ContextWrapper(appContext) {
        private val res = object : Resources(appContext.assets, appContext.resources.displayMetrics, appContext.resources.configuration) {
            override fun getString(id: Int): String = when (id) {
                fi.hs.android.common.api.R.string.backend_boa_dev -> "http://localhost:${backend.port}"
                else -> super.getString(id)
            }
        }
        override fun getResources(): Resources = res
        override fun getApplicationContext(): Context = this
    }

    private fun url(template: String, params: Set<Pair<String, String>> = pageParams()): Observable<FinalUrl> =
        immutableObservable(TemplateUrlHandler(context).formatUrl(template, params, BackendFlavor.DEV, TestSafe()) { "p" })

    /** The content store over the news backend stand-in, as the database tests build it. */
    private fun database(): Database {
        val moshi = Moshi.Builder().apply { getLaneItemJsonFactories().forEach { add(it) } }
            .add(Timestamp.AbsoluteTimeJsonAdapter()).build()
        val online = object : NetworkMonitor {
            override val networkType = NetworkMonitor.NetworkType.UNMETERED
            override val internetAvailableObservable = immutableObservable(true)
        }
        val storage = MoshiObservableStorage(FileStorage { FileStorage.DirAndFilename(disk, it.hashCode().toString()) }, moshi, online) {
            DbResult.Failure.NotReady
        }
        val handler = object : NetworkHandler {
            override fun request(url: FinalUrl, force: Boolean, cacheControl: CacheControlParams, onFail: (String) -> Unit, onSuccess: (String, Long) -> Unit) {
                val connection = URL(url.value).openConnection() as HttpURLConnection
                runCatching { connection.inputStream.bufferedReader().readText() }
                    .onSuccess { onSuccess(it, System.currentTimeMillis() + 60_000) }
                    .onFailure { onFail("Could not complete request for ${url.value}") }
            }
            override fun remove(url: FinalUrl) = Unit
            override fun evictAll() = Unit
        }
        val endpoints = Endpoints(context)
        @Suppress("UNCHECKED_CAST")
        val urls = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AbstractDatabase.UrlLoader::class.java)) { _, method, args ->
            when (method.name) {
                "fromTemplateUrl" -> url(args[0] as String, args.getOrNull(1) as Set<Pair<String, String>>? ?: pageParams())
                "weatherCityUrl" -> url(endpoints.weather.cities)
                else -> error("${method.name} is not used here")
            }
        } as AbstractDatabase.UrlLoader
        val cacheControl = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AbstractDatabase.CacheControlLoader::class.java)) { _, _, _ ->
            CacheControlParams.Overwrite.MAX
        } as AbstractDatabase.CacheControlLoader
        return Database(NetworkLoader(storage, handler), urls, cacheControl) { error("no issues here") }
    }

    @Before
    fun setUp() {
        val db = database()
        startKoin {
            modules(widgetModule.module, module {
                single<Context> { appContext }
                single { db }
                single<Settings> { settings(appContext) }
                single<Observable<RemoteConfig>> {
                    immutableObservable(unused<RemoteConfig>("getHomeScreenWidgetEndpoint" to "boa:/feed/latest?start={start}&count={count}"))
                }
                single<LocationProvider> {
                    unused<LocationProvider>(
                        "getNearestCityObservable" to immutableObservable("Helsinki"),
                        "getDefaultLocation" to unused<NamedLocation>("getName" to "Nowhere"),
                    )
                }
                single<WeatherProvider> { unused() }
                single<ComponentProvider> {
                    Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ComponentProvider::class.java)) { _, method, args ->
                        if (method.name == "createLaunchActivityIntent") Intent("launch").putExtra("articleId", args[1] as String?) else null
                    } as ComponentProvider
                }
            })
        }
    }

    @After
    fun tearDown() {
        stopKoin()
        backend.stop()
    }

    @Test
    fun `the widget lists the latest news from the widget endpoint`() {
        val dataHandler = GlobalContext.get().get<DataHandler>()
        NewsWidget().onEnabled(appContext)
        val end = System.currentTimeMillis() + 20_000
        while (dataHandler.newsItems == null && System.currentTimeMillis() < end) Thread.sleep(20)

        val factory = Robolectric.setupService(WidgetArticlesRemoteViewsService::class.java).onGetViewFactory(null)
        factory.onDataSetChanged()

        assertEquals(5, factory.count)
        val first = factory.getViewAt(0).apply(appContext, null)
        assertEquals("Market square gets a new fountain", first.findViewById<TextView>(R.id.title).text.toString())
        assertEquals("1/5", first.findViewById<TextView>(R.id.counter).text.toString())
        assertEquals("1005".hashCode().toLong(), factory.getItemId(0))
    }

    @Test
    fun `a widget turned off fetches nothing and shows the loading row`() {
        val dataHandler = GlobalContext.get().get<DataHandler>()
        NewsWidget().onDisabled(appContext)
        Thread.sleep(300)

        val factory = Robolectric.setupService(WidgetArticlesRemoteViewsService::class.java).onGetViewFactory(null)
        factory.onDataSetChanged()

        assertEquals(null, dataHandler.newsItems)
        assertEquals(1, factory.count)
        val loading = factory.getViewAt(0).apply(appContext, null)
        assertEquals(appContext.getString(R.string.widget_loading_label), loading.findViewById<TextView>(R.id.title).text.toString())
    }
}
