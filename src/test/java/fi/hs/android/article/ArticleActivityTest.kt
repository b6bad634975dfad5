package fi.hs.android.article

import android.app.Activity
import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import fi.fenravo.snap.app.SnapApplication
import fi.hs.android.article.articleViewTracker.ArticleViewTracker
import fi.hs.android.common.api.analytics.ArticleSource
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.auth.SubscribedFeature
import fi.hs.android.common.api.db.DbResult
import fi.hs.android.common.api.db.articlesBaseDir
import fi.hs.android.common.api.settings.Settings
import fi.hs.android.common.siteBrand
import fi.hs.android.common.ui.RatioImageView
import fi.hs.android.common.ui.textviews.ExtendedAppearanceTextView
import fi.hs.android.mediagallery.NormalArticleMediaGallery
import fi.hs.android.safe.web.SafeWebView
import fi.hs.android.start.AppRule
import info.ljungqvist.yaol.Observable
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/**
 * The article screen over the news backend stand-in; tall enough that the whole article lays out. Opening
 * an article and the paywall and gallery rules run in the app as it starts, where the test itself gives
 * the reader a subscription at the login stand-in; reading offline on the article part's own joins, where
 * the test takes the network away between two starts.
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

    /** The reader logs in with a subscription to this brand's paid articles (the test's own call, not billing). */
    private fun entitle() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        running.backend.login.subscribe("lukija@example.com", setOf(SubscribedFeature.PREMIUM_ARTICLE.key), mapOf(context.siteBrand to setOf("premium")))
        running.logIn()
    }

    /** Opens the article screen in the app for [id], as a teaser click does. */
    private fun open(id: String): ActivityController<out ArticleActivity> {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val intent = ArticleActivity.createIntent(context, KoinJavaComponent.get(Settings::class.java), id, ArticleSource.Builder.OTHER().build())
        // An activity with a display, as on a device (the article measures the screen)
        System.setProperty("robolectric.createActivityContexts", "true")
        @Suppress("UNCHECKED_CAST")
        return try {
            Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<out ArticleActivity>, intent).setup()
        } finally {
            System.clearProperty("robolectric.createActivityContexts")
        }
    }

    private fun View.views(): List<View> =
        listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).views() } } ?: emptyList())

    private inline fun <reified T : View> View.all(): List<T> = views().filterIsInstance<T>()

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOfNotNull(view.text?.toString()?.takeIf { view.isShown && it.isNotBlank() })
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun texts(activity: Activity) = texts(activity.window.decorView)

    @Test
    @Config(application = SnapApplication::class)
    fun `in the app as it starts, an article id opens the article with its title, lead and paragraphs from the backend`() {
        val activity = open("1001").get()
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
    @Config(application = SnapApplication::class)
    fun `an article text cleared with null shows empty text, not the word null`() {
        val activity = open("1001").get()
        running.runUntil("the article's last paragraph") { "Trams run every seven minutes." in texts(activity.window.decorView) }
        val view = activity.window.decorView.all<ExtendedAppearanceTextView>().first()
        view.text = null
        assertEquals("", view.text.toString())
    }

    @Test
    @Config(application = SnapApplication::class)
    fun `the hard paywall cuts a paid article for a non-subscriber and lifts once the reader is entitled`() {
        val activity = open("1003").get()
        val root = activity.window.decorView
        running.waitFor { "Interest rates held steady" in texts(activity) }
        // The preview and the paywall's order page in place of the body and its buttons.
        assertEquals(1, root.all<SafeWebView>().size)
        assertFalse(root.views().any { it.id == R.id.buttonShare })

        entitle()
        running.waitFor { root.views().any { it.id == R.id.buttonShare && it.isShown } }
        assertTrue(root.all<SafeWebView>().isEmpty())
        assertTrue("Analysts said the next meeting in the autumn could still bring a change, depending on how prices " +
            "develop over the summer months." in texts(activity))
    }

    @Test
    @Config(application = SnapApplication::class)
    fun `the soft paywall shows once a non-subscriber has read more articles than the configured interval`() {
        val config = KoinJavaComponent.get<Observable<RemoteConfig>>(Observable::class.java)
        val views = KoinJavaComponent.get<ArticleViewTracker>(ArticleViewTracker::class.java).settings
        // Shown on the fourth counted, which clears the count, and kept on the next until the reader closes it
        val counted = listOf(0, 1, 2, 3, 0, 0)
        val shown = listOf(false, false, false, false, true, true)
        // The paid 1003 counts no view while the config arrives
        listOf("1003", "1001", "1002", "1004", "1005", "1001").forEachIndexed { i, id ->
            val controller = open(id)
            val activity = controller.get()
            running.waitFor { (activity.articleObservable.value as? DbResult.Success)?.value?.id == id }
            // In the foreground the app fetches its remote config: the stand-in's interval, 3
            if (i == 0) running.waitFor { config.value.softPaywall.displayInterval == 3 }
            // The view is counted, and the wall shown, on the thread that the article came on
            running.waitFor { views.articleViews.size == counted[i] && activity.binding.softPaywall.root.isShown == shown[i] }
            controller.pause().stop().destroy()
        }
    }

    @Test
    @Config(application = SnapApplication::class)
    fun `the main picture opens the gallery only for a reader entitled to the article`() {
        val activity = open("1003").get()
        val started = { shadowOf(activity.application).nextStartedActivity }
        running.waitFor { "Interest rates held steady" in texts(activity) }
        generateSequence(started).count()
        (activity.window.decorView.all<RatioImageView>().single().parent as View).performClick()
        assertNull(started())

        entitle()
        running.waitFor { activity.window.decorView.all<SafeWebView>().isEmpty() }
        (activity.window.decorView.all<RatioImageView>().single().parent as View).performClick()
        val intent = started()!!
        assertEquals(NormalArticleMediaGallery::class.java.name, intent.component?.className)

        val gallery = Robolectric.buildActivity(NormalArticleMediaGallery::class.java, intent).setup().get()
        running.waitFor { gallery.caption.text == "Interest rates held steady" }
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
