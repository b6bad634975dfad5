/*
 * An IssuesSegment preset for a given issue list: it uses the fixed-height facsimile and edition
 * delegates and passes multiProductLane as false to the layout data factory.
 */
package fi.hs.android.issues

import fi.hs.android.common.api.issue.IssueLayoutData
import fi.hs.android.common.api.model.AnalyticsMetadata
import fi.hs.android.common.api.model.Issue

internal class IssuesSegmentLoaded(
    issueDataFactory: IssueLayoutData.Factory,
    issues: List<Issue>,
    analyticsMetadata: AnalyticsMetadata,
) : IssuesSegment(
    issueDataFactory = issueDataFactory,
    facsimileDelegate = FacsimileFixedHeightDelegate,
    editionDelegate = EditionFixedHeightDelegate,
    issues = issues,
    multiProductLane = false,
    analyticsMetadata = analyticsMetadata,
)
