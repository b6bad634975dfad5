/*
 * Turns the papers page stored in the database into list rows whenever its observable emits. The
 * edition cover, if any, comes first as a news segment. Then comes one lane per paper, and finally
 * three fixed links into the issues archive tabs. Reloading refreshes the stored page and fires a
 * trigger shared by every lane's PaperData. When the page is null, no rows are added.
 */
package fi.hs.android.issues

import androidx.fragment.app.Fragment
import fi.hs.android.common.api.analytics.ArticleSource
import fi.hs.android.common.api.db.observable
import fi.hs.android.common.api.db.reload
import fi.hs.android.common.api.issue.IssueLayoutData
import fi.hs.android.common.api.model.Feed
import fi.hs.android.common.api.providers.IssuesArchiveTab
import fi.hs.android.common.api.providers.SegmentProvider
import fi.hs.android.database.Database
import fi.hs.android.database.boa.Papers
import fi.hs.android.recyclerviewsegment.Segment
import info.ljungqvist.yaol.immutableObservable
import org.koin.androidx.viewmodel.ext.android.viewModel

class PapersSegment(
    db: Database,
    segmentProvider: SegmentProvider,
    issueDataFactory: IssueLayoutData.Factory
): Segment<Papers?>() {
    
    private val papers = db.getPapersPage()
    /**
     * A single instance is handed to every PaperData, so one reload call reaches all lanes.
     */
    private val reloadTrigger = IssuesSegmentAll.ReloadTrigger()
    /**
     * The same force flag goes to both the database reload and the lane trigger.
     */
    internal fun reload(force: Boolean) {
        papers.reload(force)
        reloadTrigger.trigger(force)
    }
    override val observable = papers.observable()

    override val update: Segment.SegmentTransaction.(Papers?) -> Unit = { papers ->
        if (papers != null) {
            // The cover becomes a one-item feed carrying the page's analytics metadata. If
            // createNewsSegment returns null, no cover row is added.
            papers.editionCover?.let { editionCover ->
                segmentProvider.createNewsSegment(
                    immutableObservable(Feed.ofItems(listOf(editionCover), papers.analyticsMetadata)),
                    immutableObservable(null),
                    ArticleSource.Builder.OTHER(),
                    R.dimen.match_parent,
                    0,
                    false,
                    { },
                    null,
                    null
                )?.let { addSegment(it) }
            }
            // Lanes keep the order of papers.papers, and each lane receives the page-level
            // analytics metadata.
            papers.papers
                .map { PaperData.forAll(db, issueDataFactory, it, true, true, papers.analyticsMetadata, reloadTrigger) }
                .forEach { add(PaperLaneDelegate, it) }
            // The links always follow the lanes in the order ALL, LOADED, FILTERED.
            add(PageLinkDelegate, PageLinkDelegate.data(
                R.string.issues_archive_all_link,
                R.string.issues_archive_all_description,
                IssuesArchiveTab.ALL))
            add(PageLinkDelegate, PageLinkDelegate.data(
                R.string.issues_archive_loaded_link,
                R.string.issues_archive_loaded_description,
                IssuesArchiveTab.LOADED))
            add(PageLinkDelegate, PageLinkDelegate.data(
                R.string.issues_archive_filtered_link,
                R.string.issues_archive_filtered_description,
                IssuesArchiveTab.FILTERED))
        }
    }
}

/**
 * Resolves the segment through Koin's viewModel, scoped to this fragment.
 */
fun Fragment.papersSegment(): Lazy<PapersSegment> = viewModel()
