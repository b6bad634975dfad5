/*
 * Builds the archive screen's list segments, each backed by an observable that drives a
 * transaction update. The all, loaded and filtered factories each pair a data source with a reload
 * hook, a loading flag, an analytics metadata stream and an update lambda. all reads the database
 * archive page, builds paper lanes and can scroll once to an anchored collection. loaded lists
 * downloaded issues grouped by lane, with placeholder rows when none exist. filtered nests a
 * FilterSegment above either the chosen filter's lane or a prompt to pick a paper.
 */
package fi.hs.android.issues.archive

import com.fenravo.android.Reference
import com.fenravo.android.extensions.context
import com.fenravo.android.runInUi
import fi.hs.android.common.api.db.observable
import fi.hs.android.common.api.issue.IssueLayoutData
import fi.hs.android.common.api.issue.IssueStatusService
import fi.hs.android.common.api.model.AnalyticsMetadata
import fi.hs.android.database.Database
import fi.hs.android.database.boa.AnalyticsMetadataModel
import fi.hs.android.database.boa.PagedLaneContent
import fi.hs.android.database.boa.PapersArchive
import fi.hs.android.issues.IssuesSegmentAll
import fi.hs.android.issues.PaperData
import fi.hs.android.issues.PaperLaneDelegate
import fi.hs.android.issues.R
import fi.hs.android.issues.databinding.IssuesNoContentBinding
import fi.hs.android.issues.databinding.IssuesNoContentTitleBinding
import fi.hs.android.recyclerviewsegment.BindingDelegate
import fi.hs.android.recyclerviewsegment.Segment
import fi.hs.android.recyclerviewsegment.Segment.SegmentTransaction
import info.ljungqvist.yaol.MutableObservable
import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.immutableObservable
import info.ljungqvist.yaol.selfReference

/**
 * Fixed analytics metadata for the downloaded-issues view; loaded() emits it both as a constant
 * stream and inside each lane it builds.
 */
private val LOADED_ANALYTICS_METADATA =
    AnalyticsMetadataModel(
        "section",
        "Ladatut lehdet",
        "ladatut-lehdet",
        "/lehdet/arkisto/ladatut-lehdet"
    )
internal val LOADED_ANALYTICS_METADATA_OBSERVABLE = immutableObservable(LOADED_ANALYTICS_METADATA)

/**
 * Fallback metadata for the filtered view, used when no filter is set or the filtered lane content
 * has no metadata of its own.
 */
private val FILTERED_ANALYTICS_METADATA =
    AnalyticsMetadataModel(
        "section",
        "Lehdet haku",
        "lehdet-haku",
        "/lehdet/arkisto/haku"
    )

internal val FILTEREDED_ANALYTICS_METADATA_OBSERVABLE =
    immutableObservable(FILTERED_ANALYTICS_METADATA)

/**
 * Row showing a title whose string resource id is the bound Int value.
 */
val noContentTitleDelegate =
    BindingDelegate.create(IssuesNoContentTitleBinding::inflate) { binding, value: Int ->
        binding.title = binding.context.getString(value)
    }
/**
 * Row showing a message whose string resource id is the bound Int value.
 */
val noContentDelegate =
    BindingDelegate.create(IssuesNoContentBinding::inflate) { binding, value: Int ->
        binding.message = binding.context.getString(value)
    }

/**
 * reload emits either a function taking a Boolean or null, and the loaded and filtered factories
 * always emit null. loading reports whether data is being fetched.
 */
class ArchiveSegment<T>(
        override val observable: Observable<T>,
        val reload: Observable<((Boolean) -> Unit)?>,
        val loading: Observable<Boolean>,
        val analyticsMetadataObservable: Observable<AnalyticsMetadata?>,
        override val update: (SegmentTransaction, T) -> Unit
) : Segment<T>() {
    companion object {
        fun <T> create(
                observable: Observable<T>,
                reload: Observable<((Boolean) -> Unit)?>,
                loading: Observable<Boolean>,
                analyticsMetadataObservable: Observable<AnalyticsMetadata?>,
                update: (SegmentTransaction, T) -> (Unit)
        ) = ArchiveSegment(observable, reload, loading, analyticsMetadataObservable, update)

        /**
         * selfReference exposes the segment under construction as self, so the update lambda can
         * query its own adapter.
         */
        fun all(
                db: Database,
                issueDataFactory: IssueLayoutData.Factory,
                anchor: String?,
                setOnScrollToListener: Reference<((Int) -> (Unit))?>,
                reloadTrigger: IssuesSegmentAll.ReloadTrigger
        ) = selfReference<ArchiveSegment<PapersArchive?>> {
            // Local mutable copy of the anchor, cleared after the first successful scroll so that
            // later updates do not scroll again.
            var anchor = anchor

            // One page object feeds both the item observable and the reload stream, so both follow
            // the same archive page.
            val archivePage = db.getArchivePage()
            val observable = archivePage.observable()

            create(
                    observable = observable,
                    reload = archivePage.map { it.reload },
                    loading = db.isArchivePageLoading,
                    analyticsMetadataObservable = observable.map { it?.analyticsMetadata },
                    update = { transaction, archive ->
                        archive?.papers?.map {
                            // Each paper becomes one lane without a show-all link, tagged with the
                            // archive's metadata. If the archive or its papers are null, no rows
                            // are added.
                            PaperData.forAll(
                                    db,
                                    issueDataFactory,
                                    it,
                                    showShowAll = false,
                                    multiProductLane = false,
                                    analyticsMetadata = archive.analyticsMetadata,
                                    reloadTrigger = reloadTrigger
                            )
                        }?.also { papers ->
                            anchor?.let { anchorCollection ->
                                setOnScrollToListener.value?.let { listener ->
                                    // Scroll to the anchored paper once it is found in the adapter
                                    runInUi {
                                        // Matches the anchor against each paper's collection and
                                        // scrolls only when the adapter yields an index. Until
                                        // then the anchor is kept and the check repeats on the
                                        // next update.
                                        papers.firstOrNull { it.collection == anchorCollection }
                                                ?.let { self.adapter().indexOf(it) }
                                                ?.let { index ->
                                                    anchor = null
                                                    listener(index)
                                                }
                                    }
                                }
                            }
                        }?.forEach { transaction.add(PaperLaneDelegate, it) }
                    }
            )
        }

        /**
         * The items are destructured as (title, issues) pairs, with one lane per pair.
         */
        fun loaded(
                issueDataFactory: IssueLayoutData.Factory,
                stateService: IssueStatusService
        ) = create(
                observable = stateService.loadedByLaneObservable(),
                reload = immutableObservable(null),
                loading = immutableObservable(false),
                analyticsMetadataObservable = LOADED_ANALYTICS_METADATA_OBSERVABLE,
                update = { transaction, papers ->
                    papers.takeIf { it.isNotEmpty() }?.map { (title, issues) ->
                        PaperData.forLoaded(
                                issueDataFactory,
                                title,
                                issues,
                                LOADED_ANALYTICS_METADATA
                        )
                    }?.forEach { transaction.add(PaperLaneDelegate, it) }
                            ?: run {
                                // forEach returns Unit, which is non-null, so this branch runs
                                // only when takeIf returns null. For an empty collection it adds
                                // two rows: a title and a no-downloads message.
                                transaction.add(noContentTitleDelegate, R.string.issues_archive_loaded_link)
                                transaction.add(noContentDelegate, R.string.issues_archive_no_downloaded_issues)
                            }
                }
        )

        /**
         * A single FilterSegment is created per call and reused by every update. flatMap switches
         * the metadata stream to the selected filter's lane content, and falls back to the
         * constant stream when the filter is null.
         */
        fun filtered(
                db: Database,
                issueDataFactory: IssueLayoutData.Factory,
                filterDataObservable: MutableObservable<PagedLaneContent.Filter?>,
                reloadTrigger: IssuesSegmentAll.ReloadTrigger
        ) = FilterSegment(db, filterDataObservable).let { filterSegment ->
            create(
                    observable = filterDataObservable,
                    reload = immutableObservable(null),
                    loading = immutableObservable(false),
                    analyticsMetadataObservable = filterDataObservable.flatMap { filter ->
                        (filter?.let { db.getPagedLaneContent(it).observable() }?.map { content ->
                            content?.analyticsMetadata ?: FILTERED_ANALYTICS_METADATA
                        }) ?: FILTEREDED_ANALYTICS_METADATA_OBSERVABLE
                    },
                    update = { transaction, filter ->
                        transaction.addSegment(filterSegment)
                        filter?.let {
                            // Added after the filter segment, so the filter controls stay above
                            // the results. With no filter, a prompt to select a paper is shown
                            // instead.
                            transaction.addSegment(
                                    IssuesSegmentAll.fixedWidth(db, issueDataFactory, it, false, FILTERED_ANALYTICS_METADATA, reloadTrigger)
                            )
                        } ?: transaction.add(noContentDelegate, R.string.issues_archive_no_selected_paper)
                    }
            )
        }
    }
}
