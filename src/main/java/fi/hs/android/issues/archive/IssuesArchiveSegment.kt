/*
 * Switches the archive screen between three child list segments according to the selected tab,
 * placing a tab bar above the active one except on the single-loaded tab. Each child is built on
 * first access. The all and filtered children share one reload trigger, and the all child also
 * receives the scroll-to listener reference. Reload and loading state follow whichever child is
 * currently shown.
 */
package fi.hs.android.issues.archive

import com.fenravo.android.MutableReference
import com.fenravo.android.isNotNull
import com.fenravo.android.mutableReference
import fi.hs.android.common.api.issue.IssueLayoutData
import fi.hs.android.common.api.issue.IssueStatusService
import fi.hs.android.common.api.model.Issue
import fi.hs.android.common.api.providers.IssuesArchiveTab
import fi.hs.android.database.Database
import fi.hs.android.database.boa.PagedLaneContent
import fi.hs.android.database.boa.PapersArchive
import fi.hs.android.issues.IssuesSegmentAll
import fi.hs.android.issues.databinding.IssuesArchiveTabBarBinding
import fi.hs.android.recyclerviewsegment.BindingDelegateImpl
import fi.hs.android.recyclerviewsegment.Segment
import info.ljungqvist.yaol.MutableObservable
import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.mutableObservable

@Suppress("LongParameterList")
class IssuesArchiveSegment(
    db: Database,
    issueDataFactory: IssueLayoutData.Factory,
    stateService: IssueStatusService,
    tabObservable: MutableObservable<IssuesArchiveTab>,
    anchor: String?
) : Segment<ArchiveSegment<*>>() {

    private val anchor = anchor

    private val tabBarData: TabBarData = TabBarData.create(tabObservable)
    /**
     * Held in a mutable reference so the all segment sees listeners that are set or cleared after
     * it is created.
     */
    private val listenerRef: MutableReference<((Int) -> Unit)?> = mutableReference<((Int) -> Unit)?>(null)
    private val filterDataObservable = mutableObservable<PagedLaneContent.Filter?>(null)
    private val reloadTrigger = IssuesSegmentAll.ReloadTrigger()

    private val allSegment: ArchiveSegment<PapersArchive?> by lazy {
        ArchiveSegment.all(
            db = db,
            issueDataFactory = issueDataFactory,
            anchor = this.anchor,
            setOnScrollToListener = listenerRef,
            reloadTrigger = reloadTrigger
        )
    }

    private val loadedSegment: ArchiveSegment<Map<String, List<Issue>>> by lazy {
        ArchiveSegment.loaded(
            issueDataFactory = issueDataFactory,
            stateService = stateService
        )
    }

    private val filteredSegment: ArchiveSegment<PagedLaneContent.Filter?> by lazy {
        ArchiveSegment.filtered(
            db = db,
            issueDataFactory = issueDataFactory,
            filterDataObservable = filterDataObservable,
            reloadTrigger = reloadTrigger
        )
    }

    fun setOnScrollToListener(listener: (Int) -> Unit) {
        listenerRef.value = listener
    }

    fun clearOnScrollToListener() {
        listenerRef.value = null
    }

    /**
     * First calls the shown child's reload callback if it offers one, then fires the shared
     * trigger that the all and filtered children were given.
     */
    internal fun reload(force: Boolean) {
        reloadObservable.value?.invoke(force)
        reloadTrigger.trigger(force)
    }

    /**
     * LOADED and LOADED_SINGLE both map to the same loaded segment and differ only in whether
     * update adds the tab bar.
     */
    override val observable: Observable<ArchiveSegment<*>> = tabObservable.map {
        when (it) {
            IssuesArchiveTab.ALL -> allSegment
            IssuesArchiveTab.LOADED -> loadedSegment
            IssuesArchiveTab.FILTERED -> filteredSegment
            IssuesArchiveTab.LOADED_SINGLE -> loadedSegment
        }
    }

    /**
     * it is the segment emitted by observable, and a null adds nothing beyond the tab bar.
     */
    override val update: Segment.SegmentTransaction.(Segment<*>?) -> Unit = {
        if (tabObservable.value != IssuesArchiveTab.LOADED_SINGLE) {
            add(tabBarDelegate, tabBarData)
        }
        it?.let { segment -> addSegment(segment) }
    }

    /**
     * flatMap switches to the new child's reload observable on each tab change, so a child without
     * reload yields null here.
     */
    private val reloadObservable: Observable<((Boolean) -> Unit)?> = observable.flatMap { it.reload }
    /**
     * Reload is enabled only while the shown child exposes a reload callback.
     */
    val reloadEnabled: Observable<Boolean> = reloadObservable.map { it.isNotNull() }
    val loadingObservable: Observable<Boolean> = observable.flatMap { it.loading }

}

val tabBarDelegate = BindingDelegateImpl(
    IssuesArchiveTabBarBinding::inflate,
    { binding: IssuesArchiveTabBarBinding, data: TabBarData ->
        binding.data = data
    }
)
