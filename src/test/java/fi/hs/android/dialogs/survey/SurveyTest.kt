package fi.hs.android.dialogs.survey

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import backend.NewsBackend
import fi.hs.android.common.PermissionProvider
import fi.hs.android.common.api.model.Article
import fi.hs.android.common.api.providers.Consents
import fi.hs.android.common.api.providers.Tooltip
import fi.hs.android.common.api.providers.TooltipProvider
import fi.hs.android.common.api.settings.Settings
import fi.hs.android.common.settings
import fi.hs.android.common.webview.GenericWebViewFragment
import fi.hs.android.dialogs.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import rx.schedulers.Schedulers
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class SurveyTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val backend = NewsBackend().start(0)
    private var adConsent = true
    private val consents = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Consents::class.java)) { _, method, _ ->
        if (method.name == "getSpad") adConsent else null
    } as Consents
    private val manager = SurveyManagerImpl(
        consents,
        StringSetStorageImpl(context.getSharedPreferences("PREFS_SURVEYMANAGER", Context.MODE_PRIVATE), "displayed_surveys"),
        HttpGetterImpl(),
        Schedulers.trampoline(),
    )

    /** An article as the content store gives it: its id doubles as its survey's id. */
    private fun article(id: String, surveyUrl: String?): Article {
        lateinit var article: Article
        article = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Article::class.java)) { _, method, args ->
            when (method.name) {
                "getId", "getSurveyId" -> id
                "getSurveyUrl" -> surveyUrl
                "equals" -> args[0] === article
                "hashCode" -> id.hashCode()
                "toString" -> "article $id"
                else -> null
            }
        } as Article
        return article
    }

    @Before
    fun setUp() {
        startKoin {
            modules(module {
                single<Settings> { settings(context) }
                single { PermissionProvider(get()) }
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
        backend.stop()
    }

    @Test
    fun `a survey invitation opens its page from the server, and the page closes on the close address`() {
        manager.onArticleActive(article("1001", "${backend.baseUrl}/survey/1001"))
        val invitation = manager.surveyInvitationPrompts.value!!
        assertEquals("${backend.baseUrl}/survey-page/1001", invitation.invitationData.url)

        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val data = invitation.invitationData
        val dialog = SurveyDialog.createDialog(data.footer, data.button, data.invite, data.url)
        dialog.showNow(host.supportFragmentManager, "SurveyDialog")
        val shown = dialog.dialog!!
        assertEquals(data.invite, shown.findViewById<TextView>(R.id.invitation_text).text.toString())
        shown.findViewById<View>(R.id.ok_button).performClick()
        ShadowLooper.idleMainLooper()

        val started = shadowOf(host).nextStartedActivity
        val survey = Robolectric.buildActivity(SurveyActivity::class.java, started).setup().get()
        val webView = (survey.supportFragmentManager.fragments.single() as GenericWebViewFragment).webView
        assertEquals(data.url, shadowOf(webView).lastLoadedUrl)

        shadowOf(webView).webViewClient.onPageStarted(webView, "${backend.baseUrl}/survey-page/1001?page=2", null)
        assertFalse(survey.isFinishing)
        shadowOf(webView).webViewClient.onPageStarted(webView, "https://invite.leanlab.co/survey-close", null)
        assertTrue(survey.isFinishing)
    }

    @Test
    fun `no invitation without ad consent, without a survey, or once the survey was shown`() {
        adConsent = false
        manager.onArticleActive(article("1001", "${backend.baseUrl}/survey/1001"))
        assertNull(manager.surveyInvitationPrompts.value)

        adConsent = true
        manager.onArticleActive(article("1002", "${backend.baseUrl}/survey/1002"))
        assertNull(manager.surveyInvitationPrompts.value)

        val withSurvey = article("1001", "${backend.baseUrl}/survey/1001")
        manager.setSurveyDisplayed(withSurvey)
        manager.onArticleActive(withSurvey)
        assertNull(manager.surveyInvitationPrompts.value)
    }
}
