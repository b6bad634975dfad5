package fi.hs.android.database

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import androidx.test.core.app.ApplicationProvider
import backend.NewsBackend
import com.fenravo.android.time.Timestamp
import com.squareup.moshi.Moshi
import fi.hs.android.common.TestSafe
import fi.hs.android.common.api.R
import fi.hs.android.common.api.config.BackendFlavor
import fi.hs.android.common.api.config.Endpoints
import fi.hs.android.common.api.db.DbResult
import fi.hs.android.common.api.model.Teaser
import fi.hs.android.common.api.network.CacheControlParams
import fi.hs.android.common.api.network.FinalUrl
import fi.hs.android.common.api.network.NetworkMonitor
import fi.hs.android.common.api.network.pageParams
import fi.hs.android.common.network.TemplateUrlHandler
import fi.hs.android.database.boa.getLaneItemJsonFactories
import fi.hs.android.database.storage.FileStorage
import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.immutableObservable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.atomic.AtomicInteger

@RunWith(RobolectricTestRunner::class)
class DatabaseTest {

    private val backend = NewsBackend().start(0)
    private val requests = AtomicInteger()
    private val appContext = ApplicationProvider.getApplicationContext<Context>()
    private val disk = appContext.cacheDir.resolve("db-test").apply { deleteRecursively() }

    /** The app's context with the dev backend host setting pointed at the stand-in's port. */
    private val context = object : ContextWrapper(appContext) {
        private val res = object : Resources(appContext.assets, appContext.resources.displayMetrics, appContext.resources.configuration) {
            override fun getString(id: Int): String =
                if (id == R.string.backend_boa_dev) "http://localhost:${backend.port}" else super.getString(id)
        }
        override fun getResources(): Resources = res
        override fun getApplicationContext(): Context = this
    }

    @After
    fun tearDown() = backend.stop()

    /** Resolves the app's endpoint templates (boa:/…) through the common URL handler, on the dev flavor. */
    private fun url(template: String, params: Set<Pair<String, String>> = pageParams()): Observable<FinalUrl> =
        immutableObservable(TemplateUrlHandler(context).formatUrl(template, params, BackendFlavor.DEV, TestSafe()) { "p" })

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
                requests.incrementAndGet()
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

    /** Waits until the observable holds something other than NotReady. */
    private fun <T> Observable<DbResult<T>>.settled(): DbResult<T> {
        val until = System.currentTimeMillis() + 20_000
        while (value == DbResult.Failure.NotReady && System.currentTimeMillis() < until) Thread.sleep(20)
        return value
    }

    private val feedUrl = "boa:/feed/latest?start={start}&count={count}"

    @Test
    fun `a feed loads from the backend, comes back from disk offline and reloads on demand`() {
        val feed = database().getFeed(feedUrl, count = 3).settled() as DbResult.Success
        assertEquals(listOf("1005", "1004", "1003"), feed.value.items.map { (it as Teaser).id })
        Thread.sleep(200) // the file storage writes on its own thread

        backend.stop()
        val offline = database().getFeed(feedUrl, count = 3, avoidNetwork = true).settled() as DbResult.Success
        assertEquals(feed.value.items.map { (it as Teaser).id }, offline.value.items.map { (it as Teaser).id })
        assertEquals(1, requests.get())

        offline.reload(true)
        assertEquals(2, requests.get())
    }

    @Test
    fun `an article loads into its observable and reloads on demand`() {
        val observable = database().getArticleInternal("1002")
        val article = observable.settled() as DbResult.Success
        assertEquals("1002", article.value.id)

        article.reload(true)
        assertEquals(2, requests.get())
        assertTrue(observable.value is DbResult.Success)
    }

    @Test
    fun `a failed load reports its error and a blank id asks for the parameter`() {
        val missing = database().getArticleInternal("9999").settled()
        assertTrue(missing.toString(), missing is DbResult.Failure.NetworkError)

        assertEquals(DbResult.Failure.MissingParameter("articleId"), database().getArticleInternal(" ").value)
    }
}
