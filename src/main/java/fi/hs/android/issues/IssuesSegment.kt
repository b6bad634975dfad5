/*
 * Maps a fixed list of issues to layout data once, at construction, and exposes it through an
 * immutable observable. The update lambda then adds one row per item to the segment transaction,
 * choosing the facsimile or edition delegate by the item's runtime type, so items of any other
 * IssueLayoutData subtype add no row.
 */
package fi.hs.android.issues

import fi.hs.android.common.api.issue.EditionLayoutData
import fi.hs.android.common.api.issue.FacsimileLayoutData
import fi.hs.android.common.api.issue.IssueLayoutData
import fi.hs.android.common.api.model.AnalyticsMetadata
import fi.hs.android.common.api.model.Issue
import fi.hs.android.recyclerviewsegment.Delegate
import fi.hs.android.recyclerviewsegment.Segment
import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.immutableObservable

internal open class IssuesSegment(
    issueDataFactory: IssueLayoutData.Factory,
    facsimileDelegate: Delegate<in FacsimileLayoutData, *>,
    editionDelegate: Delegate<in EditionLayoutData, *>,
    issues: List<Issue>,
    multiProductLane: Boolean,
    analyticsMetadata: AnalyticsMetadata,
) : Segment<List<IssueLayoutData>>() {

    /**
     * Stored with an invariant type, narrowed from the in-projected parameter by an unchecked
     * cast, so it can be passed to add below.
     */
    val facsimileDelegate: Delegate<FacsimileLayoutData, *> = facsimileDelegate as Delegate<FacsimileLayoutData, *>
    val editionDelegate: Delegate<EditionLayoutData, *> = editionDelegate as Delegate<EditionLayoutData, *>

    /**
     * The factory runs once per issue when the segment is built, and the emitted list does not
     * change afterwards.
     */
    override val observable: Observable<List<IssueLayoutData>> =
        issues
            .map {
                issueDataFactory.create(
                    issue = it,
                    multiProductLane = multiProductLane,
                    analyticsMetadata = analyticsMetadata,
                )
            }
            .immutableObservable()

    override val update: Segment.SegmentTransaction.(List<IssueLayoutData>) -> Unit =
        { data ->
            data.forEach { item ->
                when (item) {
                    is FacsimileLayoutData -> add(this@IssuesSegment.facsimileDelegate, item)
                    is EditionLayoutData -> add(this@IssuesSegment.editionDelegate, item)
                }
            }
        }
}
