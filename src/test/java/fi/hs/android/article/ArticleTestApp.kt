package fi.hs.android.article

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.databinding.MergedDataBinderMapper
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import backend.NewsBackend
import com.fenravo.android.time.DurationJsonAdapter
import com.fenravo.android.time.Timestamp
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.squareup.moshi.Moshi
import fi.fenravo.snap.app.koin.ArticleMediaGalleryIntent
import fi.fenravo.snap.app.koin.ArticlePictureDir
import fi.fenravo.snap.app.koin.PictureLoaderImpl
import fi.hs.android.appnexus.AdVisibility
import fi.hs.android.article.koin.articleModule
import fi.hs.android.article.persistence.koin.articlePersistenceModule
import fi.hs.android.common.TestSafe
import fi.hs.android.common.UnpersistedSettings
import fi.hs.android.common.api.AppRandom
import fi.hs.android.common.api.ArticleId
import fi.hs.android.common.api.EditionId
import fi.hs.android.common.api.InForegroundStateHolder
import fi.hs.android.common.api.R
import fi.hs.android.common.api.SavedArticlesService
import fi.hs.android.common.api.analytics.ArticleSource
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.db.DbResult
import fi.hs.android.common.api.model.BoaPicture
import fi.hs.android.common.api.network.CacheControlParams
import fi.hs.android.common.api.network.FinalUrl
import fi.hs.android.common.api.network.NetworkMonitor
import fi.hs.android.common.api.network.PictureBaseDir
import fi.hs.android.common.api.network.PictureDownloader
import fi.hs.android.common.api.network.pageParams
import fi.hs.android.common.api.providers.ComponentProvider
import fi.hs.android.common.api.providers.DataBindingComponentsProvider
import fi.hs.android.common.api.providers.SegmentProvider
import fi.hs.android.common.api.settings.Settings
import fi.hs.android.common.databinding.PictureLoader
import fi.hs.android.common.inert
import fi.hs.android.common.network.urlUtils
import fi.hs.android.common.settings
import fi.hs.android.common.state.UserEntitlements
import fi.hs.android.common.utils.ImageUtils
import fi.hs.android.database.AbstractDatabase
import fi.hs.android.database.Database
import fi.hs.android.database.DummyStorage
import fi.hs.android.database.MoshiObservableStorage
import fi.hs.android.database.NetworkHandler
import fi.hs.android.database.NetworkLoader
import fi.hs.android.database.boa.getLaneItemJsonFactories
import fi.hs.android.database.boa.issueJsonAdapterFactory
import fi.hs.android.mediagallery.NormalArticleMediaGallery
import fi.hs.android.mediagallery.koin.mediaGalleryModule
import fi.hs.android.remoteconfig.conditionProcessor
import fi.hs.android.remoteconfig.getRemoteConfigJsonFactories
import fi.hs.android.remoteconfig.remoteConfig
import fi.hs.android.remoteconfig.remoteConfigDefaults
import fi.hs.android.richiead.koin.richieModule
import fi.selbenix.ads.AdManager
import fi.selbenix.ads.interfaces.AppdataNetworking
import fi.selbenix.common.StorageOption
import fi.selbenix.common.urldownload.URLDownloadQueue
import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.immutableObservable
import info.ljungqvist.yaol.mutableObservable
import org.junit.Assert.assertTrue
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.lang.reflect.Proxy
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/**
 * The article part as the app joins it, for the tests: the article, stored-article and media
 * gallery modules in Koin over a content store that reads the local news backend, the article
 * pages' data binding component with the app's picture loader, and the collaborators of other
 * parts (analytics, dialogs, ads that serve nothing, the news lanes) as plain doubles.
 */
class ArticleTestApp(val safe: TestSafe = TestSafe()) {

    val backend = NewsBackend().start(0)
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /** The app's context with the backend host settings pointed at the stand-in's port. */
    val context = object : ContextWrapper(app) {
        private val res = object : Resources(app.assets, app.resources.displayMetrics, app.resources.configuration) {
            override fun getString(id: Int): String =
                if (id == R.string.backend_boa_prod || id == R.string.backend_boa_dev) "http://localhost:${backend.port}"
                else super.getString(id)
        }
        override fun getResources(): Resources = res
        override fun getApplicationContext(): Context = this
    }

    /** Whether the device is online; the tests switch it off to read offline. */
    val online = mutableObservable(true)

    /** The ids the reader has saved (the saved-articles service is not in this test app). */
    val saved = mutableObservable(emptySet<String>())

    /** The ids of the pictures the stored-article download fetched. */
    val storedPictures = mutableListOf<String>()

    /** The next activity that the screens started, or null. */
    val started get() = shadowOf(app).nextStartedActivity

    private val moshi = Moshi.Builder()
        .add(issueJsonAdapterFactory())
        .apply { getRemoteConfigJsonFactories().forEach { add(it) } }
        .add(DurationJsonAdapter()).add(Timestamp.AbsoluteTimeJsonAdapter())
        .apply { getLaneItemJsonFactories().forEach { add(it) } }
        .build()

    private val networkMonitor = object : NetworkMonitor {
        override val networkType get() = if (online.value) NetworkMonitor.NetworkType.UNMETERED else NetworkMonitor.NetworkType.NONE
        override val internetAvailableObservable: Observable<Boolean> = online
    }

    private val settings: Settings = settings(context)

    private val urlUtils = urlUtils(inert(), safe, settings, context)

    /** The content store as the app's network loader makes it (responses kept in memory), over plain HTTP to the stand-in. */
    private fun database(): Database {
        val storage = MoshiObservableStorage(DummyStorage(), moshi, networkMonitor) { DbResult.Failure.NotReady }
        val handler = object : NetworkHandler {
            override fun request(url: FinalUrl, force: Boolean, cacheControl: CacheControlParams, onFail: (String) -> Unit, onSuccess: (String, Long) -> Unit) {
                runCatching { (URL(url.value).openConnection() as HttpURLConnection).inputStream.bufferedReader().readText() }
                    .onSuccess { onSuccess(it, System.currentTimeMillis() + 60_000) }
                    .onFailure { onFail("Could not complete request for ${url.value}") }
            }
            override fun remove(url: FinalUrl) = Unit
            override fun evictAll() = Unit
        }
        // The article address as the app's URL loader makes it, from the backend strings.
        val urls = inert<AbstractDatabase.UrlLoader>()
        val articleUrls = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AbstractDatabase.UrlLoader::class.java)) { _, method, args ->
            when (method.name) {
                "articleUrl" -> urlUtils.getUrlObservable(pageParams("{id}" to args[0] as String)) { boa.article }
                else -> method.invoke(urls, *args.orEmpty())
            }
        } as AbstractDatabase.UrlLoader
        return Database(NetworkLoader(storage, handler), articleUrls, inert("articleCacheControl" to CacheControlParams.Overwrite.MAX)) {
            error("no issues here")
        }
    }

    private fun remoteConfig(): RemoteConfig {
        val firebaseApp = FirebaseApp.getApps(app).firstOrNull { it.name == "article-test" } ?: FirebaseApp.initializeApp(
            app,
            FirebaseOptions.Builder().setApplicationId("1:0:android:0").setApiKey("local").setProjectId("local").build(),
            "article-test",
        )
        val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance(firebaseApp)
        val defaultsSet = firebaseRemoteConfig.setDefaultsAsync(remoteConfigDefaults(conditionProcessor(emptyMap(), "1.0.0", "1:0:android:0")))
        while (!defaultsSet.isComplete) Thread.sleep(10)
        val random = object : AppRandom {
            override val longObservable = immutableObservable(1L)
            override fun reset() = Unit
            override val long = 1L
        }
        return remoteConfig(random, app, firebaseRemoteConfig, moshi, settings)
    }

    /** The ad stand-in as the app's ad module makes it (its factory is private to it). */
    private fun adManager(): AdManager = AdManager::class.java.getDeclaredMethod(
        "create", Application::class.java, String::class.java, StorageOption::class.java, AppdataNetworking::class.java, Boolean::class.javaPrimitiveType
    ).apply { isAccessible = true }.invoke(null, app, "test", StorageOption.values().first(), AppdataNetworking(URLDownloadQueue("article-test", app)), false) as AdManager

    /** The host's setting as it was: the article screen's activities are visual contexts (with a display) here. */
    private val activityContexts = System.setProperty(ACTIVITY_CONTEXTS, "true")

    init {
        // The app's merged data binding mapper (app part) reaches the article and gallery mappers the same way.
        (DataBindingUtil::class.java.getDeclaredField("sMapper").apply { isAccessible = true }.get(null) as MergedDataBinderMapper).apply {
            addMapper(DataBinderMapperImpl())
            addMapper(fi.hs.android.mediagallery.DataBinderMapperImpl())
        }
        val config = immutableObservable(remoteConfig())
        val database = database()
        val imageUtils = ImageUtils(context, config)
        // The gallery screen is the one the app's component provider opens.
        val componentProvider = inert<ComponentProvider>().let { base ->
            Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ComponentProvider::class.java)) { _, method, args ->
                when (method.name) {
                    "createMediaGalleryActivityIntentForNormalArticle" ->
                        NormalArticleMediaGallery.createIntent(args[0] as Context, args[1] as String, args[2] as String?)
                    "createRichieAdFragment" -> Fragment()
                    else -> method.invoke(base, *args.orEmpty())
                }
            } as ComponentProvider
        }
        // The app's component for the article pages: the app's picture loader, opening the gallery.
        val components = object : DataBindingComponentsProvider {
            override fun createForEdition(editionId: EditionId): Any = error("no editions here")
            override fun createForArticle(articleId: ArticleId): Any = object : DataBindingComponent {
                override fun getPictureLoader(): PictureLoader =
                    PictureLoaderImpl(config, ArticleMediaGalleryIntent(componentProvider), imageUtils, ArticlePictureDir(articleId))
            }
        }
        // The app's start sets the default component (its getters are the other parts' helpers).
        DataBindingUtil.setDefaultComponent(object : DataBindingComponent {})
        startKoin {
            modules(articleModule.module, articlePersistenceModule.module, mediaGalleryModule.module, richieModule.module, module {
                single<Context> { context }
                single { moshi }
                single<NetworkMonitor> { networkMonitor }
                single { settings }
                single { urlUtils }
                single<Observable<RemoteConfig>> { config }
                single<fi.hs.android.common.api.auth.Safe> { safe }
                single { UserEntitlements.create(safe, settings, context) }
                single { UnpersistedSettings() }
                single { database }
                single { imageUtils }
                single { componentProvider }
                single<DataBindingComponentsProvider> { components }
                single { AdVisibility(emptySet(), emptySet(), null) }
                single { adManager() }
                single<InForegroundStateHolder> { inert("getInForegroundObservable" to immutableObservable(false)) }
                single<SavedArticlesService> {
                    inert("getStateObservable" to saved, "getActiveObservable" to immutableObservable(true))
                }
                single<PictureDownloader> {
                    object : PictureDownloader {
                        override fun sync(picture: BoaPicture, destinationFolder: PictureBaseDir, square: Boolean): Boolean {
                            synchronized(storedPictures) { storedPictures += picture.id }
                            return true
                        }
                    }
                }
                // The news lanes under an article: none here.
                single<SegmentProvider> { inert() }
                single<fi.hs.android.common.api.analytics.Analytics> { inert() }
                single<fi.hs.android.common.api.notifications.NotificationTracker> { inert() }
                single<fi.hs.android.common.api.providers.AdProviderFactory> { inert() }
                single<fi.hs.android.common.api.providers.DialogProvider> { inert() }
                single<fi.hs.android.common.api.providers.TooltipProvider> { inert() }
                single<fi.hs.android.common.api.providers.Consents> { inert() }
                single<fi.hs.android.common.api.auth.SafeManager> { inert() }
                single<fi.hs.android.common.api.auth.SafeLoginManager> { inert() }
                single { fi.hs.android.safe.safeUrlProvider(config, urlUtils) }
                single<fi.hs.android.common.api.UserTagsService> { inert() }
                single<fi.hs.android.dialogs.survey.SurveyManager> { inert() }
            })
        }
    }

    /** Opens the article screen for [articleId] as a teaser click does. */
    fun open(articleId: String): ActivityController<out ArticleActivity> {
        val intent = ArticleActivity.createIntent(app, settings, articleId, ArticleSource.Builder.OTHER().build())
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<out ArticleActivity>
        return Robolectric.buildActivity(type, intent).setup()
    }

    /** The texts the views under [view] show, in order. */
    fun texts(view: View): List<String> = when (view) {
        is TextView -> listOfNotNull(view.text?.toString()?.takeIf { view.isShown && it.isNotBlank() })
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun texts(activity: Activity) = texts(activity.window.decorView)

    fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition() && System.currentTimeMillis() < end) {
            // The looper's clock moves on too, so that posted frames and delayed tasks run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    fun stop() {
        activityContexts?.let { System.setProperty(ACTIVITY_CONTEXTS, it) } ?: System.clearProperty(ACTIVITY_CONTEXTS)
        stopKoin()
        backend.stop()
    }

    private companion object {
        const val ACTIVITY_CONTEXTS = "robolectric.createActivityContexts"
    }
}
