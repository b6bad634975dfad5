package fi.fenravo.kit.sanomakit_analytics_base

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.chartbeat.androidsdk.Tracker
import com.google.gson.Gson
import com.tornerix.androidsdk.aggregator.KruxEventAggregator
import fi.fenravo.kit.sanomakit_analytics_base.backend.BackendType
import fi.fenravo.kit.sanomakit_analytics_base.events.ArticleView
import fi.fenravo.kit.sanomakit_analytics_base.events.ContentView
import fi.fenravo.kit.sanomakit_analytics_base.events.SKLeikiInformation
import fi.fenravo.kit.sanomakit_base.consent.ConsentInfo
import fi.fenravo.kit.sanomakit_base.consent.ConsentManager
import fi.hs.android.common.LocationOptInGuard
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class EngineTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val consent = ConsentManager.getInstance()

    @Before
    fun setUp() {
        Tracker.trackedViews.clear()
        KruxEventAggregator.pageViews.clear()
        consent.initialize(context)
        Engine.init(context, *BackendType.values())
    }

    @Test
    fun eventReachesEachTrackerOnlyWhileConsentAllows() {
        consent.consentPreferenceManager.setUseIAB(true)

        Engine.send(article("1"), false)
        assertEquals(listOf<String>(), Tracker.trackedViews)
        assertEquals(0, KruxEventAggregator.pageViews.size)

        consent.updateConsentInfo(Gson().fromJson("""{"CMPPresent":true,"ConsentString":"BOconsent"}""", ConsentInfo::class.java))
        Engine.send(article("2"), false)

        assertEquals(listOf("2"), Tracker.trackedViews)
        assertEquals(listOf("news"), KruxEventAggregator.pageViews.map { it.name })
        assertEquals("2", KruxEventAggregator.pageViews[0].attributes.getString("cid"))
    }

    @Test
    fun eventLimitedToOneBackendReachesOnlyThatTracker() {
        Engine.send(article("3").apply { setAllowedBackendTypes(BackendType.KRUX) }, false)

        assertEquals(listOf<String>(), Tracker.trackedViews)
        assertEquals(1, KruxEventAggregator.pageViews.size)
    }

    @Test
    fun loginAndAdIdReachTheTrackers() {
        Engine.setLogin("user-1", Engine.LoginType.LOGIN_TYPE_NONE, false)
        Engine.getInstance().setFenravoAdId("ad-1")

        Engine.send(article("4"), false)

        val user = KruxEventAggregator.pageViews.single().userAttributes
        assertEquals("user-1", user.getString("userID"))
        assertEquals("ad-1", user.getString("saID"))
    }

    @Test
    fun eventWithKeywordsIsStoredAndReadBack() {
        val event = article("5").apply { leikiInformation = SKLeikiInformation().apply { leikiLocation = listOf("Helsinki") } }

        val bytes = ByteArrayOutputStream().also { ObjectOutputStream(it).use { out -> out.writeObject(event) } }.toByteArray()
        val read = ObjectInputStream(bytes.inputStream()).use { it.readObject() } as ArticleView

        assertEquals(listOf("Helsinki"), read.leikiInformation.leikiLocation)
    }

    @Test
    fun locationStaysOptedOutWhenBothLocationPermissionsAreDenied() {
        assertEquals(false, LocationOptInGuard(context)(true))
        ShadowLooper.idleMainLooper()

        assertEquals(false, Engine.getInstance().optedInLocation)
    }

    private fun article(id: String) =
        ArticleView("Title $id", id, null, null, 0, ContentView.ViewEventType.Appear, "News", "Sport")
}
