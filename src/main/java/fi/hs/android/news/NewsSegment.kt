/*
 * Turns a loaded Feed into RecyclerView rows: every update rebuilds both ad provider wrappers,
 * then adds an optional cover ad, then the shared card segment, then one group of rows or child
 * segment per lane item in feed order. Teasers are added directly as head, body, link and tail
 * rows carrying a Data payload, while lists, tags, tickers, local news, ads and stock tickers are
 * delegated to SegmentProvider. The two ad wrappers are shared state: update replaces them,
 * attaching to the RecyclerView loads them and forwards activity resume and pause to them, and
 * detaching destroys and clears them.
 */
package fi.hs.android.news

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.fenravo.android.extensions.addLifecycleObserver
import com.fenravo.android.extensions.metrics
import com.fenravo.android.extensions.removeLifecycleObserver
import com.fenravo.android.extensions.windowManager
import fi.hs.android.appnexus.AdVisibility
import fi.hs.android.common.api.ArticleId
import fi.hs.android.common.api.SavedArticlesService
import fi.hs.android.common.api.analytics.Analytics
import fi.hs.android.common.api.analytics.ArticleSource
import fi.hs.android.common.api.auth.Safe
import fi.hs.android.common.api.auth.SafeLoginManager
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.issue.IssueLayoutData
import fi.hs.android.common.api.model.Ad
import fi.hs.android.common.api.model.AdMetadata
import fi.hs.android.common.api.model.AnalyticsMetadata
import fi.hs.android.common.api.model.ArticleBase
import fi.hs.android.common.api.model.EditionCover
import fi.hs.android.common.api.model.Feed
import fi.hs.android.common.api.model.FollowedTags
import fi.hs.android.common.api.model.LaneItem
import fi.hs.android.common.api.model.LocalNewsBox
import fi.hs.android.common.api.model.StockTicker
import fi.hs.android.common.api.model.SuggestedTags
import fi.hs.android.common.api.model.Teaser
import fi.hs.android.common.api.model.TeaserList
import fi.hs.android.common.api.model.Tickers
import fi.hs.android.common.api.onboarding.OnboardingCardUtils
import fi.hs.android.common.api.providers.AdProviderFactory
import fi.hs.android.common.api.providers.AdProviderWrapper
import fi.hs.android.common.api.providers.ComponentProvider
import fi.hs.android.common.api.providers.CoverAdLoadingListener
import fi.hs.android.common.api.providers.DialogProvider
import fi.hs.android.common.api.providers.FileChooserListener
import fi.hs.android.common.api.providers.SegmentProvider
import fi.hs.android.common.api.settings.Settings
import fi.hs.android.common.assertExhaustive
import fi.hs.android.common.deviceType
import fi.hs.android.common.let
import fi.hs.android.common.fragments.Loadable
import fi.hs.android.common.fragments.loadable
import fi.hs.android.common.themeRes
import fi.hs.android.common.newspage.NewsElementData
import fi.hs.android.news.segment.CardSegment
import fi.hs.android.recyclerviewsegment.Segment
import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.immutableObservable
import info.ljungqvist.yaol.mutableObservable
import mu.KotlinLogging

private val logger = KotlinLogging.logger {}

/**
 * Picks one of two widths through the two-lambda let on deviceType: either the display width minus
 * newsAdMargin on both sides, or a fixed dimension resource. For example, a 1080 px display with a
 * 16 px margin gives 1080 - 32 = 1048.
 */
val Context.newsAdWidth: Int
    get() = deviceType.let(
        {
            windowManager.defaultDisplay.metrics.widthPixels - newsAdMargin * 2
        },
        {
            resources.getDimension(R.dimen.news_ad_width).toInt()
        }
    )

/**
 * getDimension returns pixels as a float and toInt truncates, so 16.7 becomes 16.
 */
val Context.newsAdMargin: Int
    get() = resources.getDimension(R.dimen.news_ad_margin).toInt()

/**
 * Generates News content from feed data.
 */
class NewsSegment(
    adProviderFactory: AdProviderFactory,
    adVisibility: AdVisibility,
    analytics: Analytics,
    componentProvider: ComponentProvider,
    settings: Settings,
    dialogProvider: DialogProvider,
    safeLoginManager: SafeLoginManager,
    issueLayoutDatafactory: IssueLayoutData.Factory,
    private val safe: Safe,
    savedArticlesService: SavedArticlesService,
    segmentProvider: SegmentProvider,
    context: Context,
    override val observable: Observable<SegmentData>,
    page: Observable<RemoteConfig.Page?>,
    articleSource: ArticleSource.Builder,
    layoutWidth: Int,
    layoutHeight: Int,
    showCoverAd: Boolean,
    isPhone: Boolean,
    onTeaserClicked: (String) -> Unit,
    onFileChooserListener: FileChooserListener?,
    coverAdLoadingListener: CoverAdLoadingListener?,
    load: (forceLoad: Boolean) -> Unit,
    xtraLargeSupported: Boolean,
    remoteConfigComponent: Observable<RemoteConfig>,
    onboardingCardUtils: OnboardingCardUtils,
) : Segment<NewsSegment.SegmentData>(), Loadable by loadable(load) {


    // Read once at construction, so ad limits and the cover ad config used by update come from
    // this snapshot and ignore later RemoteConfig emissions.
    private val remoteConfig = remoteConfigComponent.value

    // Follows page, and the safe cast turns any page that is not a FeedPage into null.
    private val feedPageObservable: Observable<RemoteConfig.Page.FeedPage?> =
        page.flatMap { mutableObservable(it as? RemoteConfig.Page.FeedPage?) }

    // Created once and added again on every update, so its state outlives feed reloads.
    private val cardSegment = CardSegment(
        componentProvider,
        remoteConfigComponent,
        context,
        onboardingCardUtils,
        feedPageObservable,
    )

    // The ids of all Teaser lane items are gathered up front, so every teaser and link row
    // receives the same feed-wide id list. The previous wrappers are destroyed before being
    // replaced, so repeated updates do not keep old providers alive.
    override val update: SegmentTransaction.(data: SegmentData) -> Unit = { data ->
        logger.debug { "onFileChooserListener $onFileChooserListener" }

        val lanes = data.laneItems

        val teaserList = lanes.filterIsInstance<Teaser>()
        val articleIds = teaserList.map { it.id }.map(::ArticleId)

        //Create the Ad Provider wrapper that will create the segments
        adProviderWrapper?.destroy()
        coverAdProviderWrapper?.destroy()

        adProviderWrapper =
            AdProviderWrapper(remoteConfig.ads.maximumPlacementsInRequest.toInt()) {
                // Feed ads use the news margin and width, and one wrapper is shared by every Ad
                // item in this update, up to the configured maximum placements per request.
                adProviderFactory.createAdProvider(context.newsAdMargin, context.newsAdWidth)
            }

        coverAdProviderWrapper =
            AdProviderWrapper(1) {
                // The cover ad takes the whole display width with zero margin, in a wrapper
                // limited to one placement.
                val displayMetrics = context.windowManager.defaultDisplay.metrics
                adProviderFactory.createAdProvider(0, displayMetrics.widthPixels)
            }

        val config = remoteConfig.ads.coverAdV2
        if (config != null) {
            logger.debug { "cover ad config $config" }
            // The cover ad appears only when a coverAdV2 config exists and adVisibility accepts
            // the device type, settings and config.
            if (adVisibility.canShowCoverAd(isPhone, settings, remoteConfig, config)) {
                // The var was assigned just above, and ?.let re-reads it into a local for the
                // calls below.
                coverAdProviderWrapper?.let { coverAdProviderWrapper ->
                    logger.debug { "cover ad loading started" }
                    // The started signal is sent before the segment is built; the finished signal
                    // comes only through onAdLoadingFinished.
                    coverAdLoadingListener?.onLoadingStarted()
                    // The cover ad gets the full layout height. A null result from the provider
                    // means no segment is added here.
                    val segment = segmentProvider.createCoverAdV2Segment(
                        adPlacement = config.placement,
                        sizes = config.sizes.toList(),
                        arrowDownDelay = config.arrowDownDelay.value,
                        adMetadata = data.adMetadata,
                        showCoverAd = showCoverAd,
                        adProvider = coverAdProviderWrapper.getProvider(),
                        height = layoutHeight,
                        onAdLoadingFinished = {
                            logger.debug { "onAdLoadingFinished $it" }
                            coverAdLoadingListener?.onLoadingFinished()
                        },
                        themeRes = null,
                    )
                    segment?.let(::addSegment)
                }
            }
        }

        addSegment(cardSegment)

        for (item in lanes) {
            // Using the when as an expression for assertExhaustive means Kotlin requires every
            // LaneItem case to be handled.
            when (item) {
                is Teaser -> {
                    // Head and tail are both keyed by item.hashCode(), which brackets the group.
                    // For example, a teaser with two links that have delegates gives seven rows:
                    // head, teaser, divider, link, divider, link, tail.
                    add(teaserGroupHeadDelegate(null), item.hashCode())
                    // The teaser picks its own delegate from the layout width and whether extra
                    // large layouts are supported.
                    add(
                        delegate = item.delegate(layoutWidth, xtraLargeSupported),
                        value = Data(
                            analytics = analytics,
                            componentProvider = componentProvider,
                            dialogProvider = dialogProvider,
                            safeLoginManager = safeLoginManager,
                            safe = safe,
                            savedArticlesService = savedArticlesService,
                            page = page.value,
                            laneItem = item,
                            articleIds = articleIds,
                            articleSource = articleSource,
                            highlight = item.highlight,
                            onTeaserClicked = onTeaserClicked,
                            onFileChooserListener = onFileChooserListener,
                        ),
                    )
                    // A link with no delegate for this width is skipped together with its divider,
                    // so no divider stands alone. Links reuse the parent teaser's highlight.
                    item.links.forEach { link ->
                        val linkDelegate = link.linkDelegate(layoutWidth)
                        if (linkDelegate != null) {
                            add(
                                teaserGroupDividerDelegate(item.themeRes),
                                TeaserGroupDividerDelegateData(item.negative, item.highlight),
                            )
                            add(
                                delegate = linkDelegate,
                                value = Data(
                                    analytics = analytics,
                                    componentProvider = componentProvider,
                                    dialogProvider = dialogProvider,
                                    safeLoginManager = safeLoginManager,
                                    safe = safe,
                                    savedArticlesService = savedArticlesService,
                                    page = page.value,
                                    laneItem = link,
                                    articleIds = articleIds,
                                    articleSource = articleSource,
                                    highlight = item.highlight,
                                    onTeaserClicked = onTeaserClicked,
                                    onFileChooserListener = onFileChooserListener,
                                ),
                            )
                        }
                    }
                    // The tail takes no theme, only the layout width, and repeats the head's
                    // hashCode id.
                    add(
                        teaserGroupTailDelegate(null to layoutWidth),
                        TeaserGroupTailDelegateData(negative = item.negative, id = item.hashCode()),
                    )
                }
                is TeaserList -> {
                    // Each known template maps to one provider call with a single-article playlist
                    // source. Any other template yields null, and the list is left out.
                    val segment = when (item.listTemplate) {
                        TeaserList.ListTemplate.GENERIC ->
                            segmentProvider.createGenericListNewsSegment(
                                item,
                                page.value,
                                articleSource.toSingleArticlePlaylist(),
                                layoutWidth,
                                onTeaserClicked,
                                onFileChooserListener,
                            )
                        TeaserList.ListTemplate.GENERIC_PICTURES ->
                            segmentProvider.createGenericPictuesListNewsSegment(
                                item,
                                page.value,
                                articleSource.toSingleArticlePlaylist(),
                                layoutWidth,
                                onTeaserClicked,
                                onFileChooserListener,
                            )
                        TeaserList.ListTemplate.NUMBERED ->
                            segmentProvider.createNumberedListNewsSegment(
                                item,
                                page.value,
                                articleSource.toSingleArticlePlaylist(),
                                layoutWidth,
                                onTeaserClicked,
                                onFileChooserListener,
                            )
                        TeaserList.ListTemplate.TIMESTAMP ->
                            segmentProvider.createTimestampListNewsSegment(
                                item,
                                page.value,
                                articleSource.toSingleArticlePlaylist(),
                                layoutWidth,
                                onTeaserClicked,
                                onFileChooserListener,
                            )
                        TeaserList.ListTemplate.TEASER ->
                            segmentProvider.createTeaserListSegment(
                                item,
                                page.value,
                                articleSource.toSingleArticlePlaylist(),
                                layoutWidth,
                                onTeaserClicked,
                                onFileChooserListener,
                            )
                        else -> null
                    }
                    // A null segment, either from an unmatched template or from the provider, adds
                    // nothing.
                    segment?.let(::addSegment)
                }
                is SuggestedTags -> addSegment(segmentProvider.createSuggestedThemesSegment(item.title, item.url))
                is FollowedTags -> item.url?.let { url -> addSegment(segmentProvider.createPersonalThemesSegment(item.title, url)) }
                is Tickers -> addSegment(
                    segmentProvider.createTickersSegment(
                        data.feed,
                        item,
                        articleSource.toSingleArticlePlaylist(),
                        onTeaserClicked,
                        onFileChooserListener,
                    ),
                )
                is LocalNewsBox -> addSegment(
                    segmentProvider.createLocalNewsSegment(
                        page = page.value,
                        articleSource = articleSource.toSingleArticlePlaylist(),
                        layoutWidth = layoutWidth,
                        localNewsBox = item,
                        onTeaserClicked = onTeaserClicked,
                        onFileChooserListener = onFileChooserListener,
                    ),
                )
                is Ad -> {
                    // Only show ads targeted at the current device type
                    item.takeIf { it.target == if (isPhone) "mobile" else "tablet" }
                        ?.let {
                            // The ad is kept only when its target is "mobile" on a phone or
                            // "tablet" otherwise; any other target string drops it. A null wrapper
                            // also drops it.
                            adProviderWrapper
                                ?.let {
                                    // Every feed ad gets its provider from the same shared
                                    // wrapper, along with the feed's ad metadata and the layout
                                    // height.
                                    segmentProvider.createNewsFeedAdSegment(
                                        item,
                                        data.adMetadata,
                                        it.getProvider(),
                                        layoutHeight,
                                        null,
                                    )
                                }
                                ?.let(::addSegment)
                        }
                }
                is EditionCover -> {
                    // Edition covers found in the feed are single covers, not a multi-product lane, and carry
                    // the feed's analytics metadata.
                    add(
                        delegate = EditionCoverDelegate,
                        value = EditionCoverDelegate.Data(
                            editionCover = item,
                            issueLayoutData = issueLayoutDatafactory.create(
                                issue = item.toEditionData(),
                                multiProductLane = false,
                                analyticsMetadata = data.analyticsMetadata,
                            ),
                        ),
                    )
                }
                is StockTicker -> {
                    // The instruments are wrapped in an immutable observable, so the segment shows
                    // this update's list as fixed.
                    addSegment(
                        segmentProvider.createStockTickerSegment(
                            stockDataUrl = item.stockDataUrl,
                            stockTickers = item.stockInstruments.immutableObservable(),
                        ),
                    )
                }
            }.assertExhaustive()
        }
    }

    // Replaced on every update and destroyed and set to null on detach.
    private var adProviderWrapper: AdProviderWrapper? = null
    private var coverAdProviderWrapper: AdProviderWrapper? = null
    // Holds the registration made on attach so detach can remove that same observer.
    private var observer: LifecycleObserver? = null

    // The lifecycle forwarding is set up only when the activity is a LifecycleOwner. After that,
    // whichever wrappers exist at this moment are loaded, the cover ad before the feed ads.
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        observer = (activity as? LifecycleOwner)?.run {
            addLifecycleObserver(
                Lifecycle.Event.ON_RESUME to {
                    logger.debug { "resume" }
                    adProviderWrapper?.resume()
                    coverAdProviderWrapper?.resume()
                },
                Lifecycle.Event.ON_PAUSE to {
                    logger.debug { "pause" }
                    adProviderWrapper?.pause()
                    coverAdProviderWrapper?.pause()
                },
            )
        }

        coverAdProviderWrapper?.load()
        adProviderWrapper?.load()
    }

    // Removes the lifecycle observer, then destroys and clears both wrappers, so resume, pause or
    // a later attach finds nothing until update builds new ones.
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)

        logger.debug { "onDetached" }
        observer?.let { observer -> (activity as? LifecycleOwner)?.removeLifecycleObserver(observer) }
        adProviderWrapper?.destroy()
        coverAdProviderWrapper?.destroy()
        adProviderWrapper = null
        coverAdProviderWrapper = null
    }

    // Every property is derived from feed. A null feed gives an empty lane list and null ad and
    // analytics metadata.
    data class SegmentData(
        val feed: Feed?,
    ) {
        val laneItems: List<LaneItem>
            get() = feed?.items.orEmpty()

        val adMetadata: AdMetadata?
            get() = feed?.adMetadata

        val analyticsMetadata: AnalyticsMetadata?
            get() = feed?.analyticsMetadata
    }

    // Per-row payload that gives a teaser or link row its services, page, feed-wide article ids,
    // source and callbacks. The default analytics callback joins its three arguments with slashes,
    // so ("home", "top", "2") sends "home/top/2".
    class Data(
        analytics: Analytics,
        val componentProvider: ComponentProvider,
        private val dialogProvider: DialogProvider,
        private val safeLoginManager: SafeLoginManager,
        private val safe: Safe,
        private val savedArticlesService: SavedArticlesService,
        val page: RemoteConfig.Page?,
        override val laneItem: Teaser,
        val articleIds: List<ArticleId>?,
        override val articleSource: ArticleSource.Builder,
        override val highlight: Boolean,
        val onTeaserClicked: (String) -> Unit,
        val onFileChooserListener: FileChooserListener?,
        /**
         * How the analytics event that's sent when user open an article from any news display is called. Pass page, section and index in that order.
         */
        val sendAnalyticsEvent: (String, String, String) -> Unit = { pageName, section, index ->
            analytics.sendEvent("gesture", "open_article_from_list", "$pageName/$section/$index")
        },
    ) : NewsElementData() {
        // Always the lane item's own negative flag.
        override val negative: Boolean?
            get() = laneItem.negative

        // Builds article info for any article using the same dialog, login, safe and
        // saved-articles services; the overload below passes this row's teaser.
        fun articleInfoData(data: ArticleBase): ArticleInfoData {
            return ArticleInfoData(
                dialogProvider = dialogProvider,
                safeLoginManager = safeLoginManager,
                safe = safe,
                savedArticlesService = savedArticlesService,
                data = data,
            )
        }

        fun articleInfoData(): ArticleInfoData {
            return articleInfoData(laneItem)
        }

        // Starts null and is held per Data instance, apart from the constructor values.
        var ingressWebView: IFrameWebView? = null
    }
}
