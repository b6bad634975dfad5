package fi.hs.android.article

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import fi.hs.android.article.AbstractArticleActivity.Companion.articleId
import fi.hs.android.common.api.analytics.Analytics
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

@RunWith(RobolectricTestRunner::class)
class ArticleActivityIntentHandlerTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun setUp() {
        startKoin {
            modules(module {
                single<Settings> { settings(context) }
                // The link events go nowhere here.
                single<Analytics> {
                    Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Analytics::class.java)) { _, _, _ -> null }
                        as Analytics
                }
            })
        }
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun open(link: String): Intent? =
        Robolectric.buildActivity(ArticleActivityIntentHandler::class.java).get()
            .getDeepLinkIntent(context, Intent(Intent.ACTION_VIEW, Uri.parse(link)))

    @Test
    fun `a scheme link and a web article address open the article they name`() {
        val scheme = context.getString(fi.hs.android.common.R.string.deep_link_scheme)
        assertEquals("123", open("$scheme://article/123")?.articleId?.value)
        assertEquals("456", open("https://localhost/uutiset/art-456.html")?.articleId?.value)
    }

    @Test
    fun `a scheme link without an article id opens nothing`() {
        val scheme = context.getString(fi.hs.android.common.R.string.deep_link_scheme)
        assertNull(open("$scheme://article"))
    }

    @Test
    fun `a view of a scheme link without an article id starts no screen`() {
        val scheme = context.getString(fi.hs.android.common.R.string.deep_link_scheme)
        val handler = Robolectric.buildActivity(ArticleActivityIntentHandler::class.java).get()
        handler.handleIntentAction(Intent(Intent.ACTION_VIEW, Uri.parse("$scheme://article")))
        assertNull(shadowOf(handler).nextStartedActivity)
    }
}
