package fi.hs.android.news

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import fi.fenravo.snap.app.SnapApplication
import fi.hs.android.article.AbstractArticleActivity.Companion.articleId
import fi.hs.android.article.ArticleActivityPortrait
import fi.hs.android.start.AppRule
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * A news feed page in the app as it starts (its segment provider, component provider and data binding
 * component): its teasers from the news backend, and what a click on one does. The text views measure
 * with real fonts, as the app runs in the start command (native graphics).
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
            return Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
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

    private val headers = listOf(
        "Market square gets a new fountain",
        "Lake ice melts earlier each spring",
        "Interest rates held steady",
        "Home team wins the derby",
        "Tram line opens to the harbour",
    )

    @Test
    fun `the front page feed shows the backend's teasers newest first, and a click opens that article`() {
        val activity = visualActivity()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, NewsFragment.createFragment("frontpage")).commitNow()

        awaitUntil { texts(rows(activity)).any { it.contains(headers.last()) } }
        val shown = texts(rows(activity)).mapNotNull { text -> headers.firstOrNull { text.contains(it) } }.distinct()
        assertEquals(headers, shown)

        // The row of the third teaser, clicked where the app's binding adapter put its listener
        val row = rows(activity).descendants().first { view ->
            view.hasOnClickListeners() && texts(view).any { it.contains("Interest rates held steady") }
        }
        row.performClick()
        ShadowLooper.idleMainLooper()

        val article = shadowOf(activity).nextStartedActivity
        assertEquals(ArticleActivityPortrait::class.java.name, article.component?.className)
        assertEquals("1003", article.articleId.value)
    }
}
