package fi.hs.android.article.comments

import android.app.Activity
import android.content.Context
import android.webkit.CookieManager
import androidx.test.core.app.ApplicationProvider
import com.fenravo.android.time.Timestamp
import fi.hs.android.common.PermissionProvider
import fi.hs.android.common.TestProfile
import fi.hs.android.common.TestSafe
import fi.hs.android.common.api.auth.LoginChannel
import fi.hs.android.common.api.auth.Safe
import fi.hs.android.common.api.auth.SafeLoginManager
import fi.hs.android.common.api.auth.SafeManager
import fi.hs.android.common.api.auth.SafeViewType
import fi.hs.android.common.api.model.AnalyticsMetadata
import fi.hs.android.common.api.providers.ComponentProvider
import fi.hs.android.common.api.providers.Tooltip
import fi.hs.android.common.api.providers.TooltipProvider
import fi.hs.android.common.api.settings.Settings
import fi.hs.android.common.settings
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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

@RunWith(RobolectricTestRunner::class)
class CommentsActivityTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val safe = TestSafe()
    private val url = "http://localhost:8765/comments/123"

    @Before
    fun setUp() {
        startKoin {
            modules(module {
                single<Settings> { settings(context) }
                single { PermissionProvider(get()) }
                single<TooltipProvider> {
                    object : TooltipProvider {
                        override fun showTooltip(activity: Activity, tooltip: Tooltip, alignWithView: android.view.View?) = false
                        override fun pauseDialogs(): Set<Tooltip> = emptySet()
                    }
                }
                single<Safe> { safe }
                single<SafeManager> {
                    object : SafeManager {
                        override fun login(refreshToken: String, channel: LoginChannel, analyticsMetadata: AnalyticsMetadata?, callback: (Boolean) -> Unit) = Unit
                        override fun token(forceRefresh: Boolean, callback: (String?) -> Unit) = callback(null)
                        override fun refreshToken(callback: ((String?) -> Unit)?) = Unit
                        override fun logout() = Unit
                        override val tokenExpiry: Timestamp.AbsoluteTime? = null
                    }
                }
                single<SafeLoginManager> {
                    object : SafeLoginManager {
                        override fun openLogin(context: Context, viewType: SafeViewType) = Unit
                        override fun showOrderOptions(activity: Activity, requestCode: Int, viewType: SafeViewType) = Unit
                    }
                }
                // The comments page's web view client only keeps the provider for the links it opens.
                single<ComponentProvider> {
                    Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ComponentProvider::class.java)) { _, _, _ -> null }
                        as ComponentProvider
                }
            })
        }
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun `the comments page loads, and again with the session cookie once the reader signs in`() {
        val intent = CommentsActivity.createIntent(context, settings(context), url)
        val activity = Robolectric.buildActivity(CommentsActivity::class.java, intent).setup().get()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<CommentsFragment>().single()

        assertEquals(url, shadowOf(fragment.webView).lastLoadedUrl)
        assertNull(CookieManager.getInstance().getCookie("http://localhost:8765"))

        safe.userProfileObservable.value = TestProfile(emptySet(), emptyMap())
        ShadowLooper.idleMainLooper()

        assertEquals("is_auth_session=account", CookieManager.getInstance().getCookie("http://localhost:8765"))
        assertEquals(url, shadowOf(fragment.webView).lastLoadedUrl)
    }
}
