package fi.selbenix.common.appconfig

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpServer
import fi.selbenix.common.networking.EtagDownload
import fi.selbenix.common.networking.NetworkStateProvider
import fi.selbenix.common.urldownload.URLDownloadQueue
import java.net.InetSocketAddress
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The app config is fetched through the download queue with its ETag: a changed config is
 * stored, an unchanged one (304) is kept, and a failure keeps the config but forgets the ETag.
 */
@RunWith(RobolectricTestRunner::class)
class AppconfigDownloadTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val ifNoneMatch = mutableListOf<String?>()
    private var status = 200

    @After
    fun stop() = server.stop(0)

    @Test
    fun storesNewConfigKeepsUnchangedAndForgetsEtagOnFailure() {
        server.createContext("/config") { exchange ->
            ifNoneMatch.add(exchange.requestHeaders.getFirst("If-None-Match"))
            val body = """{"richie_app_id": "app-1", "editions_issue_metadata_url": "http://127.0.0.1/m"}""".toByteArray()
            exchange.responseHeaders.add("ETag", "\"v1\"")
            exchange.sendResponseHeaders(status, if (status == 200) body.size.toLong() else -1)
            exchange.responseBody.use { if (status == 200) it.write(body) }
        }
        server.start()
        val preferences = context.getSharedPreferences("appconfig-test", Context.MODE_PRIVATE)
        val store = AppconfigStore(EditionsConfig::class.java, preferences)
        val queue = URLDownloadQueue("test", context)
        val url = URL("http://127.0.0.1:${server.address.port}/config")
        val download = AppconfigDownload(url, queue.urlDownloadFactory, queue, store, preferences, NetworkStateProvider(context))

        assertEquals(EtagDownload.Result.SUCCESS, run(download))
        assertEquals("app-1", store.appconfig?.richieAppId)
        assertEquals("\"v1\"", preferences.getString("richieappconfigetag", null))

        status = 304
        assertEquals(EtagDownload.Result.NOT_MODIFIED, run(download))
        assertEquals(listOf(null, "\"v1\""), ifNoneMatch)
        assertEquals("app-1", store.appconfig?.richieAppId)

        status = 500
        assertEquals(EtagDownload.Result.FAILED, run(download))
        assertEquals("app-1", store.appconfig?.richieAppId)
        assertNull(preferences.getString("richieappconfigetag", null))
    }

    private fun run(download: AppconfigDownload<EditionsConfig>): EtagDownload.Result {
        var result: EtagDownload.Result? = null
        download.download { result = it }
        val deadline = System.currentTimeMillis() + 10_000
        while (result == null) {
            assertTrue("timed out", System.currentTimeMillis() < deadline)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return result!!
    }
}
