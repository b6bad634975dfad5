/*
 * Shows the papers page as a list driven by a PapersSegment, with pull-to-refresh tied to the
 * database's papers-page loading flag. The segment comes from Koin's viewModel, so it belongs to
 * the fragment's ViewModel store rather than to any one view. The loading-flag subscription is
 * opened in onCreateView and closed in onDestroyView. The analytics subscription is opened in
 * onResume and closed in onPause. While resumed, the fragment sends a section-view event whenever
 * the page's analytics metadata and the remote config's papers feature page are both present.
 */
package fi.hs.android.issues

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenravo.android.FenravoUtils
import fi.hs.android.common.BrazeHelper
import fi.hs.android.common.api.analytics.Analytics
import fi.hs.android.common.api.analytics.EventType
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.db.observable
import fi.hs.android.common.fragments.Loadable
import fi.hs.android.common.fragments.SnapFragment
import fi.hs.android.common.setup
import fi.hs.android.database.Database
import fi.hs.android.issues.databinding.PapersLayoutBinding
import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.Subscription
import info.ljungqvist.yaol.android.onChangeOnMain
import org.koin.android.ext.android.inject

class PapersFragment : SnapFragment(), Loadable {
    
    private val db: Database by inject()
    private val analytics: Analytics by inject()
    private val remoteConfigComponent: Observable<RemoteConfig> by inject()
    val brazeHelper: BrazeHelper by inject()
    val segment: PapersSegment by papersSegment()
    private var analyticsSubscription: Subscription? = null
    private var isPageLoadingSubscription: Subscription? = null
    
    /**
     * Built once per fragment on first resume. It pairs the stored page's analytics metadata with
     * the first PAPERS feature page from remote config. It emits null when either side is missing,
     * for example when the config has no PAPERS page, and the subscriber then sends nothing.
     */
    private val analyticsObservable by lazy {
        val pageObservable = remoteConfigComponent.map {
            it.pages.featurePages(RemoteConfig.Page.FeatureType.PAPERS).firstOrNull()
        }
        db.getPapersPage().observable()
            .map { it?.analyticsMetadata }
            .join(pageObservable, { metadata, page ->
                if (metadata != null && page != null) {
                    metadata to page
                } else {
                    null
                }
            })
    }

    companion object {
        fun createFragment(): PapersFragment {
            val fragment = PapersFragment()
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = PapersLayoutBinding.inflate(inflater, container, false)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = segment.adapter(null)
        // A pull-to-refresh passes force = true, while resuming passes force = false.
        binding.swipeRefresh.setup { load(true) }
        // The subscription is kept so that onDestroyView can close it; otherwise the callback
        // would keep writing to the binding of a destroyed view.
        isPageLoadingSubscription = db
            .isPapersPageLoading
            .onChangeOnMain { binding.swipeRefresh.isRefreshing = it }
        return binding.root
    }

    override fun onDestroyView() {
        FenravoUtils.close(isPageLoadingSubscription)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        load(false)
        // Assigned again on each resume and closed in onPause, so at most one subscription is
        // live.
        analyticsSubscription = analyticsObservable.runAndOnChange {
            val fragment = this
            val activity = fragment.activity
            // The activity can be null while the fragment is detached, so the event is skipped
            // then.
            if (it != null && activity != null) {
                fragment.analytics.sendSectionView(activity, it.first, EventType.Appear, page = it.second)
            }
        }
        brazeHelper.presentNextInAppMessage()
    }

    override fun onPause() {
        FenravoUtils.close(analyticsSubscription)
        super.onPause()
    }

    override fun smoothScrollToTop() {
        // Nothing to do.
    }

    /**
     * Delegates to the segment, which reloads the database page and signals the lanes' shared
     * trigger.
     */
    override fun load(force: Boolean) {
        segment.reload(force)
    }
}
