package fi.hs.android.audioservice

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.res.Resources
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import backend.NewsBackend
import com.fenravo.android.time.Timestamp
import com.fenravo.android.time.DurationJsonAdapter
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.squareup.moshi.Moshi
import fi.hs.android.audioplayer.koin.audioPlayerModule
import fi.hs.android.audioservice.koin.audioServiceModule
import fi.hs.android.common.TestProfile
import fi.hs.android.common.TestSafe
import fi.hs.android.common.UnpersistedSettings
import fi.hs.android.common.api.analytics.Analytics
import fi.hs.android.common.api.audio.AudioServiceStatus
import fi.hs.android.common.api.audio.Status
import fi.hs.android.common.api.auth.SubscribedFeature
import fi.hs.android.common.api.config.BackendFlavor
import fi.hs.android.common.api.config.Endpoints
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.db.ArticleDatabase
import fi.hs.android.common.api.db.DbResult
import fi.hs.android.common.api.model.Article
import fi.hs.android.common.api.network.CacheControlParams
import fi.hs.android.common.api.network.FinalUrl
import fi.hs.android.common.api.network.NetworkMonitor
import fi.hs.android.common.api.network.pageParams
import fi.hs.android.common.api.providers.ComponentProvider
import fi.hs.android.common.api.settings.Settings
import fi.hs.android.common.network.TemplateUrlHandler
import fi.hs.android.common.settings
import fi.hs.android.common.siteBrand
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
import fi.hs.android.remoteconfig.model.pages
import fi.hs.android.remoteconfig.parser
import fi.hs.android.remoteconfig.remoteConfigDefaults
import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.immutableObservable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.util.ReflectionHelpers
import java.lang.reflect.Proxy
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class AudioServiceTest {

    private val backend = NewsBackend().start(0)
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val safe = TestSafe(null)
    private val events = CopyOnWriteArrayList<List<String?>>()
    private val services = mutableListOf<ServiceController<AudioService>>()

    private val status: AudioServiceStatus get() = getKoin().get()

    @Before
    fun setUp() {
        val analytics = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Analytics::class.java)) { _, method, args ->
            if (method.name == "sendEvent") events += args.take(3).map { it as String? }
            null
        } as Analytics
        val componentProvider = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ComponentProvider::class.java)) { _, method, _ ->
            Intent(method.name)
        } as ComponentProvider
        startKoin {
            modules(
                audioServiceModule.module,
                audioPlayerModule.module,
                module {
                    single { analytics }
                    single { componentProvider }
                    single<Settings> { settings(context) }
                    single { UnpersistedSettings() }
                    single { UserEntitlements.create(safe, get(), context) }
                    single { database() }
                    single { articleDatabase(get()) }
                    single { remoteConfig() }
                },
            )
        }
    }

    @After
    fun tearDown() {
        // The services end, and with them their players' threads
        services.forEach { it.destroy() }
        shadowOf(Looper.getMainLooper()).idle()
        stopKoin()
        backend.stop()
    }

    /** The content store over the backend stand-in. */
    private fun database(): Database {
        val hostContext = object : ContextWrapper(context) {
            private val res = object : Resources(context.assets, context.resources.displayMetrics, context.resources.configuration) {
                override fun getString(id: Int): String =
                    if (id == fi.hs.android.common.api.R.string.backend_boa_dev) backend.baseUrl else super.getString(id)
            }
            override fun getResources(): Resources = res
            override fun getApplicationContext(): Context = this
        }
        val moshi = Moshi.Builder().apply { getLaneItemJsonFactories().forEach { add(it) } }
            .add(Timestamp.AbsoluteTimeJsonAdapter()).build()
        val online = object : NetworkMonitor {
            override val networkType = NetworkMonitor.NetworkType.UNMETERED
            override val internetAvailableObservable = immutableObservable(true)
        }
        val disk = context.cacheDir.resolve("audio-test").apply { deleteRecursively() }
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

    /** The articles as the app reads them: from the content store. */
    private fun articleDatabase(database: Database): ArticleDatabase =
        object : ArticleDatabase {
            @Suppress("UNCHECKED_CAST")
            override fun getArticle(articleId: String) = database.getArticleInternal(articleId) as Observable<DbResult<Article>>
            override fun isArticleLoading(articleId: String) = database.isArticleLoadingInternal(articleId)
        }

    /** The remote configuration's pages as the shipped defaults lay them out. */
    private fun remoteConfig(): Observable<RemoteConfig> {
        val app = FirebaseApp.initializeApp(
            context,
            FirebaseOptions.Builder().setApplicationId("1:0:android:0").setApiKey("local").setProjectId("local").build(),
            "audio-test",
        )
        val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance(app)
        val defaultsSet = firebaseRemoteConfig.setDefaultsAsync(remoteConfigDefaults(conditionProcessor(emptyMap(), "1.0.0", "1:0:android:0")))
        while (!defaultsSet.isComplete) Thread.sleep(10)
        val moshi = Moshi.Builder().apply { getRemoteConfigJsonFactories().forEach { add(it) } }
            .add(DurationJsonAdapter()).add(Timestamp.AbsoluteTimeJsonAdapter()).build()
        val noSplitTests = object : RemoteConfig.SplitTests {
            override fun getSplitTestVariantName(splitTestVariant: String?): String? = null
            override fun isVariantActive(testName: String, variantName: String) = false
            override fun isVariantActive(fullyQualifiedVariantName: String) = false
            override val activeFullyQualifiedVariantNames = emptyList<String>()
        }
        val pages = parser(context, firebaseRemoteConfig, moshi).pages(noSplitTests)
        val config = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(RemoteConfig::class.java)) { _, method, _ ->
            if (method.name == "getPages") pages else error("${method.name} is not used here")
        } as RemoteConfig
        return immutableObservable(config)
    }

    /** Starts the service with [intent], its speech service at [speechUrl] (the backend stand-in's). */
    private fun startService(intent: Intent, speechUrl: String = "${backend.baseUrl}/readspeaker"): ServiceController<AudioService> {
        val controller = Robolectric.buildService(AudioService::class.java, intent).create().also { services += it }
        val service = controller.get()
        val base = service.baseContext
        ReflectionHelpers.setField(service, "mBase", object : ContextWrapper(base) {
            private val res = object : Resources(base.assets, base.resources.displayMetrics, base.resources.configuration) {
                override fun getString(id: Int): String =
                    if (id == R.string.audio_readspeaker_url) speechUrl else super.getString(id)
            }
            override fun getResources(): Resources = res
        })
        return controller.startCommand(0, 1)
    }

    /** Runs the main looper and lets the clock go on until [done], as the device would. */
    private fun runUntil(message: String, done: () -> Boolean) {
        val until = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < until) { "Timed out waiting: $message (status ${status.status})" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
    }

    private fun AudioService.notification(): Notification? =
        shadowOf(getSystemService(NotificationManager::class.java)).getNotification(1)

    private fun AudioService.notificationShowsPlaying(): Boolean? =
        shadowOf(getSystemService(NotificationManager::class.java)).getNotification(1)
            ?.actions?.any { it.icon == R.drawable.media_pause_button }

    @Test
    fun `playing an article's speech posts its text, plays in the foreground and pauses and stops`() {
        val controller = startService(AudioService.articleTtsPlayIntent(context, "1001"))
        val service = controller.get()

        runUntil("playing") { status.status == Status.PLAYING }
        val spoken = backend.spokenTexts.single()
        assertTrue(spoken, spoken.startsWith("Tram line opens to the harbour") && spoken.endsWith("."))
        assertEquals("1001", status.currentPlaylistItem?.id)
        assertNotNull(shadowOf(service).lastForegroundNotification)
        assertEquals(true, service.notificationShowsPlaying())
        // The speech is as long as the stand-in made it for the text
        runUntil("duration known") { status.mediaPosition.duration.toMilliseconds > 0 }
        assertEquals(spoken.length * NewsBackend.SPEECH_MS_PER_CHARACTER / 1000.0, status.mediaPosition.duration.toMilliseconds / 1000.0, 0.1)

        controller.withIntent(AudioService.pauseIntent(context)).startCommand(0, 2)
        runUntil("paused") { status.status == Status.PAUSED }
        assertTrue(shadowOf(service).isForegroundStopped)
        assertEquals(false, service.notificationShowsPlaying())

        controller.withIntent(AudioService.stopIntent(context)).startCommand(0, 3)
        runUntil("stopped") { shadowOf(service).isStoppedBySelf }
        assertEquals(Status.IDLE, status.status)
        assertTrue(status.playlist.isEmpty())
    }

    @Test
    fun `a paid article is cut to its first words and the paywall notice for a reader without subscription`() {
        val controller = startService(AudioService.articleTtsPlayIntent(context, "1003"))
        // A short speech may have played to its end by the time the status is read
        runUntil("playing") { status.status in Status.PLAYING..Status.COMPLETED }
        val cut = backend.spokenTexts.single()
        assertTrue(cut, cut.length <= 200 && cut.startsWith("Interest rates held steady"))
        assertTrue(events.contains(listOf("audio", "audio paywall", "1003")))

        controller.withIntent(AudioService.stopIntent(context)).startCommand(0, 2)
        runUntil("stopped") { controller.get().let { shadowOf(it).isStoppedBySelf } }
        safe.userProfileObservable.value = TestProfile(SubscribedFeature.values().toSet(), mapOf(context.siteBrand to setOf("premium")))

        startService(AudioService.articleTtsPlayIntent(context, "1003"))
        runUntil("playing for a subscriber") { backend.spokenTexts.size == 2 && status.status in Status.PLAYING..Status.COMPLETED }
        val whole = backend.spokenTexts[1]
        assertTrue(whole, whole.length > 200 && whole.startsWith(cut.trimEnd()) && whole.endsWith("summer months."))
    }

    @Test
    fun `a page's playlist moves on to the next article when one completes`() {
        startService(AudioService.pageTtsPlayIntent(context, "frontpage", "Front page"))

        runUntil("playing the first") { status.status == Status.PLAYING }
        assertEquals(listOf("1005", "1004", "1003", "1002", "1001"), status.playlist.map { it.id })
        assertEquals("Front page", status.content?.name)
        assertEquals("1005", status.currentPlaylistItem?.id)

        runUntil("the next one") { status.index == 1 && status.status == Status.PLAYING }
        assertEquals("1004", status.currentPlaylistItem?.id)
        assertEquals(2, backend.spokenTexts.size)
    }

    @Test
    fun `a podcast episode plays as a playlist of one and the notification goes when it ends`() {
        val controller = startService(AudioService.podcastPlayIntent(context, "${backend.baseUrl}/podcast/city-weekly-12.mp3", "City weekly", "The new tram line"))
        val service = controller.get()

        // The short episode may already have ended when looked at: what showed while it played is taken
        // once the notification has caught up with the playing status, or at the latest as it completes,
        // before the completion takes the notification away
        var playing: Pair<String, Boolean?>? = null
        fun seen(completed: Boolean) {
            if (playing == null && status.status >= Status.PLAYING && (completed || service.notificationShowsPlaying() == true)) {
                playing = status.currentPlaylistItem?.title.toString() to service.notificationShowsPlaying()
            }
        }
        status.statusObservable.onChange { if (it == Status.COMPLETED) seen(true) }
        runUntil("playing") { seen(false); playing != null }
        assertEquals("City weekly", playing?.first)
        assertEquals(true, playing?.second)
        assertTrue(events.contains(listOf("audio", "podcast", "${backend.baseUrl}/podcast/city-weekly-12.mp3")))

        runUntil("completed") { status.status == Status.COMPLETED && shadowOf(service).isForegroundStopped }
        assertEquals(null, shadowOf(service.getSystemService(NotificationManager::class.java)).getNotification(1))
        assertTrue(backend.spokenTexts.isEmpty())
    }

    @Test
    fun `a podcast episode without a subtitle plays as well`() {
        startService(AudioService.podcastPlayIntent(context, "${backend.baseUrl}/podcast/city-weekly-12.mp3", "City weekly", null))

        runUntil("playing") { status.status in Status.PLAYING..Status.COMPLETED }
        assertEquals("${backend.baseUrl}/podcast/city-weekly-12.mp3", status.currentPlaylistItem?.id)
    }

    @Test
    fun `speech that cannot be fetched ends in the error status`() {
        startService(AudioService.articleTtsPlayIntent(context, "1002"), speechUrl = "${backend.baseUrl}/no-speech-here")

        runUntil("error") { status.status == Status.ERROR }
        assertTrue(events.toString(), events.any { it.take(2) == listOf("audio", "playback failed") })
    }
}
