/*
 * Holds one paper lane's title, optional collection and the segment that supplies its issue
 * adapter. The companion builds a lane in one of two ways: from a paper, with a fixed-height paged
 * segment filtered to that paper, or from an issue list that is already loaded. Hashing depends
 * only on the id passed in.
 */
package fi.hs.android.issues

import android.view.View
import com.fenravo.android.extensions.activity
import fi.hs.android.common.api.issue.IssueLayoutData
import fi.hs.android.common.api.model.AnalyticsMetadata
import fi.hs.android.common.api.model.Issue
import fi.hs.android.common.api.model.Paper
import fi.hs.android.common.api.providers.IssuesArchiveTab
import fi.hs.android.database.Database
import fi.hs.android.database.boa.PagedLaneContent
import fi.hs.android.issues.archive.IssuesArchiveActivity
import fi.hs.android.recyclerviewsegment.HashCode
import fi.hs.android.recyclerviewsegment.Segment
import fi.hs.android.recyclerviewsegment.SegmentAdapter
import fi.hs.android.recyclerviewsegment.hashCodeOf

class PaperData(
    private val segment: Segment<*>,
    val paperTitle: String,
    val collection: String?,
    val showShowAll: Boolean,
    private val id: Int,
) : HashCode by hashCodeOf(id) {
    companion object {
        fun forAll(
            db: Database,
            issueDataFactory: IssueLayoutData.Factory,
            paper: Paper,
            showShowAll: Boolean,
            multiProductLane: Boolean,
            analyticsMetadata: AnalyticsMetadata,
            reloadTrigger: IssuesSegmentAll.ReloadTrigger,
        ) = PaperData(
            IssuesSegmentAll.fixedHeight(
                db,
                issueDataFactory,
                PagedLaneContent.Filter.of(paper),
                multiProductLane,
                analyticsMetadata,
                reloadTrigger,
            ),
            paper.title,
            paper.collection,
            showShowAll,
            paper.hashCode(),
        )

        fun forLoaded(
            issueDataFactory: IssueLayoutData.Factory,
            paperTitle: String,
            issues: List<Issue>,
            analyticsMetadata: AnalyticsMetadata,
        ) = PaperData(
            IssuesSegmentLoaded(
                issueDataFactory,
                issues,
                analyticsMetadata,
            ),
            paperTitle,
            null,
            false,
            issues.hashCode() + paperTitle.hashCode(),
        )
    }

    val adapter: SegmentAdapter
        get() = segment.adapter()

    /**
     * The archive's ALL tab, filtered by collection, opens only when the flag is set and a
     * collection exists. Otherwise an empty listener is used, so the view always gets a non-null
     * one.
     */
    val showAllClick = if (showShowAll && collection != null) {
        val collectionId = collection
        View.OnClickListener { v: View ->
            v.activity?.startActivity(
                IssuesArchiveActivity.createIntent(v.context, IssuesArchiveTab.ALL, collectionId),
            )
        }
    } else {
        View.OnClickListener {}
    }

    override fun hashCode() = hashCodeOf(id).hashCode()
}
