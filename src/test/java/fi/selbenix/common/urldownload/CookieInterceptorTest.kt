package fi.selbenix.common.urldownload

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpServer
import fi.selbenix.okhttp3.OkHttpClient
import fi.selbenix.okhttp3.Request
import java.net.InetSocketAddress
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Persistent cookies that a response sets are stored and read back by the next interceptor.
 */
@RunWith(RobolectricTestRunner::class)
class CookieInterceptorTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    @After
    fun stop() = server.stop(0)

    @Test
    fun twoPersistentCookiesFromOneUrlAreBothThereAfterARestart() {
        server.createContext("/login") { exchange ->
            exchange.responseHeaders.add("Set-Cookie", "session=s1; Max-Age=3600")
            exchange.responseHeaders.add("Set-Cookie", "user=u1; Max-Age=3600")
            exchange.sendResponseHeaders(204, -1)
            exchange.close()
        }
        server.start()
        val client = OkHttpClient.Builder().addInterceptor(CookieInterceptor(context)).build()
        client.newCall(Request.Builder().url("http://127.0.0.1:${server.address.port}/login").build()).execute().close()

        val restarted = CookieInterceptor(context)

        assertEquals(setOf("session=s1", "user=u1"), restarted.cookies.map { "${it.cookie.name}=${it.cookie.value}" }.toSet())
    }
}
