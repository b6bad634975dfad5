package fi.hs.android.issues

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import fi.hs.android.edition.EditionActivityPortrait
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import fi.hs.android.common.TestProfile
import fi.hs.android.common.TestSafe
import fi.hs.android.common.api.auth.SubscribedFeature
import fi.hs.android.common.api.issue.IssueStatus
import fi.hs.android.common.api.issue.IssueStatusService
import fi.hs.android.lanecontentservice.DownloadService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** A subscriber's click on a cover: the edition downloads with progress and opens in the reader. */
@RunWith(RobolectricTestRunner::class)
class EditionDownloadTest {

    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()
    private val app = EditionsTestApp(TestSafe(TestProfile(setOf(SubscribedFeature.EDITION), null)))

    @After
    fun tearDown() = app.stop()

    private fun awaitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    private fun View.descendants(): List<View> =
        listOf(this) + ((this as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).descendants() } } ?: emptyList())

    private fun covers(activity: FragmentActivity): List<View> {
        val root = activity.findViewById<View>(android.R.id.content)
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 4000)
        return root.descendants().filter { it.tag == context.getString(R.string.issues_issue_cover_tag) }
    }

    @Test
    fun `a subscriber's edition downloads with progress and opens in the edition reader`() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, PapersFragment.createFragment()).commitNow()
        awaitUntil { covers(activity).isNotEmpty() }
        val statuses = mutableListOf<IssueStatus>()
        GlobalContext.get().get<IssueStatusService>().statusObservable("502").onChange { synchronized(statuses) { statuses += it } }

        // The newest daily paper (4.6.2024, id 502) is the first cover
        covers(activity).first().performClick()
        val start = shadowOf(activity.application).nextStartedService
        assertEquals(DownloadService::class.java.name, start.component?.className)
        Robolectric.buildService(DownloadService::class.java, start).create().startCommand(0, 1)

        var reader: Intent? = null
        awaitUntil {
            reader = reader ?: shadowOf(activity.application).nextStartedActivity
            reader != null && statuses.lastOrNull() == IssueStatus.Loaded.Completed
        }
        // Progress rose from the start through the pictures of the first sections before it ended loaded
        val progress = synchronized(statuses) { statuses.filterIsInstance<IssueStatus.Loading>().map { it.progress } }
        assertTrue(progress.toString(), progress.size >= 3 && progress == progress.sorted() && progress.last() == 1f)
        assertEquals(IssueStatus.Loaded.Completed, statuses.last())
        assertTrue(app.storedPictures.toString(), app.storedPictures.isNotEmpty())
        // The reader opens the downloaded edition, a tab for each of its sections
        assertEquals(EditionActivityPortrait::class.java.name, reader?.component?.className)
        assertEquals("502", reader?.getStringExtra("issue_id"))
        val edition = Robolectric.buildActivity(EditionActivityPortrait::class.java, reader).setup().get()
        val tabs = { (0 until edition.binding.tabs.tabCount).map { (edition.binding.tabs.getTabAt(it)!!.customView!!.descendants().first { v -> v is TextView } as TextView).text.toString() } }
        awaitUntil { tabs().isNotEmpty() }
        assertEquals(listOf("Science", "Economy", "Sport", "City"), tabs())
    }
}
