package fi.hs.android.safe

import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import backend.NewsBackend
import com.squareup.moshi.Moshi
import fi.hs.android.common.api.R
import fi.hs.android.common.api.analytics.Analytics
import fi.hs.android.common.api.auth.Safe
import fi.hs.android.common.api.auth.SafeManager
import fi.hs.android.common.api.auth.SafeViewType
import fi.hs.android.common.api.auth.SubscribedFeature
import fi.hs.android.common.api.common.UserAgentInterceptor
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.network.UrlUtils
import fi.hs.android.common.api.providers.BuildConfigProvider
import fi.hs.android.common.api.providers.ComponentProvider
import fi.hs.android.common.api.providers.DialogProvider
import fi.hs.android.common.api.settings.Settings
import fi.hs.android.common.inert
import fi.hs.android.common.laneContentService.LaneContentService
import fi.hs.android.common.network.urlUtils
import fi.hs.android.common.settings
import fi.hs.android.common.state.UserEntitlements
import fi.hs.android.safe.koin.safeModule
import fi.hs.android.safe.web.SafeActivity
import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.immutableObservable
import okhttp3.Interceptor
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
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/** Logging in through the login web view against the login service stand-in, and logging out. */
@RunWith(RobolectricTestRunner::class)
class SafeLoginTest {

    private val backend = NewsBackend().start(0)
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /** The app's context with the production backend host setting pointed at the stand-in's port. */
    private val context = object : ContextWrapper(app) {
        private val res = object : Resources(app.assets, app.resources.displayMetrics, app.resources.configuration) {
            override fun getString(id: Int): String =
                if (id == R.string.backend_boa_prod) "http://localhost:${backend.port}" else super.getString(id)
        }
        override fun getResources(): Resources = res
        override fun getApplicationContext(): Context = this
    }

    private val safe get() = KoinJavaComponent.get<Safe>(Safe::class.java)
    private val safeManager get() = KoinJavaComponent.get<SafeManager>(SafeManager::class.java)

    @Before
    fun startApp() {
        startKoin {
            modules(safeModule.module, module {
                single<Context> { context }
                single { app }
                single { Moshi.Builder().build() }
                single<BuildConfigProvider> { inert("getBuildType" to BuildConfigProvider.BuildType.RELEASE) }
                single<Settings> { settings(context) }
                single<Observable<RemoteConfig>> { immutableObservable(inert<RemoteConfig>()) }
                single<UrlUtils> { urlUtils(inert(), get(), get(), context) }
                single<UserAgentInterceptor> {
                    object : UserAgentInterceptor {
                        override fun intercept(chain: Interceptor.Chain) = chain.proceed(chain.request())
                    }
                }
                single<Analytics> { inert() }
                single<ComponentProvider> { inert() }
                single<DialogProvider> { inert() }
                single<LaneContentService> { inert() }
            })
        }
    }

    @After
    fun stop() {
        stopKoin()
        backend.stop()
    }

    private class Answer(val status: Int, val location: String?, val page: String)

    /** What the login page's form sends when the user submits it. */
    private fun submit(url: String, vararg fields: Pair<String, String>): Answer {
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.instanceFollowRedirects = false
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use { out ->
            out.write(fields.joinToString("&") { (k, v) -> "$k=${URLEncoder.encode(v, "UTF-8")}" }.toByteArray())
        }
        val page = (if (connection.responseCode < 400) connection.inputStream else connection.errorStream)
            .bufferedReader().readText()
        return Answer(connection.responseCode, connection.getHeaderField("Location")?.let { URL(URL(url), it).toString() }, page)
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    /** Opens the login screen as SafeLoginManager does and returns it with the address its web view loaded. */
    private fun openLogin(): Pair<SafeActivity, String> {
        val activity = Robolectric.buildActivity(SafeActivity::class.java, SafeActivity.intent(app, SafeViewType.DirectLogin))
            .setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val webView = activity.safeFragment!!.safeWebView!!
        return activity to shadowOf(webView).lastLoadedUrl
    }

    /** The web view arrives at [url]: the events its client gets. */
    private fun SafeActivity.arriveAt(url: String) {
        val webView = safeFragment!!.safeWebView!!
        safeFragment!!.webViewClient!!.apply {
            onPageStarted(webView, url, null)
            onPageFinished(webView, url)
        }
    }

    @Test
    fun `logging in on the login page stores the session and the profile of a non-subscriber`() {
        val (activity, loginUrl) = openLogin()
        assertTrue(loginUrl, loginUrl.startsWith("http://localhost:${backend.port}/safe/login"))

        val answer = submit(loginUrl, "username" to "lukija@example.com", "password" to "salasana")
        activity.arriveAt(answer.location!!)

        waitFor { safe.isLoggedIn && activity.isFinishing }
        assertEquals(654556, shadowOf(activity).resultCode)
        val profile = safe.userProfile!!
        assertEquals("lukija@example.com", profile.userName)
        assertTrue(profile.subscribedFeatures.isEmpty() && profile.articlePermissions.orEmpty().isEmpty())
        assertFalse(safe.isPremiumSubscriber)
        assertTrue(safe.hasNoEntitlements)
        // The session token is the one the network client adds to authenticated requests
        var token: String? = null
        safeManager.token { token = it }
        assertTrue(token!!.count { it == '.' } == 2)

        val entitlements = UserEntitlements.create(safe, settings(context), context)
        assertFalse(SubscribedFeature.values().any(entitlements::canAccess))
    }

    @Test
    fun `a wrong password gets the page's error and no session`() {
        val (activity, loginUrl) = openLogin()

        val answer = submit(loginUrl, "username" to "lukija@example.com", "password" to "väärä")
        assertNull(answer.location)
        assertTrue(answer.page, answer.page.contains("Väärä sähköpostiosoite tai salasana."))
        activity.arriveAt(loginUrl)
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(safe.isLoggedIn)
        assertNull(safe.userProfile)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun `logging out clears the session and the profile`() {
        val (activity, loginUrl) = openLogin()
        activity.arriveAt(submit(loginUrl, "username" to "lukija@example.com", "password" to "salasana").location!!)
        waitFor { safe.isLoggedIn }

        safeManager.logout()

        assertFalse(safe.isLoggedIn)
        assertNull(safe.userProfile)
        var token: String? = "unset"
        safeManager.token(forceRefresh = true) { token = it }
        assertNull(token)
    }
}
