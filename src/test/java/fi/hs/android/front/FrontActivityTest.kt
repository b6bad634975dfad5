package fi.hs.android.front

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import fi.fenravo.snap.app.SnapApplication
import fi.hs.android.news.NewsFragment
import fi.hs.android.start.AppRule
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

/**
 * The front screen as the launcher opens it on a phone, in the app as it starts: the configured pages
 * in the bottom navigation and the side menu, and the landing page's feed from the news backend.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = SnapApplication::class)
class FrontActivityTest {

    @get:Rule
    val app = AppRule()

    private fun awaitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    private fun View.descendants(): List<View> =
        listOf(this) + ((this as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).descendants() } } ?: emptyList())

    private fun texts(root: View): List<String> {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 20000)
        return root.descendants().filterIsInstance<TextView>().map { it.text.toString() }
    }

    @Test
    fun `the front screen shows the configured pages and the landing page's teasers`() {
        System.setProperty("robolectric.createActivityContexts", "true")
        val activity = try {
            Robolectric.buildActivity(FrontActivityPortrait::class.java).setup().get()
        } finally {
            System.clearProperty("robolectric.createActivityContexts")
        }
        val root = activity.window.decorView

        awaitUntil { texts(root).any { it.contains("Tram line opens to the harbour") } }
        val shown = texts(root)
        assertTrue(shown.any { it.contains("Market square gets a new fountain") })
        // The landing page is the remote config's first front page, shown as a news feed
        val current = activity.supportFragmentManager.findFragmentById(R.id.contentLayout)
        assertEquals("frontpage", (current as NewsFragment).newsPageId)
        assertEquals("frontpage", activity.selectedPage?.id)
        // The bottom navigation holds the bottom menu's pages and the "more" item last
        val bottom = activity.binding.bottomNavigation
        assertEquals(activity.bottomMenu.pages.size + 1, bottom.getSize())
    }
}
