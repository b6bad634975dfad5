package fi.hs.android.common

import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import backend.NewsBackend
import com.fenravo.android.time.Timestamp
import com.fenravo.android.time.hours
import com.fenravo.android.time.seconds
import com.squareup.moshi.Moshi
import fi.hs.android.common.api.R
import fi.hs.android.common.api.UserStateService
import fi.hs.android.common.api.analytics.Analytics
import fi.hs.android.common.api.auth.LoginChannel
import fi.hs.android.common.api.auth.Safe
import fi.hs.android.common.api.auth.SafeManager
import fi.hs.android.common.api.common.UserAgentInterceptor
import fi.hs.android.common.api.config.Endpoints
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.db.DbResult
import fi.hs.android.common.api.model.AnalyticsMetadata
import fi.hs.android.common.api.network.CacheControlParams
import fi.hs.android.common.api.network.FinalUrl
import fi.hs.android.common.api.network.Network
import fi.hs.android.common.api.network.NetworkMonitor
import fi.hs.android.common.api.network.UrlUtils
import fi.hs.android.common.api.network.finalUrl
import fi.hs.android.common.api.network.pageParams
import fi.hs.android.common.api.network.sync
import fi.hs.android.common.network.NetworkClient
import fi.hs.android.common.network.network
import fi.hs.android.common.network.urlUtils
import fi.hs.android.database.AbstractDatabase
import fi.hs.android.database.Database
import fi.hs.android.database.MoshiObservableStorage
import fi.hs.android.database.NetworkHandler
import fi.hs.android.database.NetworkLoader
import fi.hs.android.database.boa.getLaneItemJsonFactories
import fi.hs.android.database.storage.FileStorage
import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.immutableObservable
import okhttp3.Interceptor
import okhttp3.Request
import org.junit.Assert.assertNotNull
import org.koin.core.context.startKoin
import org.koin.core.module.Module
import org.koin.dsl.module
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy
import java.net.HttpURLConnection
import java.net.URL

/**
 * The parts of the app that the saved-articles and followed-tags services need, joined as the app's
 * Koin module joins them, against the news backend stand-in: the network client adds the session
 * token of the login stand-in to authenticated requests, the content store reads through it.
 */
class UserStateTestApp(val backend: NewsBackend) {

    val app: Application = ApplicationProvider.getApplicationContext()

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

    val safe = TestSafe()

    /** The session token the login stand-in gave, while logged in. */
    private var sessionToken: String? = null

    private val safeManager = object : SafeManager {
        override fun login(refreshToken: String, channel: LoginChannel, analyticsMetadata: AnalyticsMetadata?, callback: (Boolean) -> Unit) = Unit
        override fun token(forceRefresh: Boolean, callback: (String?) -> Unit) = callback(sessionToken)
        override fun refreshToken(callback: ((String?) -> Unit)?) = Unit
        override fun logout() = Unit
        override val tokenExpiry: Timestamp.AbsoluteTime? = null
    }

    val network: Network = network(NetworkClient(safeManager, object : UserAgentInterceptor {
        override fun intercept(chain: Interceptor.Chain) = chain.proceed(chain.request())
    }, app.cacheDir.resolve("user-state-http").apply { deleteRecursively() }, 1024 * 1024))

    val urlUtils: UrlUtils = urlUtils(inert(), safe, settings(context), context)

    /** The content store; [urls] answers the URL loader's methods by name. */
    fun database(urls: Map<String, (Array<Any?>) -> Observable<FinalUrl>>): Database {
        val online = object : NetworkMonitor {
            override val networkType = NetworkMonitor.NetworkType.UNMETERED
            override val internetAvailableObservable = immutableObservable(true)
        }
        val disk = app.cacheDir.resolve("user-state-db").apply { deleteRecursively() }
        val moshi = Moshi.Builder().apply { getLaneItemJsonFactories().forEach { add(it) } }
            .add(Timestamp.AbsoluteTimeJsonAdapter()).build()
        val storage = MoshiObservableStorage(FileStorage { FileStorage.DirAndFilename(disk, it.hashCode().toString()) }, moshi, online) {
            DbResult.Failure.NotReady
        }
        val handler = object : NetworkHandler {
            override fun request(url: FinalUrl, force: Boolean, cacheControl: CacheControlParams, onFail: (String) -> Unit, onSuccess: (String, Long) -> Unit) {
                when (val result = Request.Builder().finalUrl(url)!!.build().sync(network)) {
                    is Network.Result.Response.Success -> onSuccess(result.response.body!!.string(), System.currentTimeMillis())
                    else -> onFail("Could not complete request for ${url.value}")
                }
            }
            override fun remove(url: FinalUrl) = Unit
            override fun evictAll() = Unit
        }
        val loader = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AbstractDatabase.UrlLoader::class.java)) { _, method, args ->
            (urls[method.name] ?: error("${method.name} is not used here"))(args ?: emptyArray())
        } as AbstractDatabase.UrlLoader
        val cacheControl = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AbstractDatabase.CacheControlLoader::class.java)) { _, _, _ ->
            CacheControlParams.Overwrite.MAX
        } as AbstractDatabase.CacheControlLoader
        return Database(NetworkLoader(storage, handler), loader, cacheControl) { error("no issues here") }
    }

    /** An endpoint of the app's backend strings, resolved as the app resolves it. */
    fun endpoint(params: Set<Pair<String, String>> = pageParams(), getter: Endpoints.() -> String?): Observable<FinalUrl> =
        urlUtils.getUrlObservable(params) { getter()!! }

    /** Starts Koin with what both services need, plus [modules]. */
    fun start(vararg modules: Module) {
        val personalData = inert<RemoteConfig.PersonalData>("getRefreshInterval" to 1.hours, "getRandomizedDelayRange" to 0.seconds)
        startKoin {
            modules(module {
                single<Context> { context }
                single<Safe> { safe }
                single { network }
                single { urlUtils }
                single { UnpersistedSettings() }
                single<Observable<RemoteConfig>> { immutableObservable(inert<RemoteConfig>("getPersonalData" to personalData)) }
                single<Analytics> { inert() }
            }, *modules)
        }
    }

    /** Logs in on the login stand-in as the login web view would, and keeps the session token. */
    fun logIn() {
        val login = URL("${backend.baseUrl}/safe/login").openConnection() as HttpURLConnection
        login.instanceFollowRedirects = false
        login.requestMethod = "POST"
        login.doOutput = true
        login.outputStream.use { it.write("username=lukija%40example.com&password=salasana".toByteArray()) }
        val refreshToken = login.getHeaderField("Location").substringAfter("token=")
        val session = URL("${backend.baseUrl}/safe/session-token").openConnection() as HttpURLConnection
        session.setRequestProperty("x-sndp-refresh", refreshToken)
        sessionToken = Regex("\"sessionToken\":\"([^\"]+)\"").find(session.inputStream.bufferedReader().readText())!!.groupValues[1]
        safe.userProfileObservable.value = TestProfile(emptySet(), null)
    }

    /** Sets the id's state through [service] and waits for the result the service reports. */
    fun set(service: UserStateService, id: String, value: Boolean): UserStateService.Result {
        var result: UserStateService.Result? = null
        service.set(id, value) { _, _, it -> result = it }
        waitFor { result != null }
        return result!!
    }

    /** The list as the backend holds it, read again through the content store. */
    fun <T> reloaded(observable: Observable<DbResult<T>>): T? {
        observable.value.reload(true)
        waitFor { observable.value is DbResult.Success }
        return (observable.value as? DbResult.Success)?.value
    }

    fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertNotNull(condition().takeIf { it })
    }
}
