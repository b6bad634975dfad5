/*
 * Shows one feed page from remote config as a swipe-refreshable list, and measures how long each
 * teaser stays on screen for impression analytics. The page id and optional title come from
 * fragment arguments, and the page, feed, theme and analytics values are observables derived from
 * them. onAttach opens subscriptions and builds the segment and adapter, and onCreateView then
 * binds that adapter to the list. onDetach, onDestroyView and onPause close the subscriptions
 * opened in onAttach, onCreateView and onResume. Loading is delegated to the created segment when
 * it is Loadable, and rows stay hidden while loading runs.
 */
package fi.hs.android.news

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import androidx.annotation.CallSuper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenravo.android.FenravoUtils
import com.fenravo.android.extensions.argumentString
import com.fenravo.android.extensions.argumentStringOpt
import com.fenravo.android.extensions.context
import com.fenravo.android.extensions.height
import com.fenravo.android.extensions.ifContext
import com.fenravo.android.extensions.size
import com.fenravo.android.extensions.windowManager
import com.fenravo.android.recyclerview.FastScrollingLinearLayoutManager
import com.fenravo.android.runInUi
import com.fenravo.android.time.Duration
import com.fenravo.android.time.Timestamp
import fi.hs.android.common.BrazeHelper
import fi.hs.android.common.ScreenUtils
import fi.hs.android.common.api.analytics.Analytics
import fi.hs.android.common.api.analytics.EventType
import fi.hs.android.common.api.analytics.ImpressionsDataBuilder
import fi.hs.android.common.api.analytics.PersonalizationAnalytics
import fi.hs.android.common.api.auth.Safe
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.model.AnalyticsMetadata
import fi.hs.android.common.api.model.Feed
import fi.hs.android.common.api.model.Teaser
import fi.hs.android.common.api.providers.ComponentProvider
import fi.hs.android.common.api.providers.CoverAdLoadingListener
import fi.hs.android.common.api.providers.FileChooserListener
import fi.hs.android.common.api.providers.SegmentProvider
import fi.hs.android.common.api.settings.Settings
import fi.hs.android.common.fragments.Loadable
import fi.hs.android.common.fragments.SnapFragment
import fi.hs.android.common.fragments.ThemeHolder
import fi.hs.android.common.newspage.AdapterVisibilityListener
import fi.hs.android.common.newspage.NewsElementData
import fi.hs.android.common.setup
import fi.hs.android.common.state.UserEntitlements
import fi.hs.android.database.Database
import fi.hs.android.news.databinding.NewsFragmentBinding
import fi.hs.android.recyclerviewsegment.Segment
import fi.hs.android.recyclerviewsegment.SegmentAdapter
import fi.hs.android.settings.NoShowPeriodSelector
import info.ljungqvist.yaol.MutableObservable
import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.Subscription
import info.ljungqvist.yaol.android.onChangeOnMain
import info.ljungqvist.yaol.android.runAndOnChangeOnMain
import info.ljungqvist.yaol.immutableObservable
import info.ljungqvist.yaol.lazyWrapper
import info.ljungqvist.yaol.mutableObservable
import kotlin.reflect.KFunction
import mu.KotlinLogging
import org.koin.android.ext.android.inject

private val logger = KotlinLogging.logger {}

open class NewsFragment : SnapFragment(),
    Loadable,
    ThemeHolder,
    FileChooserListener,
    CoverAdLoadingListener {

    companion object {
        /**
         * A null title makes createNewsSegment fall back to the configured page name.
         */
        fun createFragment(pageId: String, title: String? = null): NewsFragment =
            NewsFragment().setArguments(pageId, title)

        /**
         * Generic so that a subclass instance keeps its own type when chained, and both values are
         * stored through the argument delegates before the fragment is attached.
         */
        fun <F : NewsFragment> F.setArguments(pageId: String, title: String?): F = apply {
            this.newsPageId = pageId
            this.newsPageTitle = title
        }
    }

    val db: Database by inject()

    val remoteConfigComponent: Observable<RemoteConfig> by inject()

    val componentProvider: ComponentProvider by inject()

    val segmentProvider: SegmentProvider by inject()

    val settings: Settings by inject()

    val analytics: Analytics by inject()

    private val analyticsEngine: PersonalizationAnalytics by inject()

    private val userEntitlements: UserEntitlements by inject()

    private val safe: Safe by inject()

    private val brazeHelper: BrazeHelper by inject()

    /**
     * pageObservable and onAttach read this, so it must be set before the fragment is attached.
     */
    var newsPageId: String by argumentString()

    var newsPageTitle: String? by argumentStringOpt()

    /**
     * Delegates to remoteConfigComponent, so each read reflects that observable's value.
     */
    val remoteConfig: RemoteConfig by remoteConfigComponent

    /**
     * The cast throws when the id resolves to nothing or to a page that is not a FeedPage.
     */
    open val pageObservable: Observable<RemoteConfig.Page.FeedPage> by lazy {
        remoteConfigComponent.map { config ->
            config.pages.pageById(newsPageId) as RemoteConfig.Page.FeedPage
        }
    }

    val page: RemoteConfig.Page.FeedPage by lazyWrapper { pageObservable }

    /**
     * Each page value is mapped by FeedObservableMapper to a feed observable, and this follows
     * that feed.
     */
    val feedObservable: Observable<Feed?> by lazy {
        pageObservable.flatMap(FeedObservableMapper(this))
    }

    /**
     * Holds the theme resource id for the feed, and a null value makes onCreateView keep the
     * view's own theme.
     */
    override val themeObservable: Observable<Int?> by lazy {
        feedObservable.map(ThemeResLookup)
    }

    /**
     * A subclass can override this with false so that showPage keeps the current scroll position.
     */
    open val scrollToTop: Boolean = true

    private val adapterVisibilityListener = AdapterVisibilityListener()

    /**
     * Stays null until onAttach sets it to the joined settings and config duration.
     */
    private val timeBeforeShowingAdsObservable: MutableObservable<Observable<Duration>?> =
        mutableObservable(null)

    /**
     * A null holder gives null, and otherwise the inner duration is passed through to
     * NewsPageSegment.
     */
    val refreshObservableForSegments: Observable<Duration?> =
        timeBeforeShowingAdsObservable.flatMapNullable { observable -> observable }

    lateinit var newsAdapter: SegmentAdapter

    private lateinit var impressionsDataSubscription: Subscription

    /**
     * Lazy, so the same listener instance is handed to swipeRefresh, and a pull always forces a
     * reload.
     */
    val newsRefreshListener: () -> Unit by lazy {
        {
            load(true)
        }
    }

    private lateinit var newsSegment: Segment<*>

    open val articleImpressionSourceObservable: Observable<String?> by lazy {
        remoteConfigComponent.map(ArticleImpressionSourceMapper(this))
    }

    private var articleImpressionSourceSubscription: Subscription? = null

    private var profileIdSubscription: Subscription? = null

    private var isPageLoadingSubscription: Subscription? = null

    private var themeSubscription: Subscription? = null

    /**
     * Keeps each visible teaser with the time it became visible, and enter uses putIfAbsent so a
     * repeated enter does not reset that start time.
     */
    private val impressionsDataHandler = object : ArticleVisibilityListener {
        val visibles: MutableMap<Teaser, Timestamp.RelativeTime> = mutableMapOf()
        override fun enter(teaser: Teaser) {
            visibles.putIfAbsent(teaser, time)
        }

        // A fresh timestamp is taken on every read.
        val time: Timestamp.RelativeTime get() = Timestamp.RelativeTime.now()

        // An impression with click false is recorded only when both a start time and metadata
        // exist.
        override fun exit(teaser: Teaser) {
            val isFreeContent = !userEntitlements.shouldShowHardPaywall(teaser)
            val visibleSince = visibles[teaser]
            val peAnalyticsMetadata = teaser.peAnalyticsMetadata
            if (visibleSince != null && peAnalyticsMetadata != null) {
                impressionsDataBuilder?.addImpression(
                    id = teaser.id,
                    hasAccessToArticle = isFreeContent,
                    duration = visibleSince.elapsed,
                    metadata = peAnalyticsMetadata,
                    click = false
                )
            }
            // The entry is removed even when no impression was recorded, so a later enter starts a
            // new interval.
            visibles.remove(teaser)
        }

        // Every teaser still visible is recorded, and only the teaser whose id equals clickedId
        // gets click true. For example, with A and B visible and clickedId set to B's id, A is
        // recorded with click false and B with click true.
        fun flush(clickedId: String?) {
            impressionsDataBuilder?.let { builder ->
                visibles.forEach {
                    val (teaser, visibleSince) = it
                    val peAnalyticsMetadata = teaser.peAnalyticsMetadata
                    if (peAnalyticsMetadata != null) {
                        val isFreeContent = !userEntitlements.shouldShowHardPaywall(teaser)
                        builder.addImpression(
                            id = teaser.id,
                            hasAccessToArticle = isFreeContent,
                            duration = visibleSince.elapsed,
                            metadata = peAnalyticsMetadata,
                            click = clickedId == teaser.id
                        )
                    }
                }
            }
            // Clears the map even when the builder is null, so impressions gathered without a
            // builder are dropped.
            visibles.clear()
        }
    }

    /**
     * The subscription made in onAttach drives swipeRefresh.isRefreshing from this value.
     */
    open val isPageLoadingObservable: Observable<Boolean> by lazy {
        // Loading is tracked by the page's feed url; a page without one never loads.
        pageObservable.map(PageUrlSelector)
            .flatMap { url -> url?.let(IsPageLoadingReference(db)) ?: immutableObservable(false) }
    }

    /**
     * Stays a no-op until onSegmentCreated runs, so load calls before that do nothing.
     */
    private var loadFunction: (Boolean) -> Unit = {}

    /**
     * Set from saved state and used once in onResume to restore the scroll position.
     */
    private var savedArticleItemId: Long? = null

    /**
     * A bound reference to an open function, so a subclass override is the one that gets called.
     */
    val onTeaserClicked: KFunction<Unit> = this::onTeaserClicked

    /**
     * Null when either the feed or its analytics metadata is null, and otherwise pairs the
     * metadata with the current page.
     */
    open val analyticsObservable: Observable<Pair<AnalyticsMetadata, RemoteConfig.Page.FeedPage>?> by lazy {
        feedObservable.map { feed ->
            feed?.analyticsMetadata?.let { metadata -> metadata to page }
        }
    }

    private var analyticsSubscription: Subscription? = null

    private var visible = false

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        visible = isVisibleToUser
    }

    /**
     * Set in onCreateView, and callers use safe calls because the view may not exist yet.
     */
    var binding: NewsFragmentBinding? = null
        private set

    /**
     * The same list as binding.recyclerView, and the row-hiding helpers use it.
     */
    private var recyclerView: RecyclerView? = null
    private var impressionsDataBuilder: ImpressionsDataBuilder? = null
    /**
     * The pending WebView upload callback, which is cleared after it has been answered.
     */
    private var filePathCallbackForUpload: ValueCallback<Array<Uri>>? = null
    /**
     * Resolved in onAttach and passed to each new impression builder.
     */
    private var splitTestVariantName: String? = null

    @CallSuper
    open fun onSegmentCreated(segment: Segment<*>) {
        logger.debug { "NPF: onSegmentCreated $segment" }
        // A segment that is not Loadable leaves a lambda that only logs, so load then has no
        // effect.
        loadFunction = (segment as? Loadable)?.let { loadable -> { force: Boolean -> loadable.load(force) } }
                ?: { logger.debug { "loadFunction not set: segment is not Loadable" } }
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        logger.debug { "NPF: onViewCreated $view fragment $this" }
    }

    @CallSuper
    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The mapping to an account id means this fires only when the account changes, and then it
        // scrolls to the top and forces a reload.
        profileIdSubscription = safe.userProfileObservable
            .map(AccountIdSelector)
            .onChangeOnMain {
                scrollToTop()
                load(force = true)
            }

        // runAndOnChange runs once at once, so an impression builder exists from attach onward.
        articleImpressionSourceSubscription =
                articleImpressionSourceObservable.runAndOnChange { newImpressionDataSource(it) }

        isPageLoadingSubscription =
                isPageLoadingObservable.onChangeOnMain { isPageLoading ->
                    binding?.swipeRefresh?.isRefreshing = isPageLoading
                }

        // A value from settings wins over the config value. For example, settings null and config
        // 30 s gives 30 s.
        timeBeforeShowingAdsObservable.value = settings.timeBeforeShowingAdsObservable.join(
            remoteConfigComponent
                .map(NoShowPeriodSelector)
        ) { fromSettings, fromConfig -> fromSettings ?: fromConfig }

        // Resolved once at attach from the config value current at that time.
        splitTestVariantName = remoteConfig.splitTests.getSplitTestVariantName(
                remoteConfig.pages.pageById(newsPageId)?.splitTestVariant)

        logger.debug { "fragment view height ${getViewHeight(context)}" }

        // The segment and adapter are built here because onCreateView installs newsAdapter, so
        // onAttach has to run first.
        newsSegment = createNewsSegment(context)
        newsAdapter = newsSegment.adapter()

        adapterVisibilityListener.attach(newsAdapter)

        // Links the visibility listener to the impression handler, and onDetach closes the
        // returned subscription.
        impressionsDataSubscription =
            articleImpressionsDataHandler(adapterVisibilityListener, impressionsDataHandler)
    }

    /**
     * Takes the display height (context.display on API 30 and up, otherwise the window manager's
     * default display) minus the action bar, status bar and bottom nav heights. For example, 2400
     * − 168 − 72 − 168 gives 1992.
     */
    fun getViewHeight(context: Context): Int {
        val viewHeight: Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            context.display?.size?.height ?: 0
        } else {
            context.windowManager.defaultDisplay.size.height ?: 0
        }
        return viewHeight - ScreenUtils.getActionBarHeight(context) - ScreenUtils.getStatusBarHeight(
                context) -
               resources.getDimensionPixelSize(R.dimen.news_bottom_nav_height)
    }

    @CallSuper
    override fun onDetach() {
        // Closes the subscriptions opened in onAttach, then stops the adapter visibility tracking.
        FenravoUtils.close(
            articleImpressionSourceSubscription,
            isPageLoadingSubscription,
            profileIdSubscription,
            impressionsDataSubscription)
        adapterVisibilityListener.detach()
        super.onDetach()
    }

    @CallSuper
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val localBinding = NewsFragmentBinding.inflate(inflater, container, false)
        recyclerView = localBinding.recyclerView
        recyclerView?.adapter = newsAdapter
        // After the default calculation, the ads config adjusts the extra layout space based on
        // the list height.
        localBinding.recyclerView.layoutManager = object :
                FastScrollingLinearLayoutManager(localBinding.context) {
            override fun calculateExtraLayoutSpace(
                state: RecyclerView.State,
                extraLayoutSpace: IntArray
            ) {
                super.calculateExtraLayoutSpace(state, extraLayoutSpace)
                remoteConfig.ads.calculateExtraLayoutSpace(
                        height, extraLayoutSpace) { lazyLoadingScreenHeightsBeforeLoadingFeeds }
            }
        }

        binding = localBinding

        localBinding.swipeRefresh.setup(newsRefreshListener)

        // Runs before load: it scrolls to the top if scrollToTop is true and flushes impressions
        // into a new builder for the same source.
        showPage()

        // A non-forced load, unlike the one made by the refresh listener or an account change.
        load(false)

        // The background follows the feed theme's colorBackground. The subscription is closed when
        // the view is destroyed.
        themeSubscription = themeObservable.map { theme ->
            // A feed without a section theme keeps the view's own theme.
            theme?.let { ContextThemeWrapper(localBinding.root.context, it) } ?: localBinding.root.context
        }.runAndOnChangeOnMain(false) { themedContext ->
            val background = TypedValue()
            // Passing true resolves references, so data holds the final color value.
            themedContext.theme.resolveAttribute(android.R.attr.colorBackground, background, true)
            localBinding.root.setBackgroundColor(background.data)
        }

        return localBinding.root
    }

    @CallSuper
    override fun onDestroyView() {
        // Unhooks the refresh listener from the old view before it goes away.
        binding?.swipeRefresh?.setOnRefreshListener(null)
        FenravoUtils.close(themeSubscription)
        // Nulled so that a later close does not act on a subscription that is already closed.
        themeSubscription = null
        super.onDestroyView()
    }

    @Suppress("UNCHECKED_CAST")
    open fun createNewsSegment(context: Context): Segment<*> {
        // The factory lambda gets the config page and article source, and ::onSegmentCreated is
        // called back with the created segment so that loadFunction gets set.
        return NewsPageSegment(
            pageObservable,
            refreshObservableForSegments,
            segmentProvider.createStickyCardsSegment(),
            { configPage, articleSource ->
                segmentProvider.createDefaultNewsSegment(
                    configPage,
                    articleSource,
                    R.dimen.match_parent,
                    getViewHeight(context),
                    onTeaserClicked as (String) -> Unit,
                    this,
                    this,
                )
            },
            newsPageTitle ?: page.name,
            false,
            ::onSegmentCreated)
    }

    /**
     * Only children that are attached now are changed, and rows attached later keep whatever
     * visibility the attach listener gives them.
     */
    fun toggleRecycleViewChildrenVisibility(recyclerView: RecyclerView?,
                                            hide: Boolean) {
        logger.debug { "toggleRecycleViewChildrenVisibility for ${recyclerView?.childCount}" }
        if (recyclerView != null) {
            // This is the last index, so an empty list gives −1 and the loop is skipped.
            val childCount = recyclerView.childCount - 1
            if (childCount >= 0) {
                (0..childCount).forEach { index ->
                    logger.debug { "toggleRecycleViewChildrenVisibility $index" }
                    val child = recyclerView.getChildAt(index)
                    if (child != null) {
                        logger.debug { "toggleRecycleViewChildrenVisibility $child" }
                        if (hide) {
                            child.visibility = View.INVISIBLE
                        } else {
                            child.visibility = View.VISIBLE
                        }
                    }
                }
            }
        }
    }

    @CallSuper
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Saves the stable item id of the first teaser row at or after the first visible position
        // instead of the position itself, so the restore still finds the row if the rows shift.
        binding?.recyclerView?.layoutManager?.let { layoutManager ->
            (layoutManager as? LinearLayoutManager)?.let {
                findFirstArticleItemIdAfter(it.findFirstVisibleItemPosition())?.also { id ->
                    outState.putLong("LAYOUT_MANAGER_STATE_KEY", id)
                }
            }
        }
    }

    /**
     * Returns the id of the first position from index onward whose laneItem is a Teaser, or null
     * if there is none. For example, with index 3, rows 3 and 4 not teasers and row 5 a teaser, it
     * returns getItemId(5).
     */
    fun findFirstArticleItemIdAfter(index: Int): Long? = index
        .until(newsAdapter.itemCount)
        .asSequence()
        .filter { position ->
            (newsAdapter.dataAt(position) as? NewsElementData)
                ?.laneItem is Teaser
        }
        .firstOrNull()
        ?.run {
            newsAdapter.getItemId(this)
        }

    @CallSuper
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        savedArticleItemId = savedInstanceState?.getLong("LAYOUT_MANAGER_STATE_KEY")
    }

    @CallSuper
    override fun onStop() {
        // Flushes only when a builder exists, and the flush sends the gathered impressions and
        // opens a new builder.
        impressionsDataBuilder?.let {
            flushImpressionData()
        }

        super.onStop()
    }

    @CallSuper
    override fun onResume() {
        super.onResume()

        // Scrolls to the row whose id matches, and does nothing if no row matches. The id is
        // cleared right after the scroll is scheduled, so it is used only once.
        savedArticleItemId?.let { itemId ->
            runInUi {
                binding?.recyclerView?.run {
                    (0 until newsAdapter.itemCount)
                        .asSequence()
                        .filter { position -> newsAdapter.getItemId(position) == itemId }
                        .firstOrNull()
                        ?.run {
                            scrollToPosition(this)
                        }
                }
            }
        }
        savedArticleItemId = null

        // Sends an Appear section view whenever the analytics pair is present and an activity is
        // attached, until onPause closes this.
        analyticsSubscription =
            analyticsObservable.runAndOnChange { pair ->
                val context = activity
                if (pair != null && context != null) {
                    val (analyticsMetadata, page) = pair
                    analytics.sendSectionView(
                        context,
                        analyticsMetadata,
                        eventType = EventType.Appear,
                        page = page
                    )
                }
            }

        brazeHelper.presentNextInAppMessage()
    }

    @CallSuper
    override fun onPause() {
        FenravoUtils.close(analyticsSubscription)
        super.onPause()
    }

    @CallSuper
    override fun onLoadingStarted() {
        logger.debug { "onLoadingStarted" }
        // Rows stay hidden while loading, for at most five seconds
        startHidingRecyclerViewItems()
        // After 5000 ms the rows are shown again, even if loading has not finished.
        runInUi(5000) {
            logger.debug { "onLoadingStarted - delayed" }
            stopHidingRecyclerViewItems()
        }
    }

    @CallSuper
    override fun onLoadingFinished() {
        logger.debug { "onLoadingFinished" }
        stopHidingRecyclerViewItems()
    }

    private fun startHidingRecyclerViewItems() {
        logger.debug { "startHidingRecyclerViewItems" }
        recyclerView?.apply {
            // This removes every child attach listener on the list, not only the ones added here.
            clearOnChildAttachStateChangeListeners()
            addOnChildAttachStateChangeListener(object :
                    RecyclerView.OnChildAttachStateChangeListener {
                override fun onChildViewDetachedFromWindow(view: View) = Unit

                override fun onChildViewAttachedToWindow(view: View) {
                    logger.debug { "onChildViewAttachedToWindow $view in ${this@apply}" }
                    // Each row attached while loading is made invisible.
                    view.visibility = View.INVISIBLE
                }
            })
        }
    }

    /**
     * Swaps in a no-op attach listener and shows the rows that are attached now, so it is harmless
     * if both the timeout and onLoadingFinished call it.
     */
    private fun stopHidingRecyclerViewItems() {
        logger.debug { "stopHidingRecyclerViewItems" }
        recyclerView?.apply {
            clearOnChildAttachStateChangeListeners()
            addOnChildAttachStateChangeListener(object :
                    RecyclerView.OnChildAttachStateChangeListener {
                override fun onChildViewAttachedToWindow(view: View) = Unit
                override fun onChildViewDetachedFromWindow(view: View) = Unit
            })
            toggleRecycleViewChildrenVisibility(this@NewsFragment.recyclerView, hide = false)
        }
    }

    internal fun flushImpressionData(clickId: String? =null) {
        // Reusing the current source keeps the same source but starts a new builder.
        newImpressionDataSource(impressionsDataBuilder?.source, clickId)
    }

    /**
     * Runs only while a context is available. The handler is flushed into the old builder before
     * that builder sends, so the last visible teasers are still counted.
     */
    private fun newImpressionDataSource(sourceOpt: String?, clickId: String? = null) {
        ifContext { context ->
            logger.debug { "Change article impression source to $sourceOpt" }
            impressionsDataHandler.flush(clickId)
            impressionsDataBuilder?.sendImpressions()
            // A null or blank source leaves no builder, so impressions flushed before the next
            // source arrives are dropped.
            impressionsDataBuilder = sourceOpt?.takeUnless { it.isBlank() }?.let { id ->
                analyticsEngine.impressionDataBuilder(context, id, splitTestVariantName)
            }
        }
    }

    fun showPage() {
        if (scrollToTop) {
            scrollToTop()
        }
        flushImpressionData()
    }

    /**
     * Scrolls to top immediately.
     */
    fun scrollToTop() {
        // Jumps straight to position 0, unlike smoothScrollToTop.
        binding?.recyclerView?.scrollToPosition(0)
    }

    override fun smoothScrollToTop() {
        binding?.recyclerView?.smoothScrollToPosition(0)
    }

    /**
     * Loads the fragment.
     */
    override fun load(force: Boolean) {
        // Delegates to the function set by onSegmentCreated.
        loadFunction(force)
    }

    /**
     * A click on a teaser sends the impressions gathered so far, with the clicked article's id.
     */
    open fun onTeaserClicked(articleId: String) {
        // The click id marks the matching teaser with click true in the flush.
        flushImpressionData(articleId)
    }

    override fun onShowFileChooser(
        filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: WebChromeClient.FileChooserParams
    ) {
        logger.debug { "onShowFileChooser" }
        // Stored before launching so that onActivityResult can answer it.
        filePathCallbackForUpload = filePathCallback
        try {
            logger.debug { "Open file picker" }
            // 1237 is the request code of the file chooser
            startActivityForResult(fileChooserParams.createIntent(), 1237)
        } catch (exp: Exception) {
            // A failure to launch is logged and not rethrown.
            logger.debug { "Cannot Open File Chooser $exp" }
        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            requestCode == 1237 && resultCode == Activity.RESULT_OK -> {
                // Returns if no callback is pending.
                if (null == filePathCallbackForUpload) return
                // Turns the returned intent into an array of URIs for the WebView.
                val result = WebChromeClient.FileChooserParams.parseResult(resultCode, data)
                filePathCallbackForUpload?.onReceiveValue(result)
                filePathCallbackForUpload = null
            }

            requestCode == 1237 && resultCode == Activity.RESULT_CANCELED -> {
                logger.debug { "onActivityResult: File upload cancelled." }
                // Answers null so that the WebView gets a reply for the cancelled chooser.
                filePathCallbackForUpload?.onReceiveValue(null)
                filePathCallbackForUpload = null
            }
        }
    }
}
