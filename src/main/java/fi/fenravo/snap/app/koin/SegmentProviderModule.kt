/*
 * Builds the app's SegmentProvider and registers it in a snapModule, so every list segment type is
 * created in one place. The module pulls about twenty services from the container and hands them
 * to segmentProvider, which returns an anonymous SegmentProvider that captures them. Each create
 * method joins the arguments of one call with these shared services and builds one segment.
 * Several segments, such as NewsSegment, DefaultNewsSegment, SearchSegment and PlaylistSegment,
 * get the provider itself so they can ask it for further segments. News-feed and cover ad creation
 * turn any thrown error into a logged null, while the article and in-article ad methods let errors
 * propagate.
 */
package fi.fenravo.snap.app.koin

import android.content.Context
import com.fenravo.android.koin.SnapModule
import com.fenravo.android.koin.snapModule
import com.fenravo.snap.stock.ticker.StockTickerSegment
import fi.hs.android.appnexus.AdSegment
import fi.hs.android.appnexus.AdVisibility
import fi.hs.android.audio.playlist.PlaylistSegment
import fi.hs.android.audio.playlist.QueueSegment
import fi.hs.android.audio.sections.SectionsSegment
import fi.hs.android.common.isPhone
import fi.hs.android.common.api.SavedArticlesService
import fi.hs.android.common.api.UserTagsService
import fi.hs.android.common.api.analytics.Analytics
import fi.hs.android.common.api.analytics.ArticleSource
import fi.hs.android.common.api.analytics.CdpSegments
import fi.hs.android.common.api.audio.AudioServiceBindingHandler
import fi.hs.android.common.api.audio.AudioServiceStatus
import fi.hs.android.common.api.audio.PlaylistItem
import fi.hs.android.common.api.auth.Safe
import fi.hs.android.common.api.auth.SafeLoginManager
import fi.hs.android.common.api.common.Size
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.config.isXtraLargeNewsTeaserSupported
import fi.hs.android.common.api.issue.IssueLayoutData
import fi.hs.android.common.api.model.Ad
import fi.hs.android.common.api.model.AdMetadata
import fi.hs.android.common.api.model.Article
import fi.hs.android.common.api.model.Feed
import fi.hs.android.common.api.model.LocalNewsBox
import fi.hs.android.common.api.model.StockInstrument
import fi.hs.android.common.api.model.TeaserList
import fi.hs.android.common.api.model.Tickers
import fi.hs.android.common.api.network.UrlUtils
import fi.hs.android.common.api.onboarding.OnboardingCardUtils
import fi.hs.android.common.api.providers.AdProvider
import fi.hs.android.common.api.providers.AdProviderFactory
import fi.hs.android.common.api.providers.ComponentProvider
import fi.hs.android.common.api.providers.CoverAdLoadingListener
import fi.hs.android.common.api.providers.DialogProvider
import fi.hs.android.common.api.providers.FileChooserListener
import fi.hs.android.common.api.providers.SegmentProvider
import fi.hs.android.common.api.settings.Settings
import fi.hs.android.common.state.UserEntitlements
import fi.hs.android.database.Database
import fi.hs.android.localnews.LocalNewsSegment
import fi.hs.android.news.DefaultNewsSegment
import fi.hs.android.news.NewsSegment
import fi.hs.android.news.segment.GenericListNewsSegment
import fi.hs.android.news.segment.NumberedListNewsSegment
import fi.hs.android.news.segment.TeaserListSegment
import fi.hs.android.news.segment.TickersSegment
import fi.hs.android.news.segment.TimestampListNewsSegment
import fi.hs.android.personal.interest.segments.PersonalInterestsIntroCardSegment
import fi.hs.android.personal.interest.segments.PersonalInterestsSelectionSegment
import fi.hs.android.personal.tags.PersonalTagsSegment
import fi.hs.android.recyclerviewsegment.Segment
import fi.hs.android.search.SearchSegment
import fi.hs.stickycards.StickyCardsSegment
import info.ljungqvist.yaol.Observable
import mu.KotlinLogging

/**
 * Logger used by the ad factory methods below to record errors they swallow; being internal, it is
 * also visible to other files in this module.
 */
internal val logger = KotlinLogging.logger {}

/**
 * Because this is a getter and not a stored value, each read of the property builds a new module
 * definition; the provider itself is only created when the container resolves it.
 */
val segmentProviderModule: SnapModule
  get() = snapModule {
    // The provider is registered under the SegmentProvider interface, so callers resolve it by
    // that type, not by the anonymous object's type.
    single<SegmentProvider> {
      // Each get() is resolved by the declared type of the matching segmentProvider parameter, so
      // every one of these types must also be registered in the container, or resolving the
      // provider fails.
      segmentProvider(
        adProviderFactory = get(),
        adVisibility = get(),
        analytics = get(),
        audioServiceBindingHandler = get(),
        ttsPlaylistStatusService = get(),
        componentProvider = get(),
        db = get(),
        dialogProvider = get(),
        safeLoginManager = get(),
        issueLayoutDataFactory = get(),
        cdpSegments = get(),
        remoteConfigComponent = get(),
        safe = get(),
        savedArticlesService = get(),
        settings = get(),
        urlUtils = get(),
        userEntitlements = get(),
        userTagsService = get(),
        context = get(),
        onboardingCardUtils = get(),
      )
    }
  }

/**
 * Every parameter is captured by the returned object and kept for its lifetime, so each segment
 * built later shares these same service instances.
 */
private fun segmentProvider(
  adProviderFactory: AdProviderFactory,
  adVisibility: AdVisibility,
  analytics: Analytics,
  audioServiceBindingHandler: AudioServiceBindingHandler,
  ttsPlaylistStatusService: AudioServiceStatus,
  componentProvider: ComponentProvider,
  db: Database,
  dialogProvider: DialogProvider,
  safeLoginManager: SafeLoginManager,
  issueLayoutDataFactory: IssueLayoutData.Factory,
  cdpSegments: CdpSegments,
  remoteConfigComponent: Observable<RemoteConfig>,
  safe: Safe,
  savedArticlesService: SavedArticlesService,
  settings: Settings,
  urlUtils: UrlUtils,
  userEntitlements: UserEntitlements,
  userTagsService: UserTagsService,
  context: Context,
  onboardingCardUtils: OnboardingCardUtils,
) = object : SegmentProvider {

  // Read once, when the provider is built. It feeds the two flags below and the audio sections
  // segment; the other segments receive the original context.
  private val applicationContext = context.applicationContext

  // Computed once and stored, so NewsSegment instances created later all get the value that held
  // when the provider was built.
  private val isPhone = applicationContext.isPhone

  // Stored once and passed to NewsSegment, TeaserListSegment and LocalNewsSegment, so all three
  // decide extra-large teaser support the same way.
  private val xtraLargeSupported = applicationContext.isXtraLargeNewsTeaserSupported

  // Wraps each Feed emission in NewsSegment.SegmentData before delegating. The segment's own load
  // is a no-op: the paged segment around it loads the feeds.
  override fun createNewsSegment(
      observable: Observable<out Feed>,
      page: Observable<RemoteConfig.Page?>,
      articleSource: ArticleSource.Builder,
      layoutWidth: Int,
      layoutHeight: Int,
      showCoverAd: Boolean,
      onTeaserClicked: (String) -> Unit,
      onFileChooserListener: FileChooserListener?,
      onCoverAdLoadingListener: CoverAdLoadingListener?,
  ) = createNewsSegment(
      segmentDataObservable = observable.map(NewsSegment::SegmentData),
      pageObservable = page,
      articleSource = articleSource,
      layoutWidth = layoutWidth,
      layoutHeight = layoutHeight,
      showCoverAd = showCoverAd,
      onTeaserClickedListener = onTeaserClicked,
      onFileChooserListener = onFileChooserListener,
      onCoverAdLoadingListener = onCoverAdLoadingListener,
      load = {},
  )

  // Returns null without building anything when adMetadata is null or has disableAds set.
  // Otherwise it delegates, and any Throwable, Errors included, is logged and becomes null, so the
  // caller only has to handle a missing segment. Example: metadata with disableAds = false gives a
  // segment; disableAds = true gives null.
  override fun createNewsFeedAdSegment(
      ad: Ad,
      adMetadata: AdMetadata?,
      adProvider: AdProvider,
      height: Int,
      themeRes: Int?,
  ) =
      adMetadata?.takeUnless { it.disableAds }?.let { metadata ->
        try {
          // metadata is the non-null, ads-enabled value from the let, so the factory never sees
          // null metadata here.
          AdSegment.createNewsFeedAdSegment(ad, metadata, adProvider, height, themeRes)
        } catch (thr: Throwable) {
          // The throwable is logged, not rethrown; the null below is what the caller receives.
          logger.error(thr) { "AdView creation crashed" }
          null
        }
      }

  // Both showCoverAd and ads-enabled metadata are required. Example: showCoverAd = true with
  // disableAds = true makes takeUnless yield null, so the else branch returns null. adMetadata is
  // only checked here and is not passed on to AdSegment.
  override fun createCoverAdV2Segment(
      adPlacement: String,
      sizes: List<Size>,
      arrowDownDelay: Long,
      adMetadata: AdMetadata?,
      showCoverAd: Boolean,
      adProvider: AdProvider,
      height: Int,
      onAdLoadingFinished: (isEmpty: Boolean) -> Unit,
      themeRes: Int?,
  ) =
      if (showCoverAd && adMetadata?.takeUnless { it.disableAds } != null) {
        // Same pattern as the news-feed ad: any throwable from building the view is logged and
        // replaced by null.
        try {
          AdSegment.createCoverAdV2Segment(adPlacement,
              sizes, arrowDownDelay, adProvider, height, onAdLoadingFinished, themeRes)
        } catch (thr: Throwable) {
          logger.error(thr) { "AdView creation crashed" }
          null
        }
      } else {
        // A condition did not hold, so no cover ad segment is created.
        null
      }

  // Unlike createCoverAdV2Segment, there is no showCoverAd or metadata check and no try/catch, so
  // this always calls AdSegment and lets any exception reach the caller.
  override fun createArticleCoverAdV2Segment(
      adPlacement: String,
      sizes: List<Size>,
      arrowDownDelay: Long,
      adProvider: AdProvider,
      height: Int,
      onAdLoadingfinished: (isEmpty: Boolean) -> Unit,
      themeRes: Int?,
  ) = AdSegment.createCoverAdV2Segment(adPlacement,
      sizes, arrowDownDelay, adProvider, height, onAdLoadingfinished, themeRes)

  // Passes the provider's captured context, not applicationContext. Any exception from AdSegment
  // propagates, since nothing here catches it.
  override fun createArticleAdSegment(
      adConfig: RemoteConfig.Ads.AdConfig,
      adIdSuffix: Int?,
      adProvider: AdProvider,
      article: Article,
      isActive: Observable<Boolean>,
      height: Int,
      themeRes: Int?,
  ) = AdSegment.createArticleAdSegment(
    adConfig,
    adIdSuffix,
    adProvider,
    article,
    context,
    isActive,
    height,
    themeRes
  )

  /**
   * Builds the news segment from an already mapped segment data observable.
   */
  private fun createNewsSegment(
      segmentDataObservable: Observable<NewsSegment.SegmentData>,
      pageObservable: Observable<RemoteConfig.Page?>,
      articleSource: ArticleSource.Builder,
      layoutWidth: Int,
      layoutHeight: Int,
      showCoverAd: Boolean,
      onTeaserClickedListener: (String) -> Unit,
      onFileChooserListener: FileChooserListener?,
      onCoverAdLoadingListener: CoverAdLoadingListener?,
      load: (Boolean) -> Unit,
  ) = NewsSegment(
    adProviderFactory = adProviderFactory,
    adVisibility = adVisibility,
    analytics = analytics,
    componentProvider = componentProvider,
    settings = settings,
    dialogProvider = dialogProvider,
    safeLoginManager = safeLoginManager,
    issueLayoutDatafactory = issueLayoutDataFactory,
    safe = safe,
    savedArticlesService = savedArticlesService,
    segmentProvider = this,
    context = context,
    observable = segmentDataObservable,
    page = pageObservable,
    articleSource = articleSource,
    layoutWidth = layoutWidth,
    layoutHeight = layoutHeight,
    showCoverAd = showCoverAd,
    isPhone = isPhone,
    onTeaserClicked = onTeaserClickedListener,
    onFileChooserListener = onFileChooserListener,
    coverAdLoadingListener = onCoverAdLoadingListener,
    load = load,
    xtraLargeSupported = xtraLargeSupported,
    remoteConfigComponent = remoteConfigComponent,
    onboardingCardUtils = onboardingCardUtils,
  )

  // DefaultNewsSegment gets the database and this provider, so it can request further segments
  // from the same provider. Here both listeners are non-null, unlike in createNewsSegment.
  override fun createDefaultNewsSegment(
      page: Observable<out RemoteConfig.Page.FeedPage?>,
      articleSource: ArticleSource.Builder,
      layoutWidth: Int,
      layoutHeight: Int,
      onTeaserClicked: (String) -> Unit,
      onFileChooserListener: FileChooserListener,
      onCoverAdLoadingListener: CoverAdLoadingListener,
  ) = DefaultNewsSegment(
    db = db,
    segmentProvider = this,
    page = page,
    articleSource = articleSource,
    layoutWidth = layoutWidth,
    layoutHeight = layoutHeight,
    onTeaserClicked = onTeaserClicked,
    onFileChooserListener = onFileChooserListener,
    onCoverAdLoadingListener = onCoverAdLoadingListener,
  )

  // The query stream is handed over as-is.
  override fun createSearchSegment(
      page: Observable<out RemoteConfig.Page>,
      articleSource: ArticleSource.Builder,
      layoutWidth: Int,
      searchQueryObservable: Observable<String>,
      onTeaserClicked: (String) -> Unit,
      onFileChooserListener: FileChooserListener?,
  ) = SearchSegment(
    analytics = analytics,
    db = db,
    segmentProvider = this,
    page = page,
    articleSource = articleSource,
    layoutWidth = layoutWidth,
    searchQueryObservable = searchQueryObservable,
    onTeaserClicked = onTeaserClicked,
    onFileChooserListener = onFileChooserListener,
  )

  // The numbered, generic and timestamp list segments get the same set of shared services plus one
  // TeaserList and an optional page. Only the segment class differs between them.
  override fun createNumberedListNewsSegment(
      teaserList: TeaserList,
      page: RemoteConfig.Page?,
      articleSource: ArticleSource.Builder,
      layoutWidth: Int,
      onTeaserClicked: (String) -> Unit,
      onFileChooserListener: FileChooserListener?,
  ) = NumberedListNewsSegment(
    analytics = analytics,
    componentProvider = componentProvider,
    db = db,
    dialogProvider = dialogProvider,
    safeLoginManager = safeLoginManager,
    safe = safe,
    savedArticlesService = savedArticlesService,
    articleSource = articleSource,
    layoutWidth = layoutWidth,
    page = page,
    teaserList = teaserList,
    onTeaserClicked = onTeaserClicked,
    onFileChooserListener = onFileChooserListener,
  )

  // Same construction as the pictures variant below, except `showPicture` is false.
  override fun createGenericListNewsSegment(
      teaserList: TeaserList,
      page: RemoteConfig.Page?,
      articleSource: ArticleSource.Builder,
      layoutWidth: Int,
      onTeaserClicked: (String) -> Unit,
      onFileChooserListener: FileChooserListener?,
  ) = GenericListNewsSegment(
    analytics = analytics,
    componentProvider = componentProvider,
    db = db,
    dialogProvider = dialogProvider,
    safeLoginManager = safeLoginManager,
    safe = safe,
    savedArticlesService = savedArticlesService,
    articleSource = articleSource,
    layoutWidth = layoutWidth,
    page = page,
    teaserList = teaserList,
    showPicture = false,
    onTeaserClicked = onTeaserClicked,
    onFileChooserListener = onFileChooserListener,
  )

  // Identical to createGenericListNewsSegment except that `showPicture` is true.
  override fun createGenericPictuesListNewsSegment(
      teaserList: TeaserList,
      page: RemoteConfig.Page?,
      articleSource: ArticleSource.Builder,
      layoutWidth: Int,
      onTeaserClicked: (String) -> Unit,
      onFileChooserListener: FileChooserListener?,
  ) = GenericListNewsSegment(
    analytics = analytics,
    componentProvider = componentProvider,
    db = db,
    dialogProvider = dialogProvider,
    safeLoginManager = safeLoginManager,
    safe = safe,
    savedArticlesService = savedArticlesService,
    articleSource = articleSource,
    layoutWidth = layoutWidth,
    page = page,
    teaserList = teaserList,
    onTeaserClicked = onTeaserClicked,
    onFileChooserListener = onFileChooserListener,
    showPicture = true
  )

  // Takes the same arguments as the numbered list variant; only the segment class differs.
  override fun createTimestampListNewsSegment(
      teaserList: TeaserList,
      page: RemoteConfig.Page?,
      articleSource: ArticleSource.Builder,
      layoutWidth: Int,
      onTeaserClicked: (String) -> Unit,
      onFileChooserListener: FileChooserListener?,
  ) = TimestampListNewsSegment(
    analytics = analytics,
    componentProvider = componentProvider,
    db = db,
    dialogProvider = dialogProvider,
    safeLoginManager = safeLoginManager,
    safe = safe,
    savedArticlesService = savedArticlesService,
    articleSource = articleSource,
    layoutWidth = layoutWidth,
    page = page,
    teaserList = teaserList,
    onTeaserClicked = onTeaserClicked,
    onFileChooserListener = onFileChooserListener,
  )

  // Differs from the other list segments by also receiving xtraLargeSupported, so its teasers
  // follow the same size rule as NewsSegment.
  override fun createTeaserListSegment(
      teaserList: TeaserList,
      page: RemoteConfig.Page?,
      articleSource: ArticleSource.Builder,
      layoutWidth: Int,
      onTeaserClicked: (String) -> Unit,
      onFileChooserListener: FileChooserListener?,
  ) = TeaserListSegment(
    analytics = analytics,
    componentProvider = componentProvider,
    db = db,
    dialogProvider = dialogProvider,
    safe = safe,
    safeLoginManager = safeLoginManager,
    savedArticlesService = savedArticlesService,
    page = page,
    articleSource = articleSource,
    layoutWidth = layoutWidth,
    teaserList = teaserList,
    onTeaserClicked = onTeaserClicked,
    onFileChooserListener = onFileChooserListener,
    xtraLargeSupported = xtraLargeSupported,
  )

  // suggestedTags is not passed here, so PersonalTagsSegment uses its own default for it.
  override fun createPersonalThemesSegment(title: String, personalTagsUrl: String) =
      PersonalTagsSegment(
          analytics = analytics,
          componentProvider = componentProvider,
          db = db,
          personalTagsUrl = personalTagsUrl,
          title = title,
          userTagsService = userTagsService,
      )

  // Builds the same PersonalTagsSegment type as createPersonalThemesSegment. The two differ only
  // by `suggestedTags = true`.
  override fun createSuggestedThemesSegment(title: String, personalTagsUrl: String) =
      PersonalTagsSegment(
          analytics = analytics,
          componentProvider = componentProvider,
          db = db,
          personalTagsUrl = personalTagsUrl,
          suggestedTags = true,
          title = title,
          userTagsService = userTagsService,
      )

  // Neither the database nor a layout width is passed; a null feed is handed over unchanged.
  override fun createTickersSegment(
      feed: Feed?,
      tickers: Tickers,
      articleSource: ArticleSource.Builder,
      onTeaserClicked: (String) -> Unit,
      onFileChooserListener: FileChooserListener?,
  ) = TickersSegment(
    analytics = analytics,
    componentProvider = componentProvider,
    articleSource = articleSource,
    feed = feed,
    tickers = tickers,
    onTeaserClicked = onTeaserClicked,
    onFileChooserListener = onFileChooserListener,
  )

  // LocalNewsSegment also gets cdpSegments and settings, which the other list segments do not
  // receive.
  override fun createLocalNewsSegment(
      page: RemoteConfig.Page?,
      articleSource: ArticleSource.Builder,
      layoutWidth: Int,
      localNewsBox: LocalNewsBox,
      onTeaserClicked: (String) -> Unit,
      onFileChooserListener: FileChooserListener?,
  ) = LocalNewsSegment(
    analytics = analytics,
    componentProvider = componentProvider,
    db = db,
    dialogProvider = dialogProvider,
    cdpSegments = cdpSegments,
    safe = safe,
    safeLoginManager = safeLoginManager,
    savedArticlesService = savedArticlesService,
    settings = settings,
    articleSource = articleSource,
    layoutWidth = layoutWidth,
    localNewsBox = localNewsBox,
    page = page,
    onTeaserClicked = { id -> id?.let(onTeaserClicked) },
    onFileChooserListener = onFileChooserListener,
    xtraLargeSupported = xtraLargeSupported
  )

  // Takes the same arguments as createArticleAdSegment but calls a different AdSegment factory. It
  // also passes the original context and has no exception handling.
  override fun createInArticleAdSegment(
      adConfig: RemoteConfig.Ads.AdConfig,
      adIdSuffix: Int?,
      adProvider: AdProvider,
      article: Article,
      isActive: Observable<Boolean>,
      height: Int,
      themeRes: Int?,
  ) = AdSegment.createInArticleAdSegment(
    adConfig,
    adIdSuffix,
    adProvider,
    article,
    context,
    isActive,
    height,
    themeRes
  )

  // No captured services are needed, so each call builds a fresh segment with no dependencies.
  override fun createPersonalInterestsIntroCardSegment() = PersonalInterestsIntroCardSegment()

  // settings.personalInterestsTags is read on each call, when the segment is built, and passed to
  // the constructor.
  override fun createPersonalInterestsSelectionSegment() =
      PersonalInterestsSelectionSegment(settings.personalInterestsTags)

  // The declared Segment<*> return type hides the concrete QueueSegment type from callers.
  override fun createAudioQueueSegment(itemListObservable: Observable<out List<PlaylistItem>> ): Segment<*> =
      QueueSegment(
        ttsPlaylistStatusService,
        componentProvider,
        audioServiceBindingHandler)

  // The segment gets this provider, so it can build nested segments, and it shares the same audio
  // status service as the queue and sections segments.
  override fun createAudioPlaylistSegment(): Segment<*> = PlaylistSegment(this, ttsPlaylistStatusService)

  // The segment gets the application context, not the context given to the provider.
  override fun createAudioSectionsSegment( finishOnUserSelection: Boolean ): Segment<*> = SectionsSegment(
    analytics = analytics,
    statusService = ttsPlaylistStatusService,
    componentProvider = componentProvider,
    remoteConfigComponent = remoteConfigComponent,
    savedArticlesService = savedArticlesService,
    urlUtils = urlUtils,
    userEntitlements = userEntitlements,
    context = applicationContext,
    finishOnUserSelection = finishOnUserSelection,
  )

  // Only the remote config stream is passed, so this segment depends on no other captured service.
  override fun createStickyCardsSegment() = StickyCardsSegment(remoteConfigComponent)

  // The ticker stream is passed as symbolsObservable, and stockDataUrl is handed over unchanged
  // next to the database, remote config and URL helper.
  override fun createStockTickerSegment(
      stockDataUrl: String,
      stockTickers: Observable<out List<StockInstrument>>
  ) = StockTickerSegment(
    db = db,
    remoteConfigComponent = remoteConfigComponent,
    urlUtils = urlUtils,
    stockDataUrl = stockDataUrl,
    symbolsObservable = stockTickers
  )
}
