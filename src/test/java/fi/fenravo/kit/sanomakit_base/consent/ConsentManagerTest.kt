package fi.fenravo.kit.sanomakit_base.consent

import android.os.Looper
import android.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class ConsentManagerTest {

    private val requests = CopyOnWriteArrayList<String>()
    private var document = ""
    private lateinit var server: HttpServer
    private lateinit var manager: ConsentManager
    private val preferences get() = PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext())

    @Before
    fun setUp() {
        server = HttpServer.create(InetSocketAddress("localhost", 0), 0).apply {
            createContext("/html/consent/") { exchange ->
                requests += exchange.requestURI.path
                val body = document.toByteArray()
                exchange.sendResponseHeaders(200, body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            }
            start()
        }
        ConsentManager.consentDocumentBaseUrl = "http://localhost:${server.address.port}/html/consent/"
        manager = ConsentManager().apply { initialize(ApplicationProvider.getApplicationContext()) }
    }

    @After
    fun tearDown() = server.stop(0)

    @Test
    fun readsTheConsentDocumentAndStoresItsConsent() {
        document = """{"CMPPresent":true,"ConsentString":"BOconsent","SubjectToGDPR":"1"}"""

        manager.setUseIABConsent(true)

        awaitUntil {
            manager.latestIABConsentString == "BOconsent" &&
                preferences.getString("IABConsent_SubjectToGDPR", null) == "1"
        }
        assertEquals(listOf("/html/consent/consent_yes.json"), requests)
        assertEquals("1", preferences.getString("IABConsent_SubjectToGDPR", null))
    }

    @Test
    fun documentWithoutCmpClearsTheStoredConsent() {
        document = """{"CMPPresent":true,"ConsentString":"BOconsent","SubjectToGDPR":"1"}"""
        manager.setUseIABConsent(true)
        awaitUntil { manager.latestIABConsentString == "BOconsent" }

        document = """{"CMPPresent":false,"ConsentString":"BOother"}"""
        manager.fetchIABConsent(true)

        // The consent string is cleared first and the GDPR flag after it, on the fetch thread.
        awaitUntil { manager.latestIABConsentString == "" && preferences.getString("IABConsent_SubjectToGDPR", null) == "Nil" }
        assertEquals("Nil", preferences.getString("IABConsent_SubjectToGDPR", null))
        assertFalse(preferences.getBoolean("IABConsent_CMPPresent", true))
    }

    @Test
    fun turningIabConsentOffStopsTheScheduledRefresh() {
        document = """{"CMPPresent":true,"ConsentString":"BOconsent","SubjectToGDPR":"1"}"""
        manager.setUseIABConsent(true)
        // The download stores its consent, then schedules the refresh
        awaitUntil { manager.latestIABConsentString == "BOconsent" && shadowOf(Looper.getMainLooper()).nextScheduledTaskTime > Duration.ZERO }

        manager.setUseIABConsent(false)
        // Runs the refresh that the download scheduled for a few days later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofDays(4))
        Thread.sleep(500)

        assertEquals(listOf("/html/consent/consent_yes.json"), requests)
        assertEquals("", manager.latestIABConsentString)
    }

    private fun awaitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) Thread.sleep(20)
        assert(condition()) { "condition not met in time" }
    }
}
