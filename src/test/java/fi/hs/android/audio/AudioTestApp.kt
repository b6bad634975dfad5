package fi.hs.android.audio

import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.res.Resources
import android.os.Looper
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
import fi.hs.android.audio.player.AudioPlayerActivity
import fi.hs.android.audio.player.AudioPlayerFragment
import fi.hs.android.audio.playlist.AudioPlaylistActivity
import fi.hs.android.audio.playlist.AudioPlaylistFragment
import fi.hs.android.audio.playlist.PlaylistSegment
import fi.hs.android.audio.playlist.QueueSegment
import fi.hs.android.audio.sections.AudioSectionsActivity
import fi.hs.android.audio.sections.SectionsSegment
import fi.hs.android.audioplayer.koin.audioPlayerModule
import fi.hs.android.audioservice.AudioService
import fi.hs.android.audioservice.R as AudioServiceR
import fi.hs.android.audioservice.koin.audioServiceModule
import fi.hs.android.common.PermissionProvider
import fi.hs.android.common.TestSafe
import fi.hs.android.common.UnpersistedSettings
import fi.hs.android.common.api.AppRandom
import fi.hs.android.common.api.EditionId
import fi.hs.android.common.api.analytics.Analytics
import fi.hs.android.common.api.audio.AudioServiceBindingHandler
import fi.hs.android.common.api.audio.AudioServiceStatus
import fi.hs.android.common.api.config.BackendFlavor
import fi.hs.android.common.api.config.Endpoints
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.db.ArticleDatabase
import fi.hs.android.common.api.db.DbResult
import fi.hs.android.common.api.model.Article
import fi.hs.android.common.api.network.CacheControlParams
import fi.hs.android.common.api.network.FinalUrl
import fi.hs.android.common.api.network.NetworkMonitor
import fi.hs.android.common.api.network.UrlUtils
import fi.hs.android.common.api.network.pageParams
import fi.hs.android.common.api.providers.ComponentProvider
import fi.hs.android.common.api.providers.SegmentProvider
import fi.hs.android.common.api.settings.Settings
import fi.hs.android.common.databinding.PictureLoader
import fi.hs.android.common.inert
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
import fi.hs.android.remoteconfig.conditionProcessor
import fi.hs.android.remoteconfig.getRemoteConfigJsonFactories
import fi.hs.android.remoteconfig.remoteConfig
import fi.hs.android.remoteconfig.remoteConfigDefaults
import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.immutableObservable
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.util.ReflectionHelpers
import java.lang.reflect.Proxy
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The listening part as the app joins it, for the tests: the audio service and player modules in
 * Koin over a content store that reads the local news backend, the component and segment
 * providers answering the audio calls as the app's providers do, and the services the screens
 * start delivered to the one audio service, as the host delivers them.
 */
class AudioTestApp(val safe: TestSafe = TestSafe(null), audioSources: String? = null) {

    val backend = NewsBackend().start(0)
    val app: Application = ApplicationProvider.getApplicationContext()

    /** The analytics events sent, as (category, action, label). */
    val events = CopyOnWriteArrayList<List<String?>>()

    private var service: ServiceController<AudioService>? = null
    private var startId = 0

    val status: AudioServiceStatus get() = getKoin().get()

    private val moshi = Moshi.Builder()
        .apply { getLaneItemJsonFactories().forEach { add(it) } }
        .apply { getRemoteConfigJsonFactories().forEach { add(it) } }
        .add(DurationJsonAdapter()).add(Timestamp.AbsoluteTimeJsonAdapter()).build()

    /** The app's context with the dev backend host setting pointed at the stand-in's port. */
    private val hostContext = object : ContextWrapper(app) {
        private val res = object : Resources(app.assets, app.resources.displayMetrics, app.resources.configuration) {
            override fun getString(id: Int): String =
                if (id == fi.hs.android.common.api.R.string.backend_boa_dev) backend.baseUrl else super.getString(id)
        }
        override fun getResources(): Resources = res
        override fun getApplicationContext(): Context = this
    }

    private val analytics = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Analytics::class.java)) { _, method, args ->
        when (method.name) {
            "sendEvent" -> events += args.take(3).map { it as String? }
            "hashCode" -> return@newProxyInstance 0
            "equals" -> return@newProxyInstance false
        }
        null
    } as Analytics

    /** As the app's component provider answers the audio calls. */
    private val componentProvider = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ComponentProvider::class.java)) { _, method, args ->
        val a = args.orEmpty()
        val context = a.firstOrNull() as? Context
        when (method.name) {
            "hashCode" -> System.identityHashCode(this)
            "equals" -> false
            "toString" -> "component provider"
            "createAudioPlayerActivityIntent" -> AudioPlayerActivity.createIntent(context!!, getKoin().get())
            "createAudioPlaylistActivityIntent" -> AudioPlaylistActivity.createIntent(context!!, getKoin().get())
            "createAudioSectionActivityIntent" -> AudioSectionsActivity.createIntent(context!!, getKoin().get(), a[1] as Boolean)
            "createAudioPlayerFragment" -> AudioPlayerFragment.createFragment()
            "createAudioPlaylistFragment" -> AudioPlaylistFragment.createFragment()
            "createAudioPlayIntent" -> AudioService.playIntent(context!!, a[1] as String?)
            "createAudioPauseIntent" -> AudioService.pauseIntent(context!!)
            "createAudioStopIntent" -> AudioService.stopIntent(context!!)
            "createAudioSeekIntent" -> AudioService.seekIntent(context!!, a[1] as com.fenravo.android.time.Duration)
            "createAudioPodcastPlayIntent" -> AudioService.podcastPlayIntent(context!!, a[1] as String, a[2] as String?, a[3] as String?)
            "createAudioArticleTtsPlayIntent" -> AudioService.articleTtsPlayIntent(context!!, a[1] as String)
            "createAudioPageTtsPlayIntent" -> AudioService.pageTtsPlayIntent(
                context!!, a[1] as String, a[2] as String, a[3] as String?, a[4] as String?, a[5] as android.app.PendingIntent?, a[6] as String?
            )
            "createAudioEditionTtsPlayIntent" -> AudioService.editionTtsPlayIntent(
                context!!, a[1] as EditionId?, a[2] as String, a[3] as String?, a[4] as String?, a[5] as android.app.PendingIntent?, a[6] as String?
            )
            else -> null
        }
    } as ComponentProvider

    /** As the app's segment provider makes the audio segments. */
    private val segmentProvider: SegmentProvider = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SegmentProvider::class.java)) { proxy, method, args ->
        when (method.name) {
            "hashCode" -> System.identityHashCode(proxy)
            "equals" -> proxy === args?.firstOrNull()
            "toString" -> "segment provider"
            "createAudioQueueSegment" -> QueueSegment(status, componentProvider, getKoin().get<AudioServiceBindingHandler>())
            "createAudioPlaylistSegment" -> PlaylistSegment(proxy as SegmentProvider, status)
            "createAudioSectionsSegment" -> SectionsSegment(
                analytics, status, componentProvider, getKoin().get<Observable<RemoteConfig>>(), getKoin().get(),
                getKoin().get(), getKoin().get(), app, args[0] as Boolean,
            )
            else -> null
        }
    } as SegmentProvider

    /** The content store over the backend stand-in. */
    private fun database(): Database {
        val online = object : NetworkMonitor {
            override val networkType = NetworkMonitor.NetworkType.UNMETERED
            override val internetAvailableObservable = immutableObservable(true)
        }
        val disk = app.cacheDir.resolve("audio-screens-test").apply { deleteRecursively() }
        val storage = MoshiObservableStorage(FileStorage { FileStorage.DirAndFilename(disk, it.hashCode().toString()) }, moshi, online) {
            DbResult.Failure.NotReady
        }
        val handler = object : NetworkHandler {
            override fun request(url: FinalUrl, force: Boolean, cacheControl: CacheControlParams, onFail: (String) -> Unit, onSuccess: (String, Long) -> Unit) {
                runCatching { (URL(url.value).openConnection() as HttpURLConnection).inputStream.bufferedReader().readText() }
                    .onSuccess { onSuccess(it, System.currentTimeMillis() + 60_000) }
                    .onFailure { onFail("Could not complete request for ${url.value}") }
            }
            override fun remove(url: FinalUrl) = Unit
            override fun evictAll() = Unit
        }
        val endpoints = Endpoints(hostContext)
        val url = { template: String, params: Set<Pair<String, String>> ->
            immutableObservable(TemplateUrlHandler(hostContext).formatUrl(template, params, BackendFlavor.DEV, safe) { "p" })
        }
        @Suppress("UNCHECKED_CAST")
        val urls = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AbstractDatabase.UrlLoader::class.java)) { _, method, args ->
            when (method.name) {
                "articleUrl" -> url(endpoints.boa.article, pageParams("{id}" to args[0] as String))
                "fromTemplateUrl" -> url(args[0] as String, args.getOrNull(1) as Set<Pair<String, String>>? ?: pageParams())
                else -> error("${method.name} is not used here")
            }
        } as AbstractDatabase.UrlLoader
        val cacheControl = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AbstractDatabase.CacheControlLoader::class.java)) { _, _, _ ->
            CacheControlParams.Overwrite.MAX
        } as AbstractDatabase.CacheControlLoader
        return Database(NetworkLoader(storage, handler), urls, cacheControl) { error("no issues here") }
    }

    /** The remote configuration from the shipped defaults, the audio sources replaced by [audioSources]. */
    private fun remoteConfig(settings: Settings, audioSources: String?): RemoteConfig {
        val firebaseApp = FirebaseApp.getApps(app).firstOrNull { it.name == "audio-screens-test" } ?: FirebaseApp.initializeApp(
            app,
            FirebaseOptions.Builder().setApplicationId("1:0:android:0").setApiKey("local").setProjectId("local").build(),
            "audio-screens-test",
        )
        val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance(firebaseApp)
        val defaults = remoteConfigDefaults(conditionProcessor(emptyMap(), "1.0.0", "1:0:android:0")).toMutableMap()
        audioSources?.let { defaults["audio_sources"] = it }
        val defaultsSet = firebaseRemoteConfig.setDefaultsAsync(defaults)
        while (!defaultsSet.isComplete) Thread.sleep(10)
        val random = object : AppRandom {
            override val longObservable = immutableObservable(1L)
            override fun reset() = Unit
            override val long = 1L
        }
        return remoteConfig(random, app, firebaseRemoteConfig, moshi, settings)
    }

    init {
        // The app's merged data binding mapper reaches the audio mapper (and those it collects) the same way.
        (DataBindingUtil::class.java.getDeclaredField("sMapper").apply { isAccessible = true }.get(null) as MergedDataBinderMapper)
            .addMapper(DataBinderMapperImpl())
        DataBindingUtil.setDefaultComponent(object : DataBindingComponent {
            override fun getPictureLoader(): PictureLoader = inert()
        })
        val settings = settings(app)
        val config = remoteConfig(settings, audioSources)
        val database = database()
        startKoin {
            modules(audioServiceModule.module, audioPlayerModule.module, module {
                single<Context> { app }
                single { settings }
                single { UnpersistedSettings() }
                single<Observable<RemoteConfig>> { immutableObservable(config) }
                single<fi.hs.android.common.api.auth.Safe> { safe }
                single { UserEntitlements.create(safe, get(), app) }
                single { database }
                single<ArticleDatabase> {
                    object : ArticleDatabase {
                        @Suppress("UNCHECKED_CAST")
                        override fun getArticle(articleId: String) = database.getArticleInternal(articleId) as Observable<DbResult<Article>>
                        override fun isArticleLoading(articleId: String) = database.isArticleLoadingInternal(articleId)
                    }
                }
                single { analytics }
                single { componentProvider }
                single { segmentProvider }
                single { PermissionProvider(get()) }
                single<UrlUtils> { inert() }
                single<fi.hs.android.common.api.SavedArticlesService> { inert() }
                single<fi.hs.android.common.api.providers.TooltipProvider> { inert() }
                single<fi.hs.android.common.api.providers.DialogProvider> { inert() }
                single<fi.hs.android.dialogs.survey.SurveyManager> { inert() }
                single<fi.hs.android.common.api.auth.SafeLoginManager> { inert() }
                single<fi.hs.android.common.api.auth.SafeManager> { inert() }
            })
        }
    }

    /**
     * Delivers the service intents started since the last call to the audio service, creating it on
     * the first (its speech service is the backend stand-in's), and runs the main looper.
     */
    fun deliverServiceIntents() {
        val shadowApp = shadowOf(app)
        while (true) {
            val intent: Intent = shadowApp.nextStartedService ?: break
            if (intent.component?.className != AudioService::class.java.name) continue
            val controller = service ?: Robolectric.buildService(AudioService::class.java, intent).create().also { created ->
                val base = created.get().baseContext
                ReflectionHelpers.setField(created.get(), "mBase", object : ContextWrapper(base) {
                    private val res = object : Resources(base.assets, base.resources.displayMetrics, base.resources.configuration) {
                        override fun getString(id: Int): String =
                            if (id == AudioServiceR.string.audio_readspeaker_url) "${backend.baseUrl}/readspeaker" else super.getString(id)
                    }
                    override fun getResources(): Resources = res
                })
                service = created
            }
            controller.withIntent(intent).startCommand(0, ++startId)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Starts the audio service with [intent], as a caller outside the screens does. */
    fun startService(intent: Intent) {
        app.startService(intent)
        deliverServiceIntents()
    }

    /** Runs the main looper, delivering service intents, and lets the clock go on until [done]. */
    fun runUntil(message: String, done: () -> Boolean) {
        val until = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < until) { "Timed out waiting: $message (status ${status.status})" }
            deliverServiceIntents()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
    }

    fun stop() {
        try {
            service?.destroy()
            shadowOf(Looper.getMainLooper()).idle()
        } finally {
            stopKoin()
            backend.stop()
        }
    }
}
