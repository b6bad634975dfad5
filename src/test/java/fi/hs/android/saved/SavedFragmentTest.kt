package fi.hs.android.saved

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import fi.fenravo.snap.app.SnapApplication
import fi.hs.android.common.api.SavedArticlesService
import fi.hs.android.common.api.UserStateService
import fi.hs.android.start.AppRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The saved page in the app as it starts: a logged-in user's saved articles, saved through the app's saved
 * articles service and kept by the news backend stand-in, fill its list.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = SnapApplication::class)
class SavedFragmentTest {

    @get:Rule
    val app = AppRule()

    private fun View.descendants(): List<View> =
        listOf(this) + ((this as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).descendants() } } ?: emptyList())

    private fun texts(activity: FragmentActivity): List<String> {
        val root = activity.findViewById<View>(android.R.id.content)
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 20000)
        return root.descendants().filterIsInstance<TextView>().map { it.text.toString() }
    }

    private fun save(id: String) {
        var result: UserStateService.Result? = null
        KoinJavaComponent.get<SavedArticlesService>(SavedArticlesService::class.java).set(id, true) { _, _, it -> result = it }
        app.waitFor { result != null }
        assertEquals(UserStateService.Result.SUCCESS, result)
    }

    @Test
    fun `a logged-in user's saved articles show in the saved list`() {
        app.logIn()
        save("1002")
        save("1004")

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
        app.waitFor { shown().size >= 2 }
        assertEquals(setOf("Home team wins the derby", "Lake ice melts earlier each spring"), shown())
    }
}
