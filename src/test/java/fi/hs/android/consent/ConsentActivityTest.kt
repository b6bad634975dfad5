package fi.hs.android.consent

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.lorrefen.cmplibrary.model.ConsentAction
import com.lorrefen.cmplibrary.model.exposed.ActionType
import com.lorrefen.cmplibrary.model.exposed.GDPRConsentInternal
import com.lorrefen.cmplibrary.model.exposed.GDPRPurposeGrants
import com.lorrefen.cmplibrary.model.exposed.SPConsents
import com.lorrefen.cmplibrary.model.exposed.SPGDPRConsent
import fi.hs.android.common.PermissionProvider
import fi.hs.android.common.api.analytics.Analytics
import fi.hs.android.common.api.providers.ConsentListener
import fi.hs.android.common.api.providers.ConsentProvider
import fi.hs.android.common.api.providers.Consents
import fi.hs.android.common.api.providers.Tooltip
import fi.hs.android.common.api.providers.TooltipProvider
import fi.hs.android.common.api.settings.Settings
import fi.hs.android.common.settings
import fi.hs.android.consent.koin.consentModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class ConsentActivityTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val events = mutableListOf<String>()

    @Before
    fun setUp() {
        val analytics = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Analytics::class.java)) { _, method, args ->
            if (method.name == "sendEvent") events += "${args[0]}/${args[1]}"
            null
        } as Analytics
        startKoin {
            androidContext(context)
            modules(consentModule.module, module {
                single<Settings> { settings(context) }
                single { PermissionProvider(get()) }
                single { analytics }
                single<TooltipProvider> {
                    object : TooltipProvider {
                        override fun showTooltip(activity: Activity, tooltip: Tooltip, alignWithView: View?) = false
                        override fun pauseDialogs(): Set<Tooltip> = emptySet()
                    }
                }
            })
        }
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    private inline fun <reified T : Any> get(): T = GlobalContext.get().get()

    private fun <T : Activity> run(activity: Class<T>): T {
        val started = Robolectric.buildActivity(activity).setup().get()
        ShadowLooper.idleMainLooper()
        return started
    }

    /** The view showing [text] in the activity. */
    private fun Activity.find(text: String): View? {
        fun find(view: View): View? = view.takeIf { (it as? TextView)?.text == text }
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
        return find(window.decorView)
    }

    /** Clicks the view showing [text] in the activity. */
    private fun Activity.click(text: String) {
        find(text)!!.performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun `the consent check screen shows a new user the consent message and ends once it is answered`() {
        val activity = run(CheckConsentActivity::class.java)
        assertFalse(activity.isFinishing)

        activity.click("Hyväksy kaikki")

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue((get<Consents>() as ConsentPreferences).spad)
    }

    @Test
    fun `the consent editor shows the stored answer, and the changed answer is stored for ads, video and analytics`() {
        get<Settings>().consentPrivacyManagerId = "pm-1"
        run(CheckConsentActivity::class.java).click("Hyväksy kaikki")
        val consents = get<Consents>() as ConsentPreferences

        val editor = run(EditConsentActivity::class.java)
        assertNotNull(editor.find("Nykyinen valintasi: Hyväksy kaikki"))
        editor.click("Hylkää kaikki")

        assertTrue(editor.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
        assertEquals(listOf("sppd-0", "spcx-0", "spam-0", "spma-0", "spad-0", "spem-0"), consents.consentList())
        assertNotNull(run(EditConsentActivity::class.java).find("Nykyinen valintasi: Hylkää kaikki"))
    }

    @Test
    fun `the consents the user gives are stored for ads, video and analytics`() {
        val listener = object : ConsentListener {
            override fun onError() = Unit
            override fun onShowView(view: View) = Unit
            override fun onRemoveView(view: View) = Unit
            override fun onComplete() = Unit
        }
        val client = consentClient(listener, get<Consents>() as ConsentPreferences, get(), sendAnalytics = true)
        val spad = "5ee2835e57a06520a710aa12"
        val sppd = "5ee2835e57a06520a710aa08"

        client.onAction(View(context), ConsentAction(ActionType.SAVE_AND_EXIT))
        client.onConsentReady(
            SPConsents(SPGDPRConsent(GDPRConsentInternal("uuid-1", true, listOf(spad, sppd), mapOf("v" to GDPRPurposeGrants(true, mapOf("p" to false))))))
        )

        val consents = get<Consents>() as ConsentPreferences
        assertTrue(consents.spad)
        assertTrue(consents.sppd)
        assertFalse(consents.spam)
        assertEquals("uuid-1", consents.consentUUID)
        assertTrue(consents.hasBeenRequestedFromUser)
        assertEquals(listOf("fenravo cookie consent/accept selected"), events)
    }

    @Test
    fun `a consent check is skipped while the last one is recent, unless unthrottled`() {
        val preferences = get<Consents>() as ConsentPreferences
        preferences.hasBeenRequestedFromUser = true
        preferences.lastShownObservable.value = com.fenravo.android.time.Timestamp.AbsoluteTime.now()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val listener = object : ConsentListener {
            override fun onError() = Unit
            override fun onShowView(view: View) = Unit
            override fun onRemoveView(view: View) = Unit
            override fun onComplete() = Unit
        }

        assertNull(get<ConsentProvider>().checkConsents(activity, listener, applyThrottling = true, sendAnalytics = false))
        assertNotNull(get<ConsentProvider>().checkConsents(activity, listener, applyThrottling = false, sendAnalytics = false))
    }
}
