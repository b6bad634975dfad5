package fi.hs.android.saved

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.MergedDataBinderMapper
import androidx.fragment.app.FragmentActivity
import fi.hs.android.common.TestProfile
import fi.hs.android.common.api.auth.SafeLoginManager
import fi.hs.android.news.NewsTestApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.net.HttpURLConnection
import java.net.URL

/** The saved page: a logged-in user's saved articles, as the news backend stand-in keeps them, fill its list. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SavedFragmentTest {

    private lateinit var app: NewsTestApp

    @After
    fun tearDown() = app.stop()

    private fun View.descendants(): List<View> =
        listOf(this) + ((this as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).descendants() } } ?: emptyList())

    private fun texts(activity: FragmentActivity): List<String> {
        val root = activity.findViewById<View>(android.R.id.content)
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 20000)
        return root.descendants().filterIsInstance<TextView>().map { it.text.toString() }
    }

    /** Logs in at the login stand-in as the app's login flow does; answers the session token. */
    private fun logIn(): String {
        val login = URL("${app.backend.baseUrl}/safe/login").openConnection() as HttpURLConnection
        login.instanceFollowRedirects = false
        login.requestMethod = "POST"
        login.doOutput = true
        login.outputStream.use { it.write("username=lukija%40example.com&password=salasana".toByteArray()) }
        val refreshToken = login.getHeaderField("Location").substringAfter("token=")
        val session = URL("${app.backend.baseUrl}/safe/session-token").openConnection() as HttpURLConnection
        session.setRequestProperty("x-sndp-refresh", refreshToken)
        return Regex("\"sessionToken\":\"([^\"]+)\"").find(session.inputStream.bufferedReader().readText())!!.groupValues[1]
    }

    private fun save(token: String, id: String) {
        val put = URL("${app.backend.baseUrl}/boa/saved-articles/$id").openConnection() as HttpURLConnection
        put.requestMethod = "PUT"
        put.setRequestProperty("SNDP-Authorization", token)
        assertEquals(200, put.responseCode)
    }

    @Test
    fun `a logged-in user's saved articles show in the saved list`() {
        app = NewsTestApp(module { single<SafeLoginManager> { app.double() } })
        (DataBindingUtil::class.java.getDeclaredField("sMapper").apply { isAccessible = true }.get(null) as MergedDataBinderMapper)
            .addMapper(DataBinderMapperImpl())
        val token = logIn()
        app.sessionToken = token
        app.safe.userProfileObservable.value = TestProfile(emptySet(), null)
        save(token, "1002")
        save(token, "1004")

        System.setProperty("robolectric.createActivityContexts", "true")
        val activity = try {
            Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        } finally {
            System.clearProperty("robolectric.createActivityContexts")
        }
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, SavedFragment.createFragment("saved")).commitNow()

        val headers = listOf("Tram line opens to the harbour", "Home team wins the derby", "Interest rates held steady",
            "Lake ice melts earlier each spring", "Market square gets a new fountain")
        fun shown() = texts(activity).mapNotNull { text -> headers.firstOrNull { text.contains(it) } }.toSet()
        val end = System.currentTimeMillis() + 30_000
        while (shown().size < 2 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        assertEquals(setOf("Home team wins the derby", "Lake ice melts earlier each spring"), shown())
    }
}
