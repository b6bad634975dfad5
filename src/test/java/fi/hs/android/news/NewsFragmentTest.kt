package fi.hs.android.news

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.fenravo.android.time.Timestamp
import fi.fenravo.snap.app.SnapApplication
import fi.hs.android.appnexus.SnapAdView
import fi.hs.android.article.AbstractArticleActivity.Companion.articleId
import fi.hs.android.article.ArticleActivityPortrait
import fi.hs.android.common.api.UserTagsService
import fi.hs.android.common.api.network.Network
import fi.hs.android.common.api.network.UrlUtils
import fi.hs.android.common.api.network.async
import fi.hs.android.common.api.network.finalUrl
import fi.hs.android.common.api.settings.Settings
import fi.hs.android.common.network.put
import fi.hs.android.start.AppRule
import fi.hs.android.start.pull
import okhttp3.Request
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.time.Duration
import java.util.concurrent.TimeUnit

/**
 * A news feed page in the app as it starts (its segment provider, component provider and data binding
 * component): its lane items of every kind from the news backend, and what a click on a teaser does. The
 * text views measure with real fonts, as the app runs in the start command (native graphics).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = SnapApplication::class)
class NewsFragmentTest {

    @get:Rule
    val app = AppRule()

    /**
     * An activity whose context has a display, as on a device: the feed measures the screen
     * through Context.getDisplay, which Robolectric answers only for such activity contexts.
     */
    private fun visualActivity(): FragmentActivity {
        System.setProperty("robolectric.createActivityContexts", "true")
        try {
            return Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        } finally {
            System.clearProperty("robolectric.createActivityContexts")
        }
    }

    private fun awaitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    private fun View.descendants(): List<View> =
        listOf(this) + ((this as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).descendants() } } ?: emptyList())

    /** The feed laid out on a tall screen, so that every row is bound. */
    private fun rows(activity: FragmentActivity): View {
        val root = activity.findViewById<View>(android.R.id.content)
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 20000)
        return root
    }

    private fun texts(root: View) = root.descendants().filterIsInstance<TextView>().map { it.text.toString() }

    /**
     * The front page's texts in order, a lane item of each kind: the tickers of the two newest articles, the
     * newest teaser (its ingress) with links to its topic's articles, the stock ticker's quotes, the second
     * teaser, the numbered list of the latest news, the local news box of the area picked, the topics the reader
     * follows, the suggested topics, the generic list of the first topic, the newest daily paper's cover, the topic lists of the other templates (pictures,
     * timestamps, teasers), then the other teasers, newest first.
     */
    private val frontPage = listOf(
        "Market square gets a new fountain", "Lake ice melts earlier each spring",
        "The fountain is the city's first in fifty years.",
        "Tram line opens to the harbour", "Home team wins the derby", "Lake ice melts earlier each spring",
        "North 25", "+0.80 %", "Lake Industrials", "-0.50 %",
        "Researchers compared a century of records.",
        "Latest news", "1", "Market square gets a new fountain", "2", "3", "Interest rates held steady",
        "Central city", "Tram line opens to the harbour",
        "Your topics", "Urheilu", "Suggested topics", "Helsinki", "Urheilu", "Talous", "Tiede",
        "Helsinki", "Market square gets a new fountain",
        "Daily paper", "4.6.2024",
        "Urheilu", "Home team wins the derby",
        "Talous", "3.6.", "Interest rates held steady",
        "Tiede", "Lake ice melts earlier each spring",
        "The central bank kept its rate unchanged.", "A late goal decided the match.", "The new line cuts travel time by half.",
    )

    @Test
    fun `the front page shows a lane item of every kind among its teasers, newest first, and a click on a list's teaser opens that article`() {
        // A reader since last month (past the first days without ads) who picked the local news area "Central city"
        // (the box shows only with an area or a CDP segment), logged in and following the topic Urheilu
        val settings = KoinJavaComponent.get<Settings>(Settings::class.java)
        settings.timeOfFirstLaunch = Timestamp.AbsoluteTime(System.currentTimeMillis() - Duration.ofDays(30).toMillis())
        settings.localNewsAreaId = 1
        app.logIn()
        app.set(KoinJavaComponent.get<UserTagsService>(UserTagsService::class.java), "2000001959218", true)
        val activity = visualActivity()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, NewsFragment.createFragment("frontpage")).commitNow()

        awaitUntil { texts(rows(activity)).containsAll(listOf("Central city", "Your topics", "Suggested topics", "+0.80 %", "3.6.", frontPage.last())) }
        val shown = texts(rows(activity)).iterator()
        frontPage.forEach { text -> assertTrue("\"$text\" in order", shown.asSequence().any { it == text }) }
        // The ad slot is there, collapsed: the ad stand-in serves no ad
        assertFalse(rows(activity).descendants().filterIsInstance<SnapAdView>().single().isShown)

        // The timestamp list's teaser, clicked where the app's binding adapter put its listener
        val row = rows(activity).descendants().first { view ->
            view.hasOnClickListeners() && texts(view).containsAll(listOf("3.6.", "Interest rates held steady"))
        }
        row.performClick()
        ShadowLooper.idleMainLooper()

        val article = shadowOf(activity).nextStartedActivity
        assertEquals(ArticleActivityPortrait::class.java.name, article.component?.className)
        assertEquals("1003", article.articleId.value)
    }

    @Test
    fun `a pull at the top of the feed loads it again, and a topic followed elsewhere meanwhile shows under Your topics`() {
        app.logIn()
        val activity = visualActivity()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, NewsFragment.createFragment("frontpage")).commitNow()
        fun shown() = rows(activity).descendants().filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }
        awaitUntil { "Suggested topics" in shown() }
        assertFalse("no row of followed topics while none is followed", "Your topics" in shown())

        // The reader follows Urheilu on another device: the backend has it, this app's follows don't change
        var followed = false
        val url = KoinJavaComponent.get<UrlUtils>(UrlUtils::class.java).getUrl("boa+authenticated:/user-tags/2000001959218")
        Request.Builder().finalUrl(url).put().build().async(KoinJavaComponent.get<Network>(Network::class.java)) { followed = it is Network.Result.Response.Success }
        awaitUntil { followed }
        pull(activity.findViewById(R.id.swipeRefresh))
        // The spinner goes back as time moves on; then the layout calls the app's refresh
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)

        awaitUntil { "Your topics" in shown() }
        assertEquals("Urheilu", shown().let { it[it.indexOf("Your topics") + 1] })
    }
}
