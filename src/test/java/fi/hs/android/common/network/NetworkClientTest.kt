package fi.hs.android.common.network

import androidx.test.core.app.ApplicationProvider
import com.fenravo.android.time.hours
import com.fenravo.android.time.seconds
import com.fenravo.android.time.Timestamp
import com.sun.net.httpserver.HttpServer
import fi.hs.android.common.TestProfile
import fi.hs.android.common.TestSafe
import fi.hs.android.common.api.auth.LoginChannel
import fi.hs.android.common.api.auth.SafeManager
import fi.hs.android.common.api.common.UserAgentInterceptor
import fi.hs.android.common.api.config.BackendFlavor
import fi.hs.android.common.api.model.AnalyticsMetadata
import fi.hs.android.common.api.network.CacheControlParams
import fi.hs.android.common.api.network.Network
import fi.hs.android.common.api.network.pageParams
import fi.hs.android.common.api.network.sync
import okhttp3.Interceptor
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetSocketAddress
import java.util.concurrent.atomic.AtomicInteger

@RunWith(RobolectricTestRunner::class)
class NetworkClientTest {

    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()
    private val hits = AtomicInteger()
    private var status = 200
    private lateinit var server: HttpServer
    private lateinit var client: NetworkClient

    private val noLogin = object : SafeManager {
        override fun login(refreshToken: String, channel: LoginChannel, analyticsMetadata: AnalyticsMetadata?, callback: (Boolean) -> Unit) = Unit
        override fun token(forceRefresh: Boolean, callback: (String?) -> Unit) = callback(null)
        override fun refreshToken(callback: ((String?) -> Unit)?) = Unit
        override fun logout() = Unit
        override val tokenExpiry: Timestamp.AbsoluteTime? = null
    }

    private val userAgent = object : UserAgentInterceptor {
        override fun intercept(chain: Interceptor.Chain) = chain.proceed(chain.request())
    }

    @Before
    fun setUp() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/boa/article/") { exchange ->
                val body = "article ${hits.incrementAndGet()}".toByteArray()
                exchange.sendResponseHeaders(status, body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            }
            start()
        }
        client = NetworkClient(noLogin, userAgent, context.cacheDir.resolve("http-test"), 1024 * 1024)
    }

    @After
    fun tearDown() {
        server.stop(0)
    }

    private fun fetch(url: String): String {
        val result = Request.Builder().url(url).build().sync(network(client))
        return (result as Network.Result.Response.Success).response.body!!.string()
    }

    private val url get() = "http://127.0.0.1:${server.address.port}/boa/article/42"

    @Test
    fun `template urls resolve to the backend of the chosen flavor`() {
        val handler = TemplateUrlHandler(context)
        val params = pageParams("{id}" to 42, "count" to 3)

        assertEquals(
            "http://localhost:8761/boa/article/42?count=3",
            handler.formatUrl("boa:/article/{id}", params, BackendFlavor.DEV, TestSafe()) { "p" }.value
        )
        assertEquals(
            "http://localhost:8765/safe/login",
            handler.formatUrl("safe:/login", pageParams(), BackendFlavor.PROD, TestSafe()) { "p" }.value
        )
        // Authenticated markers ask the client to add the login token; unset templates are dropped
        assertEquals(
            "http://localhost:8765/boa/user-tags?SNAP_AUTH=temporaryValue",
            handler.formatUrl("boa+authenticated:/user-tags{missing}", pageParams(), BackendFlavor.PROD, TestSafe(TestProfile(emptySet(), null))) { "p" }.value
        )
    }

    @Test
    fun `a response is served from the cache while the url's max-age lasts`() {
        client.cacheControlParams[url] = CacheControlParams.Overwrite(1.hours, null)

        assertEquals("article 1", fetch(url))
        assertEquals("article 1", fetch(url))
        assertEquals(1, hits.get())
    }

    @Test
    fun `a failing backend is answered from the stale cache`() {
        client.cacheControlParams[url] = CacheControlParams.Overwrite(0.seconds, 1.hours)
        assertEquals("article 1", fetch(url))

        status = 500
        assertEquals("article 1", fetch(url))

        server.stop(0)
        assertEquals("article 1", fetch(url))
        assertEquals(2, hits.get())
    }
}
