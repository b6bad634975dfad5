/*
 * Pages lane content out of the database with a fixed filter and wraps each batch of loaded pages
 * in one IssuesSegment that renders their issues. While it is being constructed, it registers
 * itself with a shared ReloadTrigger, which later calls load(force) on each registered segment
 * that is still reachable. Paging and the loading and load-more rows come from PagedSegment, using
 * the delegates given here. The two companion functions build instances with fixed-height or
 * fixed-width delegate pairs.
 */
package fi.hs.android.issues

import fi.hs.android.common.api.db.DbResult
import fi.hs.android.common.api.issue.EditionLayoutData
import fi.hs.android.common.api.issue.FacsimileLayoutData
import fi.hs.android.common.api.issue.IssueLayoutData
import fi.hs.android.common.api.model.AnalyticsMetadata
import fi.hs.android.common.fragments.Loadable
import fi.hs.android.common.paging.PagedSegment
import fi.hs.android.database.Database
import fi.hs.android.database.boa.PagedLaneContent
import fi.hs.android.recyclerviewsegment.BindingDelegate
import fi.hs.android.recyclerviewsegment.Delegate
import fi.hs.android.recyclerviewsegment.Segment
import info.ljungqvist.yaol.Observable
import java.lang.ref.WeakReference

class IssuesSegmentAll(
    val db: Database,
    val issueDataFactory: IssueLayoutData.Factory,
    val filter: PagedLaneContent.Filter,
    val multiProductLane: Boolean,
    facsimileDelegate: Delegate<in FacsimileLayoutData, *>,
    editionDelegate: Delegate<in EditionLayoutData, *>,
    val analyticsMetadata: AnalyticsMetadata,
    reloadTrigger: ReloadTrigger,
) : PagedSegment<PagedLaneContent>(), Loadable {

    // Keeps registered segments only weakly so they can be garbage collected.
    class ReloadTrigger {
        /**
         * Replaced as a whole under the trigger's lock, never mutated in place, and each entry
         * holds its segment only weakly.
         */
        var segments: Collection<WeakReference<Loadable>> = emptyList()
        fun trigger(force: Boolean) {
            // Under the lock, references whose target was collected are dropped, and the stored
            // collection becomes the live ones; keying the map by target also merges repeated
            // registrations, e.g. segment A added twice plus B once leaves two entries.
            val currentSegments = synchronized(this) {
                segments.mapNotNull { weakReference ->
                    weakReference.get()?.let { it to weakReference }
                }.toMap().also { cleaned ->
                    segments = cleaned.values
                }.keys
            }
            // Runs after the lock is released, on strong references taken above, so no segment can
            // be collected partway through the loop.
            currentSegments.forEach { loadable ->
                loadable.load(force)
            }
        }
        fun addSegment(segment: Loadable) {
            synchronized(this) {
                // Dead references are pruned on every add, but duplicates are kept until the next
                // trigger merges them.
                segments = segments.filter { it.get() != null } + WeakReference(segment)
            }
        }
    }
    val facsimileDelegate: Delegate<FacsimileLayoutData, *> = facsimileDelegate as Delegate<FacsimileLayoutData, *>
    val editionDelegate: Delegate<EditionLayoutData, *> = editionDelegate as Delegate<EditionLayoutData, *>

    init {
        // Registration happens during construction, so a reload can reach this segment as soon as
        // it exists.
        reloadTrigger.addSegment(this)
    }

    /**
     * The filter is fixed for this segment; start and the optional count go straight to the
     * database, and a null count leaves the page size to getPagedLaneContent.
     */
    override fun nextPage(start: Int, count: Int?): Observable<DbResult<PagedLaneContent>> {
        return db.getPagedLaneContent(
            filter,
            start,
            count,
        )
    }

    override val loadMoreDelegate: BindingDelegate<LoadMoreDelegateData, *> = LoadMoreDelegate
    override val loadingDelegate: BindingDelegate<Any, *> = LoadingDelegate

    /**
     * Issues from all given pages are joined in page order into a single child segment, e.g. pages
     * with 3 and 2 issues add one child with 5 rows.
     */
    override fun SegmentTransaction.addResults(results: List<PagedLaneContent>): Unit =
        addSegment(
            IssuesSegment(
                issueDataFactory,
                facsimileDelegate,
                editionDelegate,
                results.flatMap { it.issues },
                multiProductLane,
                analyticsMetadata,
            ),
        )

    companion object {
        // Uses the fixed-height facsimile and edition delegates.
        fun fixedHeight(
            db: Database,
            issueDataFactory: IssueLayoutData.Factory,
            filter: PagedLaneContent.Filter,
            multiProductLane: Boolean,
            analyticsMetadata: AnalyticsMetadata,
            reloadTrigger: ReloadTrigger,
        ) = IssuesSegmentAll(
            db,
            issueDataFactory,
            filter,
            multiProductLane,
            FacsimileFixedHeightDelegate,
            EditionFixedHeightDelegate,
            analyticsMetadata,
            reloadTrigger,
        )

        // Uses the fixed-width facsimile and edition delegates.
        fun fixedWidth(
            db: Database,
            issueDataFactory: IssueLayoutData.Factory,
            filter: PagedLaneContent.Filter,
            multiProductLane: Boolean,
            analyticsMetadata: AnalyticsMetadata,
            reloadTrigger: ReloadTrigger,
        ) = IssuesSegmentAll(
            db,
            issueDataFactory,
            filter,
            multiProductLane,
            FacsimileFixedWidthDelegate,
            EditionFixedWidthDelegate,
            analyticsMetadata,
            reloadTrigger,
        )
    }
}
