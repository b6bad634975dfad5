package fi.selbenix.editions.internal.entitlements

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpServer
import fi.selbenix.ads.interfaces.AppdataNetworking
import fi.selbenix.common.shared.TokenProvider
import fi.selbenix.editions.DownloadInfoException
import java.net.InetSocketAddress
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Download information is asked with the user's token; a refusal (403) asks the token provider
 * once more, for the issue's entitlements, before it fails.
 */
@RunWith(RobolectricTestRunner::class)
class DownloadInfoProviderTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val reasons = mutableListOf<TokenProvider.RequestReason>()

    @After
    fun stop() = server.stop(0)

    @Test
    fun refusedIssueAsksForEntitlementsOnceThenFails() {
        val guid = "6f1c1a52-55d2-4a9e-9a43-3f3c2b7f1d10"
        var requests = 0
        server.createContext("/metadata") { exchange ->
            requests++
            exchange.sendResponseHeaders(403, 2)
            exchange.responseBody.use { it.write("{}".toByteArray()) }
        }
        server.start()
        val tokenProvider = object : TokenProvider {
            override val hasToken = true

            override fun token(
                reason: TokenProvider.RequestReason,
                trigger: TokenProvider.TokenRequestTrigger,
                completion: (token: String?) -> Unit,
            ) {
                reasons.add(reason)
                completion("token-${reasons.size}")
            }
        }
        val provider = DownloadInfoProvider(
            URL("http://127.0.0.1:${server.address.port}/metadata"), AppdataNetworking(context), tokenProvider, arrayOf("large"),
        )

        var error: Throwable? = null
        provider.downloadInfo(guid, isAvailableFree = false).subscribe({}, { error = it })
        val deadline = System.currentTimeMillis() + 10_000
        while (error == null) {
            assertTrue("timed out", System.currentTimeMillis() < deadline)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }

        assertEquals(DownloadInfoException.NoEntitlements, error)
        assertEquals(2, requests)
        assertTrue(reasons[0] is TokenProvider.RequestReason.NoToken)
        assertEquals(guid, (reasons[1] as TokenProvider.RequestReason.NoEntitlements).contentId.toString())
    }
}
