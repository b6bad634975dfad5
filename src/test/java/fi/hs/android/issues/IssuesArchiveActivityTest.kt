package fi.hs.android.issues

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.test.core.app.ApplicationProvider
import fi.hs.android.common.api.providers.IssuesArchiveTab
import fi.hs.android.database.boa.PagedLaneContent
import fi.hs.android.issues.archive.IssuesArchiveActivity
import fi.hs.android.issues.databinding.IssuesArchiveFilterBinding
import fi.fenravo.snap.app.SnapApplication
import fi.hs.android.start.AppRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** The archive's search tab in the app as it starts: a paper and a year narrow its lane to that year's editions. */
@RunWith(RobolectricTestRunner::class)
@Config(application = SnapApplication::class)
class IssuesArchiveActivityTest {

    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()
    @get:Rule
    val app = AppRule()

    private fun awaitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    private fun View.descendants(): List<View> =
        listOf(this) + ((this as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).descendants() } } ?: emptyList())

    private fun laidOut(activity: IssuesArchiveActivity): View = activity.window.decorView.apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
    }

    private fun dates(activity: IssuesArchiveActivity) =
        laidOut(activity).descendants().filter { it.id == R.id.issues_footer_date }.map { (it as TextView).text.toString() }

    @Test
    fun `the search tab shows the chosen paper's editions of the chosen year`() {
        val intent = IssuesArchiveActivity.createIntent(context, IssuesArchiveTab.FILTERED)
        val activity = Robolectric.buildActivity(IssuesArchiveActivity::class.java, intent).setup().get()
        awaitUntil { laidOut(activity).descendants().any { it.id == R.id.issues_archive_filter_paper } }
        val filterView = laidOut(activity).descendants().first { it.id == R.id.issues_archive_filter_paper }.parent as View
        val filter = DataBindingUtil.getBinding<IssuesArchiveFilterBinding>(filterView)!!.mData!!
        val daily = filter.archive.papers.first { it.title == "Daily paper" }

        filter.filterDataOpt = PagedLaneContent.Filter(daily, 2023, null, null)
        awaitUntil { dates(activity).isNotEmpty() }
        assertEquals(listOf("29.12.2023"), dates(activity))

        filter.filterDataOpt = PagedLaneContent.Filter(daily, 2024, null, null)
        awaitUntil { dates(activity).size == 3 }
        assertEquals(listOf("4.6.2024", "3.6.2024", "31.5.2024"), dates(activity))
    }
}
