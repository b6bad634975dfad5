package fi.hs.android.issues

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import fi.fenravo.snap.app.SnapApplication
import fi.hs.android.common.api.auth.SafeDialogs
import fi.hs.android.common.api.auth.SubscribedFeature
import fi.hs.android.common.api.issue.IssueStatus
import fi.hs.android.common.api.issue.IssueStatusService
import fi.hs.android.edition.EditionActivityPortrait
import fi.hs.android.lanecontentservice.DownloadService
import fi.hs.android.start.AppRule
import org.junit.Assert.assertEquals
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** The papers page in the app as it starts: its lanes from the backend, and what a click on a cover does for a subscriber and for another reader. */
@RunWith(RobolectricTestRunner::class)
@Config(application = SnapApplication::class)
class PapersFragmentTest {

    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()
    @get:Rule
    val app = AppRule()

    private fun open(): FragmentActivity {
        // Made before the screen starts, as the front screen has them: the login dialogs know the started activity
        KoinJavaComponent.get<SafeDialogs>(SafeDialogs::class.java)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, PapersFragment.createFragment()).commitNow()
        awaitUntil { covers(activity).size >= 5 }
        return activity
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

    private fun texts(view: View, id: Int) = view.descendants().filter { it.id == id }.map { (it as TextView).text.toString() }

    /** The lanes' cover views, laid out by their recycler views, in order. */
    private fun covers(activity: FragmentActivity): List<View> {
        val root = activity.findViewById<View>(android.R.id.content)
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 4000)
        return root.descendants().filter { it.tag == context.getString(R.string.issues_issue_cover_tag) }
    }

    @Test
    fun `the papers page shows a lane of editions for each paper the backend has`() {
        val activity = open()
        val root = activity.findViewById<View>(android.R.id.content)

        assertEquals(listOf("Daily paper", "Sunday magazine"), texts(root, R.id.papers_lane_title))
        // Each lane newest first, with the date under the title and the load action
        val covers = covers(activity)
        assertEquals(listOf("4.6.2024", "3.6.2024", "31.5.2024", "29.12.2023", "2.6.2024"), covers.flatMap { texts(it, R.id.issues_footer_date) })
        assertEquals(listOf("Daily paper", "Sunday magazine"), covers.flatMap { texts(it, R.id.issues_footer_title) }.distinct())
        assertEquals(listOf("Lataa"), covers.flatMap { texts(it, R.id.issues_footer_action) }.distinct())
        assertEquals(listOf("Kaikki lehdet", "Ladatut lehdet", "Hae lehteä"), texts(root, R.id.papers_page_link_title))
    }

    @Test
    fun `a subscriber's edition downloads with progress and opens in the edition reader`() {
        // The test's own call gives the reader the editions subscription
        app.backend.login.subscribe("lukija@example.com", setOf(SubscribedFeature.EDITION.key))
        app.logIn()
        val activity = open()
        val statuses = mutableListOf<IssueStatus>()
        KoinJavaComponent.get<IssueStatusService>(IssueStatusService::class.java).statusObservable("502").onChange { synchronized(statuses) { statuses += it } }
        val started = { shadowOf(activity.application).nextStartedActivity }
        generateSequence(started).count()

        // The newest daily paper (4.6.2024, id 502) is the first cover
        covers(activity).first().performClick()
        assertEquals(DownloadService::class.java.name, shadowOf(activity.application).peekNextStartedService()?.component?.className)
        var reader: Intent? = null
        app.runUntil("the edition loaded and its reader started") {
            reader = reader ?: started()
            reader != null && synchronized(statuses) { statuses.lastOrNull() } == IssueStatus.Loaded.Completed
        }
        // Progress rose from the start through the pictures of the first sections before it ended loaded
        val progress = synchronized(statuses) { statuses.filterIsInstance<IssueStatus.Loading>().map { it.progress } }
        assertTrue(progress.toString(), progress.size >= 3 && progress == progress.sorted() && progress.last() == 1f)
        // Once ready to read it stayed readable until loaded, never falling back to not loaded
        assertEquals(listOf(IssueStatus.Loaded.Readable, IssueStatus.Loaded.Completed), synchronized(statuses) { statuses.filter { it !is IssueStatus.Loading }.distinct() })
        // The reader opens the downloaded edition, a tab for each of its sections
        assertEquals(EditionActivityPortrait::class.java.name, reader?.component?.className)
        assertEquals("502", reader?.getStringExtra("issue_id"))
        val edition = Robolectric.buildActivity(EditionActivityPortrait::class.java, reader).setup().get()
        val tabs = { (0 until edition.binding.tabs.tabCount).map { (edition.binding.tabs.getTabAt(it)!!.customView!!.descendants().first { v -> v is TextView } as TextView).text.toString() } }
        awaitUntil { tabs().isNotEmpty() }
        assertEquals(listOf("Science", "Economy", "Sport", "City"), tabs())
    }

    @Test
    fun `a reader without the edition subscription gets the paywall and nothing downloads`() {
        val activity = open()

        covers(activity).first().performClick()
        app.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertNull(shadowOf(activity.application).nextStartedService)
    }
}
