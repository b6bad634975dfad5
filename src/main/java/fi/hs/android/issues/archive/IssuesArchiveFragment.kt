/*
 * Displays the archive in a grid RecyclerView whose adapter, loading state and reload switch come
 * from an IssuesArchiveSegment built from the shared view model's tab observable and anchor. When
 * the view is created, swipe-to-refresh is tied to load(true), and two view-scoped subscriptions
 * copy the segment's reload and loading flags onto the refresh control. Those subscriptions and
 * the scroll listener are released in onDestroyView. Section-view analytics are subscribed in
 * onResume and closed in onPause, so they only report while the fragment is resumed.
 */
package fi.hs.android.issues.archive

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.fenravo.android.FenravoUtils
import fi.hs.android.common.fragments.Loadable
import fi.hs.android.common.fragments.SnapFragment
import fi.hs.android.common.api.analytics.Analytics
import fi.hs.android.common.api.analytics.EventType
import fi.hs.android.common.setup
import fi.hs.android.issues.LaneIssueDelegateMarker
import fi.hs.android.issues.R
import fi.hs.android.issues.databinding.PapersLayoutBinding
import fi.hs.android.issues.koin.issuesArchiveSegment
import fi.hs.android.recyclerviewsegment.SegmentAdapter
import info.ljungqvist.yaol.Subscription
import info.ljungqvist.yaol.android.runAndOnChangeOnMain
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * Shows the issues archive.
 */
class IssuesArchiveFragment : SnapFragment(), Loadable {
    private val analytics: Analytics by inject()
    /**
     * Koin's sharedViewModel scopes this to the activity, so the tab and anchor the segment reads
     * are shared with other fragments of that activity.
     */
    private val viewModel: IssuesArchiveViewModel by sharedViewModel()
    private var analyticsSubscription: Subscription? = null

    /**
     * Subscriptions tied to the view, closed in [onDestroyView].
     */
    private var subscriptions: List<Subscription> = emptyList()

    val segment: IssuesArchiveSegment by issuesArchiveSegment(
        { viewModel.tabObservable },
        { viewModel.anchor }
    )

    /**
     * Follows whichever observable the segment currently exposes and switches to its analytics
     * metadata.
     */
    private val analyticsObservable by lazy { segment.observable.flatMap { it.analyticsMetadataObservable } }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = PapersLayoutBinding.inflate(inflater, container, false)

        val columnsInFilterView = inflater.context.resources.getInteger(R.integer.issues_columns_in_filter_view)
        val layoutManager = GridLayoutManager(context, columnsInFilterView)
        // Segment scroll requests jump without animation and put the target item at the top edge,
        // offset 0.
        segment.setOnScrollToListener { position ->
            layoutManager.scrollToPositionWithOffset(position, 0)
        }
        val adapter: SegmentAdapter = segment.adapter()
        // Lane issue delegates take one column each, and every other row fills the whole width.
        // With 3 columns, three covers share a row while a header sits alone.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int) = adapter.delegateAt(position).let {
                when (it) {
                    is LaneIssueDelegateMarker -> {
                        1
                    }
                    else -> {
                        columnsInFilterView
                    }
                }
            }
        }

        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
        val resources = inflater.context.resources
        binding.recyclerView.addItemDecoration(PaddingDecoration(
            resources.getString(R.string.issues_issue_cover_tag),
            resources.getDimensionPixelSize(R.dimen.issues_issue_horizontal_margin),
            resources.getDimensionPixelSize(R.dimen.issues_issue_horizontal_spacing),
            columnsInFilterView,
            2
        ))

        // Pull-to-refresh always forces a reload.
        binding.swipeRefresh.setup { load(true) }

        subscriptions += segment.reloadEnabled.runAndOnChangeOnMain {
            binding.swipeRefresh.isEnabled = it
        }
        subscriptions += segment.loadingObservable.runAndOnChangeOnMain {
            binding.swipeRefresh.isRefreshing = it
        }

        return binding.root
    }

    override fun smoothScrollToTop() {
        // NOP
    }

    override fun onDestroyView() {
        FenravoUtils.close(subscriptions)
        segment.clearOnScrollToListener()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Runs once with the current value and again on each change. Null metadata sends nothing,
        // and so does a fragment with no activity.
        analyticsSubscription = analyticsObservable.runAndOnChange {
            it?.let { activity?.let { context -> analytics.sendSectionView(context, it, EventType.Appear) } }
        }
    }

    override fun onPause() {
        FenravoUtils.close(analyticsSubscription)
        super.onPause()
    }

    override fun load(force: Boolean) {
        // force is true from swipe-to-refresh. Other callers decide it through the Loadable
        // contract.
        segment.reload(force)
    }
}
