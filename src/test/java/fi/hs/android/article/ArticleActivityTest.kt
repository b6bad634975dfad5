package fi.hs.android.article

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import fi.fenravo.snap.app.SnapApplication
import fi.hs.android.common.TestProfile
import fi.hs.android.common.api.analytics.ArticleSource
import fi.hs.android.common.api.auth.SubscribedFeature
import fi.hs.android.common.api.db.DbResult
import fi.hs.android.common.api.db.articlesBaseDir
import fi.hs.android.common.api.settings.Settings
import fi.hs.android.common.siteBrand
import fi.hs.android.common.ui.RatioImageView
import fi.hs.android.mediagallery.NormalArticleMediaGallery
import fi.hs.android.safe.web.SafeWebView
import fi.hs.android.start.AppRule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The article screen over the news backend stand-in; tall enough that the whole article lays out. Opening
 * an article runs in the app as it starts; the paywall, gallery and offline rules on the article part's
 * own joins, where the test itself entitles the reader or takes the network away.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h6000dp")
class ArticleActivityTest {

    @get:Rule
    val running = AppRule()

    private var testApp: ArticleTestApp? = null
    private val app: ArticleTestApp get() = testApp ?: ArticleTestApp().also { testApp = it }

    @After
    fun tearDown() {
        testApp?.stop()
    }

    /** A reader who may read the paid articles of this brand (the test's own call, not billing). */
    private fun entitle() {
        app.safe.userProfileObservable.value = TestProfile(
            setOf(SubscribedFeature.PREMIUM_ARTICLE),
            mapOf(app.context.siteBrand to setOf("premium")),
        )
    }

    private fun View.views(): List<View> =
        listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).views() } } ?: emptyList())

    private inline fun <reified T : View> View.all(): List<T> = views().filterIsInstance<T>()

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOfNotNull(view.text?.toString()?.takeIf { view.isShown && it.isNotBlank() })
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    @Config(application = SnapApplication::class)
    fun `in the app as it starts, an article id opens the article with its title, lead and paragraphs from the backend`() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val intent = ArticleActivity.createIntent(context, KoinJavaComponent.get(Settings::class.java), "1001", ArticleSource.Builder.OTHER().build())
        // An activity with a display, as on a device (the article measures the screen)
        System.setProperty("robolectric.createActivityContexts", "true")
        @Suppress("UNCHECKED_CAST")
        val activity = try {
            Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<out ArticleActivity>, intent).setup().get()
        } finally {
            System.clearProperty("robolectric.createActivityContexts")
        }
        running.runUntil("the article's last paragraph") { "Trams run every seven minutes." in texts(activity.window.decorView) }
        assertTrue(texts(activity.window.decorView).containsAll(listOf(
            "Tram line opens to the harbour",
            "The new line cuts travel time by half.",
            "The tram line to the harbour opened on Saturday.",
        )))
        // A free article is not cut for a reader who is not logged in.
        assertTrue(activity.window.decorView.all<SafeWebView>().isEmpty())
    }

    @Test
    fun `the hard paywall cuts a paid article for a non-subscriber and lifts once the reader is entitled`() {
        val activity = app.open("1003").get()
        val root = activity.window.decorView
        app.waitFor { "Interest rates held steady" in app.texts(activity) }
        // The preview and the paywall's order page in place of the body and its buttons.
        assertEquals(1, root.all<SafeWebView>().size)
        assertFalse(root.views().any { it.id == R.id.buttonShare })

        entitle()
        app.waitFor { root.views().any { it.id == R.id.buttonShare && it.isShown } }
        assertTrue(root.all<SafeWebView>().isEmpty())
        assertTrue("Analysts said the next meeting in the autumn could still bring a change, depending on how prices " +
            "develop over the summer months." in app.texts(activity))
    }

    @Test
    fun `the soft paywall shows once a non-subscriber has read more articles than the configured interval`() {
        // The remote config's defaults: shown after five articles within the tracked week.
        val shown = listOf("1001", "1002", "1004", "1005", "1001", "1002").map { id ->
            val controller = app.open(id)
            val activity = controller.get()
            app.waitFor { (activity.articleObservable.value as? DbResult.Success)?.value?.id == id }
            shadowOf(Looper.getMainLooper()).idle()
            activity.binding.softPaywall.root.isShown.also { controller.pause().stop().destroy() }
        }
        assertEquals(listOf(false, false, false, false, false, true), shown)
    }

    @Test
    fun `the main picture opens the gallery only for a reader entitled to the article`() {
        val activity = app.open("1003").get()
        app.waitFor { "Interest rates held steady" in app.texts(activity) }
        (activity.window.decorView.all<RatioImageView>().single().parent as View).performClick()
        assertNull(app.started)

        entitle()
        app.waitFor { activity.window.decorView.all<SafeWebView>().isEmpty() }
        (activity.window.decorView.all<RatioImageView>().single().parent as View).performClick()
        val intent = app.started!!
        assertEquals(NormalArticleMediaGallery::class.java.name, intent.component?.className)

        val gallery = Robolectric.buildActivity(NormalArticleMediaGallery::class.java, intent).setup().get()
        app.waitFor { gallery.caption.text == "Interest rates held steady" }
    }

    @Test
    fun `a saved article is stored and opens offline`() {
        app.saved.value = setOf("1001")
        app.open("1001").get().also { activity ->
            app.waitFor { "Trams run every seven minutes." in app.texts(activity) }
        }
        val stored = app.context.articlesBaseDir.articleDir("1001").resolve("article.json")
        app.waitFor { stored.exists() && app.storedPictures.contains("p1001") }
        app.stop()

        // Another start of the app, with no network: the backend is gone and no response is cached.
        testApp = ArticleTestApp()
        app.saved.value = setOf("1001")
        app.online.value = false
        app.backend.stop()
        val activity = app.open("1001").get()
        app.waitFor { "Trams run every seven minutes." in app.texts(activity) }
        assertTrue("Tram line opens to the harbour" in app.texts(activity))
    }
}
