package fi.hs.android.issues

import android.app.Application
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
import fi.hs.android.common.BrazeHelper
import fi.hs.android.common.TestSafe
import fi.hs.android.common.api.AppRandom
import fi.hs.android.common.api.EditionId
import fi.hs.android.common.api.R
import fi.hs.android.common.api.auth.Safe
import fi.hs.android.common.api.config.BackendFlavor
import fi.hs.android.common.api.config.Endpoints
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.db.DbResult
import fi.hs.android.common.api.model.BoaPicture
import fi.hs.android.common.api.model.Picture
import fi.hs.android.common.api.network.CacheControlParams
import fi.hs.android.common.api.network.FinalUrl
import fi.hs.android.common.api.network.NetworkMonitor
import fi.hs.android.common.api.network.PictureBaseDir
import fi.hs.android.common.api.network.PictureDownloader
import fi.hs.android.common.api.network.pageParams
import fi.hs.android.common.api.network.pageParamsOfNotNull
import fi.hs.android.common.api.settings.Settings
import fi.hs.android.common.databinding.PictureLoader
import fi.hs.android.common.network.TemplateUrlHandler
import fi.hs.android.common.api.network.Network
import fi.hs.android.common.api.network.UrlUtils
import fi.hs.android.common.laneContentService.RichieTokenProviderFactory
import fi.hs.android.common.settings
import fi.hs.android.common.state.UserEntitlements
import fi.hs.android.database.AbstractDatabase
import fi.hs.android.database.Database
import fi.hs.android.database.EditionDatabase
import fi.hs.android.database.DummyStorage
import fi.hs.android.database.MoshiObservableStorage
import fi.hs.android.database.NetworkHandler
import fi.hs.android.database.NetworkLoader
import fi.hs.android.database.boa.PagedLaneContent
import fi.hs.android.database.boa.getLaneItemJsonFactories
import fi.hs.android.database.boa.issueJsonAdapterFactory
import fi.hs.android.appnexus.AdVisibility
import fi.hs.android.common.UnpersistedSettings
import fi.hs.android.common.api.providers.DataBindingComponentsProvider
import fi.hs.android.edition.EditionActivity
import fi.hs.android.recyclerviewsegment.observableSegment
import fi.hs.android.richiead.koin.richieModule
import fi.hs.android.issues.koin.issuesModule
import fi.hs.android.lanecontentservice.koin.laneContentServiceModule
import fi.hs.android.remoteconfig.conditionProcessor
import fi.hs.android.remoteconfig.getRemoteConfigJsonFactories
import fi.hs.android.remoteconfig.remoteConfig
import fi.hs.android.remoteconfig.remoteConfigDefaults
import fi.selbenix.ads.AdManager
import fi.selbenix.editions.EditionsHolder
import fi.selbenix.ads.interfaces.AppdataNetworking
import fi.selbenix.common.StorageOption
import fi.selbenix.common.appconfig.UrlProvider
import fi.selbenix.common.urldownload.URLDownloadQueue
import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.immutableObservable
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import java.lang.reflect.Proxy
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import java.net.HttpURLConnection
import java.net.URL

/**
 * The editions part as the app joins it, for the tests: the issues and lane content modules in
 * Koin over a content store and edition store that read the local news backend, and the
 * collaborators of other parts as plain doubles that record what they are asked (the paywall
 * dialog, analytics, the edition reader's intent).
 */
class EditionsTestApp(safe: Safe = TestSafe(null)) {

    val backend = NewsBackend().start(0)
    private val appContext = ApplicationProvider.getApplicationContext<Context>()

    /** The app's context with the dev backend host setting pointed at the stand-in's port. */
    private val context = object : ContextWrapper(appContext) {
        private val res = object : Resources(appContext.assets, appContext.resources.displayMetrics, appContext.resources.configuration) {
            override fun getString(id: Int): String =
                if (id == R.string.backend_boa_dev) "http://localhost:${backend.port}" else super.getString(id)
        }
        override fun getResources(): Resources = res
        override fun getApplicationContext(): Context = this
    }

    /** Calls made to the doubles, by method name, with their arguments. */
    val calls = mutableListOf<Pair<String, List<Any?>>>()

    /** The pictures the edition download stored. */
    val storedPictures = mutableListOf<String>()

    private inline fun <reified T> double(crossinline answer: (String, List<Any?>) -> Any? = { _, _ -> null }): T =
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

    /**
     * The sign-in service's answer to the editions token request: a logged-in reader's token is
     * [READER_TOKEN] (what the editions backend lets in is the test's to grant), anyone else gets 401.
     */
    private fun signIn(safe: Safe): Network = object : Network {
        override fun async(request: Request, callback: (Network.Result) -> Unit): Network = apply { callback(sync(request)) }

        override fun sync(request: Request): Network.Result {
            val loggedIn = safe.isLoggedIn
            val response = Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(if (loggedIn) 200 else 401).message("")
                .body((if (loggedIn) "{\"richieToken\": \"$READER_TOKEN\", \"tokenDuration\": 300}" else "{}").toResponseBody()).build()
            return if (loggedIn) Network.Result.Response.Success(response, request) else Network.Result.Response.Failure(response, request)
        }
    }

    /** As the app builds it (createMoshi). */
    private val moshi = Moshi.Builder()
        .add(issueJsonAdapterFactory())
        .apply { getLaneItemJsonFactories().forEach { add(it) } }
        .apply { getRemoteConfigJsonFactories().forEach { add(it) } }
        .add(DurationJsonAdapter()).add(Timestamp.AbsoluteTimeJsonAdapter()).build()

    private val online = object : NetworkMonitor {
        override val networkType = NetworkMonitor.NetworkType.UNMETERED
        override val internetAvailableObservable = immutableObservable(true)
    }

    private fun url(template: String, params: Set<Pair<String, String>> = pageParams()): Observable<FinalUrl> =
        immutableObservable(TemplateUrlHandler(context).formatUrl(template, params, BackendFlavor.DEV, TestSafe()) { "p" })

    private val endpoints = Endpoints(context)

    @Suppress("UNCHECKED_CAST")
    private val urls = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AbstractDatabase.UrlLoader::class.java)) { _, method, args ->
        when (method.name) {
            "papersUrl" -> url(endpoints.boa.papers)
            "archiveUrl" -> url(endpoints.boa.archive)
            "archiveAvailabilityUrl" -> url(endpoints.boa.archiveAvailability, pageParams("{group}" to args[0] as String))
            "editionUrl" -> url(endpoints.boa.edition, pageParams("{id}" to args[0] as String))
            "editionByPathUrl" -> url(endpoints.boa.editionByPath, pageParams("{editionType}" to args[0] as String, "{editionPath}" to args[1] as String))
            "pagedLaneContentUrl" -> (args[0] as PagedLaneContent.Filter).let { filter ->
                url(filter.paper.url, pageParamsOfNotNull("{start}" to args[1], "{count}" to args[2],
                    "{year}" to filter.year, "{month}" to filter.month, "{day}" to filter.day))
            }
            else -> error("${method.name} is not used here")
        }
    } as AbstractDatabase.UrlLoader

    private val cacheControl = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AbstractDatabase.CacheControlLoader::class.java)) { _, _, _ ->
        CacheControlParams.Overwrite.MAX
    } as AbstractDatabase.CacheControlLoader

    private fun networkLoader(): NetworkLoader {
        val storage = MoshiObservableStorage(DummyStorage(), moshi, online) { DbResult.Failure.NotReady }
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
        return NetworkLoader(storage, handler)
    }

    private fun remoteConfig(settings: Settings): RemoteConfig {
        val app = FirebaseApp.getApps(appContext).firstOrNull { it.name == "editions-test" } ?: FirebaseApp.initializeApp(
            appContext,
            FirebaseOptions.Builder().setApplicationId("1:0:android:0").setApiKey("local").setProjectId("local").build(),
            "editions-test",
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

    /** The ad stand-in as the app's ad module makes it (its factory is private to it). */
    private fun adManager(): AdManager = AdManager::class.java.getDeclaredMethod(
        "create", Application::class.java, String::class.java, StorageOption::class.java, AppdataNetworking::class.java, Boolean::class.javaPrimitiveType
    ).apply { isAccessible = true }.invoke(null, appContext, "test", StorageOption.values().first(), AppdataNetworking(URLDownloadQueue("editions-test", appContext)), false) as AdManager

    init {
        // The app's merged data binding mapper (app part) reaches the issues and edition mappers the same way.
        (DataBindingUtil::class.java.getDeclaredField("sMapper").apply { isAccessible = true }.get(null) as MergedDataBinderMapper).apply {
            addMapper(DataBinderMapperImpl())
            addMapper(fi.hs.android.edition.DataBinderMapperImpl())
        }
        DataBindingUtil.setDefaultComponent(object : DataBindingComponent {
            override fun getPictureLoader(): PictureLoader = double()
        })
        // The editions SDK's app data host setting, pointed at the backend stand-in
        resetEditionsSdk("http://127.0.0.1:${backend.port}/editions")
        val settings = settings(appContext)
        val config = remoteConfig(settings)
        val loader = networkLoader()
        startKoin {
            modules(issuesModule.module, laneContentServiceModule.module, richieModule.module, module {
                single<Context> { appContext }
                single { moshi }
                single<NetworkMonitor> { online }
                single { settings }
                single<Observable<RemoteConfig>> { immutableObservable(config) }
                single { safe }
                single { UserEntitlements.create(get(), get(), appContext) }
                single { Database(loader, urls, cacheControl) { get() } }
                single { EditionDatabase(loader, urls, cacheControl) }
                single { BrazeHelper(this) }
                single<fi.hs.android.common.api.analytics.Analytics> { double() }
                single<fi.hs.android.common.api.auth.SafeDialogs> { double() }
                single<fi.hs.android.common.api.providers.DialogProvider> { double() }
                single<fi.hs.android.common.api.providers.TooltipProvider> { double { _, _ -> false } }
                // The news part's list of a section's teasers, as an empty segment over the section's feed
                single<fi.hs.android.common.api.providers.SegmentProvider> {
                    double { name, args -> if (name == "createNewsSegment") observableSegment(args[0] as Observable<Any?>) {} else null }
                }
                // What the edition reader needs of the app and the ad parts
                single<DataBindingComponentsProvider> { double { _, _ -> object : DataBindingComponent { override fun getPictureLoader(): PictureLoader = double() } } }
                single { UnpersistedSettings() }
                single { AdVisibility(emptySet(), emptySet(), null) }
                single<fi.hs.android.common.api.providers.ComponentProvider> {
                    double { name, args ->
                        if (name == "createEditionActivityIntent") EditionActivity.createIntent(appContext, settings, args[1] as EditionId) else null
                    }
                }
                // The editions SDK's collaborators, for the facsimile manager the downloads hold
                single { adManager() }
                single {
                    val urls = double<UrlUtils> { _, _ -> FinalUrl("http://127.0.0.1:${backend.port}/safe/richie-token") }
                    RichieTokenProviderFactory(get(), moshi, signIn(safe), get(), get(), urls, appContext)
                }
                single<PictureDownloader> {
                    object : PictureDownloader {
                        override fun sync(picture: BoaPicture, destinationFolder: PictureBaseDir, square: Boolean): Boolean {
                            synchronized(storedPictures) { storedPictures += picture.id }
                            return true
                        }
                    }
                }
            })
        }
    }

    fun stop() {
        stopKoin()
        backend.stop()
        resetEditionsSdk(DEFAULT_APPDATA_BASE_URL)
    }

    /**
     * The editions SDK is one per process, as in the app, and builds its app data address once: the
     * facsimile manager of each test's app makes its own, for [appdataBaseUrl].
     */
    private fun resetEditionsSdk(appdataBaseUrl: String?) {
        EditionsHolder.instance = null
        UrlProvider.appdataBaseUrl = appdataBaseUrl
        val url = UrlProvider::class.java.getDeclaredField("appconfigUrl\$delegate").apply { isAccessible = true }.get(null)
        val build = UrlProvider::class.java.getDeclaredMethod("appconfigUrl_delegate\$lambda\$0").apply { isAccessible = true }
        fun field(name: String) = url.javaClass.getDeclaredField(name).apply { isAccessible = true }
        field("initializer").set(url, { build.invoke(null) })
        field("_value").set(url, Class.forName("kotlin.UNINITIALIZED_VALUE").getField("INSTANCE").get(null))
    }

    companion object {
        private val DEFAULT_APPDATA_BASE_URL = UrlProvider.appdataBaseUrl

        /** The editions token the sign-in service gives a logged-in reader. */
        const val READER_TOKEN = "reader-editions-token"
    }
}
