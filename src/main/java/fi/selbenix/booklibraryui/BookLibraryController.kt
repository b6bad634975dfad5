package fi.selbenix.booklibraryui

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Looper
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import fi.selbenix.ads.AdManager
import fi.selbenix.ads.interfaces.AppdataNetworking
import fi.selbenix.booklibraryui.analytics.AnalyticsLogger
import fi.selbenix.booklibraryui.analytics.BookLibraryAnalytics
import fi.selbenix.booklibraryui.analytics.BookEventLogger
import fi.selbenix.booklibraryui.binding.ColorProvider
import fi.selbenix.booklibraryui.binding.ColorStateListProvider
import fi.selbenix.booklibraryui.binding.DataBindingValueProvider
import fi.selbenix.booklibraryui.binding.DefaultFontProvider
import fi.selbenix.booklibraryui.binding.DrawableProvider
import fi.selbenix.booklibraryui.binding.FontProvider
import fi.selbenix.booklibraryui.controllers.BookLoadingController
import fi.selbenix.booklibraryui.controllers.BookPositions
import fi.selbenix.booklibraryui.controllers.EpubPositionProvider
import fi.selbenix.booklibraryui.controllers.ListeningPositionController
import fi.selbenix.booklibraryui.entitlements.BookOpeningAccessCheck
import fi.selbenix.booklibraryui.feed.AppContentProvider
import fi.selbenix.booklibraryui.feed.CompositionProvider
import fi.selbenix.booklibraryui.feed.PodcastProvider
import fi.selbenix.booklibraryui.feed.RemoteMetadataProvider
import fi.selbenix.booklibraryui.fragments.BookDetailsFragment
import fi.selbenix.booklibraryui.imageloading.CoverInfoProvider
import fi.selbenix.booklibraryui.imageloading.createPicasso
import fi.selbenix.booklibraryui.library.BookLibrary
import fi.selbenix.booklibraryui.library.EditionsBooksContext
import fi.selbenix.booklibraryui.library.EditionsInitToken
import fi.selbenix.booklibraryui.library.LocalItemStore
import fi.selbenix.booklibraryui.metadata.BookMetadataProvider
import fi.selbenix.booklibraryui.model.ItemProvider
import fi.selbenix.booklibraryui.model.ReadingListHost
import fi.selbenix.booklibraryui.playlists.PlaylistStore
import fi.selbenix.booklibraryui.playlists.PlaylistsAudiobooksGateway
import fi.selbenix.booklibraryui.playlists.PlaylistsDiskStore
import fi.selbenix.booklibraryui.playlists.PlaylistsNetworking
import fi.selbenix.booklibraryui.playlists.TrackMetadataNetworking
import fi.selbenix.booklibraryui.position.MediaType
import fi.selbenix.booklibraryui.position.MediaTypeSerialization
import fi.selbenix.booklibraryui.position.PositionEventBridge
import fi.selbenix.booklibraryui.position.PositionSyncCommand
import fi.selbenix.booklibraryui.position.PositionSyncDelay
import fi.selbenix.booklibraryui.position.PositionSyncLocalStore
import fi.selbenix.booklibraryui.position.PositionSyncNetworking
import fi.selbenix.booklibraryui.position.PositionSyncReducerContext
import fi.selbenix.booklibraryui.position.PositionSyncService
import fi.selbenix.booklibraryui.position.PositionSyncState
import fi.selbenix.booklibraryui.ratings.RatingsProvider
import fi.selbenix.booklibraryui.readbookslist.BookCompletionListener
import fi.selbenix.booklibraryui.readbookslist.ReadBooksListStore
import fi.selbenix.booklibraryui.readinglist.ReadingListController
import fi.selbenix.booklibraryui.readinglist.ReadingListHostStore
import fi.selbenix.booklibraryui.readinglist.sync.ReadingListEventStore
import fi.selbenix.booklibraryui.readinglist.sync.ReadingListSyncNetworking
import fi.selbenix.booklibraryui.readinglist.sync.ReadingListSyncServerDiskStore
import fi.selbenix.booklibraryui.readinglist.sync.ReadingListSyncService
import fi.selbenix.booklibraryui.recommendations.RecommendationsNetworking
import fi.selbenix.booklibraryui.search.SearchResultsProvider
import fi.selbenix.common.ApplicationLifecycle
import fi.selbenix.common.DebugUtils
import fi.selbenix.common.ExecutorPool
import fi.selbenix.common.Guid
import fi.selbenix.common.Log
import fi.selbenix.common.Optional
import fi.selbenix.common.RAssert
import fi.selbenix.common.Scopes
import fi.selbenix.common.UiThreadTokenProvider
import fi.selbenix.common.UserAgent
import fi.selbenix.common.analytics.Event
import fi.selbenix.common.analytics.LibraryEventLogger
import fi.selbenix.common.analytics.http.HttpEventLogger
import fi.selbenix.common.appconfig.AppconfigDownload
import fi.selbenix.common.appconfig.AppconfigStore
import fi.selbenix.common.appconfig.BooksConfig
import fi.selbenix.common.appconfig.DateFormatFactory
import fi.selbenix.common.appconfig.DateParser
import fi.selbenix.common.appconfig.GsonProvider
import fi.selbenix.common.appconfig.UrlProvider
import fi.selbenix.common.coroutines.launchWithOuterScope
import fi.selbenix.common.extensions.editAndApply
import fi.selbenix.common.networking.EtagDownload
import fi.selbenix.common.networking.NetworkStateProvider
import fi.selbenix.common.promise.ProviderSingleWrapper
import fi.selbenix.common.reducerstore.Reducer
import fi.selbenix.common.reducerstore.ReducerStore
import fi.selbenix.common.rx.Singles
import fi.selbenix.common.rx.disposeIn
import fi.selbenix.common.rx.subscribeBy
import fi.selbenix.common.shared.TokenProvider
import fi.selbenix.common.ui.tabbar.ITab
import fi.selbenix.common.ui.tabbar.LibraryVisibilityTracker
import fi.selbenix.common.urldownload.URLDownloadQueue
import fi.selbenix.common.utils.AndroidVersionUtils
import fi.selbenix.rxjava.Observable
import fi.selbenix.rxjava.Single
import fi.selbenix.rxjava.disposables.CompositeDisposable
import fi.selbenix.rxjava.schedulers.Schedulers
import fi.selbenix.rxjava.subjects.PublishSubject

import java.io.File
import java.net.URL
import java.util.Date
import java.util.concurrent.Executor

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.take

/**
 * Main controller for booklibraryui. To use, create a [BookLibraryController] and call
 * [BookLibraryController.start] to initialize it. Then, call [showLibraryInView]
 * to show the library in some view.
 */
class BookLibraryController {
    val eventLogger: ProviderSingleWrapper<Optional<LibraryEventLogger>> =
        Provider.eventLogger

    /**
     * Audio player delegate for communicating with the consuming app.
     */
    val audioPlayerGateway: AudioPlayerGateway = AudioPlayerGateway(this)
    val contentState = ContentState()

    /**
     * Queue for posting items on the main/UI thread
     */
    internal val mainExecutor: Executor = ExecutorPool.uiExecutor

    /**
     * Queue for posting items on a background thread
     */
    internal val backgroundExecutor: Executor = ExecutorPool.fsExecutor

    internal lateinit var context: Context
    internal lateinit var cacheDir: File
    private lateinit var networkStateProvider: NetworkStateProvider
    private lateinit var preferences: SharedPreferences
    internal lateinit var legacyPreferences: SharedPreferences
    private lateinit var readingListHost: ReadingListHost
    private lateinit var readingListController: ReadingListController
    private var editionsInitToken: EditionsInitToken? = null
    private lateinit var appconfigDownload: AppconfigDownload<BooksConfig>
    private var appconfigStore: AppconfigStore<BooksConfig>? = null
    private var initialContentFetchCompleted = false
    private lateinit var appContentDownload: AppContentDownload
    private var appconfigDataCallback: ((json: String) -> Unit)? = null
    private var eventLoggingWillStartCallback: ((() -> Unit) -> Unit)? = null
    private var viewController: BookLibraryViewController? = null
    private lateinit var applicationLifecycle: ApplicationLifecycle
    private val libraryLifecycleDisposeBag = CompositeDisposable()
    private val viewLifecycleDisposeBag = CompositeDisposable()
    private val reviewPromptPublisher = PublishSubject.create<Unit>()
    private val appContentUpdatedPublisher = PublishSubject.create<Unit>()

    /**
     * Created with no replay and no buffer. Emissions made while nothing collects actionBarUpdated
     * are dropped.
     */
    private val actionBarUpdatedPublisher = MutableSharedFlow<Unit>()

    internal lateinit var appdataNetworking: AppdataNetworking

    /**
     * Use this when you want to be prompted for a rating in App Store/Play Store
     */
    val opportuneMomentForReviewPrompt: Observable<Unit> = reviewPromptPublisher

    internal val actionBarUpdated: SharedFlow<Unit> = actionBarUpdatedPublisher.asSharedFlow()

    private var extraCompositions: Collection<String> = emptyList()

    private val applicationLifecycleListener = object : ApplicationLifecycle.Callbacks {
        override fun onAppToForeground() {
            this@BookLibraryController.onAppToForeground()
        }

        override fun onAppToBackground() {
            this@BookLibraryController.onAppToBackground()
        }
    }

    /**
     * Provider holds a single global controller, so a second instance would be ambiguous.
     * Constructing one throws, even if the first instance is no longer used.
     */
    init {
        if (Provider.bookLibraryController.isSet()) {
            throw AssertionError("Only one instance of BookLibraryController can be created during the lifetime of the hosting application")
        }
        Provider.bookLibraryController.set(this)
    }

    var isLibraryVisible: Boolean
        get() = LibraryVisibilityTracker.isLibraryVisible
        set(value) {
            // The visibility flag is global. All instances read and write the same tracker.
            LibraryVisibilityTracker.isLibraryVisible = value
        }

    internal val currentTab: ITab?
        get() = viewController?.currentTab

    internal val actionBarProvider: ActionBarProvider?
        get() = viewController?.actionBarProvider

    internal val featuredHeaderViewUpdater: FeaturedHeaderViewUpdater?
        get() = viewController?.featuredHeaderViewUpdater

    internal val uiConfiguration: BookLibraryUiConfiguration?
        get() = viewController?.uiConfiguration

    private fun updateBookLibraryAppconfig(appconfigJson: String) {
        val gson = GsonProvider.defaultGson
        // Malformed JSON is logged and treated as no appconfig rather than failing start or
        // refresh.
        val appconfig = try {
            gson.fromJson(appconfigJson, BookLibraryAppconfig::class.java)
        } catch (e: Throwable) {
            Log.warn(e)
            null
        }
        val newValue = Optional(appconfig)
        // If nothing has been published yet and parsing fails, this compares null with null, so
        // nothing is published and review prompt and search are not configured. Otherwise they are
        // reconfigured only when the parsed value differs from the stored one.
        if (Provider.bookLibraryAppconfig.value?.value != appconfig) {
            Provider.bookLibraryAppconfig.update(newValue)
            configureReviewPrompt(context, appconfig)
            configureSearch(appconfig?.searchConfig)
        }
    }


    private fun checkBooksFeedState(contentState: ContentState.State, checkSender: BookLibraryController) {
        when (contentState) {
            ContentState.State.READY -> checkSender.contentState.onContentReady()

            ContentState.State.FAILED -> checkSender.contentState.onContentFetchFailed()

            // The shown callers pass only READY or FAILED, so reaching WAITING counts as a logic
            // error. With hard assertions enabled it throws; otherwise it is only logged with a
            // stack trace.
            ContentState.State.WAITING -> {
                if (RAssert.hardAssertionsEnabled) {
                    throw AssertionError("Assertion failure!")
                }
                Log.error { "Books feed state checked while content is still waiting" }
                DebugUtils.printStackTrace(2)
            }

            else -> {
            }
        }
    }


    /**
     * Opens an item's detail view.
     *
     * The detail view is opened once the library content is ready.
     *
     * @param itemId Guid of the item
     * @param tab The target tab where the fragment is to be added to. Default value is [Tab.LIBRARY].
     */
    fun openDetailView(itemId: Guid, tab: Tab = Tab.LIBRARY) {
        // Wait for the content to become ready
        contentState.contentStateFlow.filter { it == ContentState.State.READY }
            .take(1)
            // onCompletion() is still performed,
            // if collection was cancelled due to android lifecycle
            .onCompletion {
                // When the tab is not shown, the fragment opens in whichever tab is current.
                if (hasTab(tab)) {
                    viewController?.openTab(tab)
                }
                val fragment = BookDetailsFragment.createBookDetailsFragment(itemId)
                openFragmentInCurrentTab(fragment)
            }
            .launchIn(Scopes.main)
    }

    /**
     * Start up booklibraryui.
     *
     * @param context                Context for interacting with Android system APIs.
     * @param adManager              AdManager to be used for accessing the network.
     * @param tokenProvider          Token provider for verifying the authenticity of user.
     * @param bookOpening            Component for handling book opening.
     * @param readingListHost        An interface that communicates with reading list.
     * @param articleOpener          Component implementing how to open articles.
     * @param navigationDelegate     Delegate that handles navigation between views.
     * @param appconfigDataCallback  Callback that is invoked when appconfig has been fetched from server or loaded from cache.
     * @param eventLoggingWillStartCallback Callback that is invoked before event logging starts. Event logging setup continues when the given function is called.
     * @param extraCompositions      Set of additional app content compositions. Use "_music" for podcasts.
     */
    fun start(
        context: Context,
        adManager: AdManager,
        tokenProvider: TokenProvider,
        bookOpening: BookOpening? = null,
        readingListHost: ReadingListHost? = null,
        articleOpener: ArticleOpener? = null,
        navigationDelegate: LibraryNavigationDelegate? = null,
        coverOverlayProvider: BookCoverOverlayProvider? = null,
        categoryListIconProvider: CategoryListIconProvider? = null,
        appconfigDataCallback: ((String) -> Unit)? = null,
        eventLoggingWillStartCallback: ((() -> Unit) -> Unit)? = null,
        editionsBooksContext: EditionsBooksContext? = null,
        extraCompositions: Collection<String> = emptyList(),
        appIdentifier: String? = null,
        fontProvider: DataBindingValueProvider.Fonts? = null,
        colorProvider: DataBindingValueProvider.Colors? = null,
        bindingOverrideAdapterFactory: BindingOverrideAdapterFactory? = null,
    ) {
        this.extraCompositions = extraCompositions

        // The same networking object serves both plain and checksum requests throughout.
        appdataNetworking = AdsPrivateApi.appdataNetworking(adManager)

        val appconfigStore: AppconfigStore<BooksConfig> = AppconfigStore(
            BooksConfig::class.java,
            context.getSharedPreferences(
                "richie-booklibraryui-appconfig", Context.MODE_PRIVATE
            ),
            "books_config"
        )
        this.appconfigStore = appconfigStore
        Provider.appconfigStore.set(appconfigStore)

        val uiThreadTokenProvider = UiThreadTokenProvider(tokenProvider)

        val localItemStore = LocalItemStore(
            FileProvider.localItemDirectory(context, context.filesDir),
            GsonProvider.defaultGson,
            mainExecutor,
            backgroundExecutor
        )
        val bookLibrary = BookLibrary(
            context,
            adManager,
            editionsBooksContext,
            BookLibraryUrlProvider(appconfigStore),
            uiThreadTokenProvider,
            appdataNetworking,
            appdataNetworking,
            Provider.coverInfoProvider,
            localItemStore,
        )
        bookLibrary.load()
        Provider.bookLibrary.set(bookLibrary)

        Provider.bookLibraryCategories.set(
            BookLibraryCategories(
                extraCompositions.contains("_categories"),
                Provider.compositionProvider,
                appContentUpdatedPublisher,
            )
        )

        // BookLibrary above received the Provider.coverInfoProvider holder itself, and the holder
        // is only filled here. It depends on Provider.appContentProvider, which is only set once
        // the appconfig has been downloaded.
        Provider.coverInfoProvider.set(CoverInfoProvider(Provider.appContentProvider))

        Provider.itemProvider.set(
            ItemProvider(
                bookLibrary,
                Provider.playlistStore
            )
        )

        // Set even when bookOpening is null, wrapped in an empty Optional. configurePlaylists
        // needs this holder to be set before it does anything.
        Provider.bookOpening.set(Optional(bookOpening));

        if (editionsBooksContext != null) {
            editionsInitToken = editionsBooksContext.initToken
            Provider.editionsEventLogger.set(editionsBooksContext.eventLogger)
        }

        this.context = context
        applicationLifecycle = ApplicationLifecycle(applicationLifecycleListener)
        networkStateProvider = NetworkStateProvider(context, true)

        networkStateProvider.connectionListener.subscribe {
            if (it) {
                // A connection that comes back triggers a full refresh, including the Editions
                // feed and a new appconfig download.
                refreshContent(true)
            }
        }.disposeIn(libraryLifecycleDisposeBag)

        cacheDir = File(context.filesDir, "richie-booklibraryui")
        this.appconfigDataCallback = appconfigDataCallback
        this.eventLoggingWillStartCallback = eventLoggingWillStartCallback

        createPicasso(context, networkStateProvider).subscribeBy(onSuccess = {
            Log.debug { "Picasso created" }
        })

        // Applies the cached appconfig straight away, so configuration and the host callback are
        // available before any download completes.
        appconfigStore.appconfigJsonString?.let {
            updateBookLibraryAppconfig(it)
            appconfigDataCallback?.invoke(it)
        }

        // Falls back to the package name when the host gives no identifier.
        val chosenAppIdentifier = appIdentifier ?: context.packageName
        UrlProvider.configure(context, chosenAppIdentifier)

        configureResourceProviders(context, fontProvider, colorProvider)

        appconfigDownload = AppconfigDownload(
            url = UrlProvider.appconfigUrl,
            downloadFactory = appdataNetworking,
            downloadQueue = appdataNetworking,
            appconfigStore = appconfigStore,
            preferences = context.getSharedPreferences(
                "richie-booklibraryui-appconfig",
                Context.MODE_PRIVATE
            ),
            networkStateProvider = networkStateProvider
        )

        this.preferences = context.getSharedPreferences("richie_books_prefs", Context.MODE_PRIVATE)
        this.legacyPreferences = AndroidVersionUtils.legacyPreferences(context)
        this.appContentDownload = AppContentDownload(
            ratingsProvider = Provider.ratingsProvider,
            compositionProvider = Provider.compositionProvider,
            networkStateProvider = networkStateProvider,
            appconfigStore = appconfigStore,
            extraCompositions = extraCompositions
        )
        val analyticsLogger = AnalyticsLogger(Provider.appContentProvider)
        bookLibrary.addBooksAnalyticsListener(analyticsLogger)

        val readingListController = ReadingListController(bookLibrary)
        // A host-supplied reading list store takes precedence. configureReadingListSync returns
        // early once a store is set, so the sync URL from appconfig is then ignored.
        if (readingListHost != null) {
            readingListController.setReadingListStore(ReadingListHostStore(readingListHost))
        }
        // Without a host, a default reading list host is used as the proxy for the sync service
        // and the host store.
        this.readingListHost = readingListHost ?: DefaultReadingListHost(context)
        this.readingListController = readingListController

        val lastAccessedStore = LastAccessedStore(context)
        Provider.lastAccessedStore.set(lastAccessedStore)

        // Only the cached appconfig is used here, with the UI-thread token provider. Event
        // logging, ratings, recommendations and content providers wait for the download in
        // refreshContent.
        appconfigStore.appconfig?.let { appconfig ->
            configureReadingListSync(appconfig, uiThreadTokenProvider)
            configurePositionSync(appconfig, uiThreadTokenProvider)
            configureReadBooksListSync(appconfig, uiThreadTokenProvider)
            configurePlaylists(appconfig, uiThreadTokenProvider)
            configureCompositionProvider(appconfig)
            configurePodcastProvider(appconfig)
        }

        // Published only after reading list sync is configured.
        // configureReadingListContentsValidation waits on this holder, so validation starts only
        // once the controller is available.
        Provider.readingListController.set(readingListController)

        configureLibraryFilterController(context, readingListController, lastAccessedStore)

        val bookEventLogger = editionsBooksContext?.eventLogger
        val bookLoadingController = BookLoadingController(
            bookLibrary = bookLibrary,
            tokenProvider = uiThreadTokenProvider,
            bookOpening = bookOpening,
            readingListController = readingListController,
            lastAccessedStore = lastAccessedStore,
            bookOpeningAccessCheck = BookOpeningAccessCheck(
                downloadFactory = appdataNetworking,
                downloadQueue = appdataNetworking,
                networkStateProvider = networkStateProvider,
                appconfigStore = appconfigStore
            ),
            editionsEventLogger = bookEventLogger
        )

        Provider.configure(
            tokenProvider = uiThreadTokenProvider,
            analyticsLogger = analyticsLogger,
            bookLoadingController = bookLoadingController,
            articleOpener = articleOpener,
            navigationDelegate = navigationDelegate,
            coverOverlayProvider = coverOverlayProvider,
            categoryListIconProvider = categoryListIconProvider,
            bindingOverrideAdapterFactory = bindingOverrideAdapterFactory,
        )

        configureResourceProviders(context, fontProvider, colorProvider)

        BookPositions(bookLibrary).let {
            bookLibrary.addAudiobookPlayerEventListener(it)
            Provider.bookPositions.set(it)
        }

        bookLibrary.addAudiobookPlayerEventListener(audioPlayerGateway)

        // Refreshes the reading lists and the position sync, then starts the first appconfig
        // download. The content state depends on this download.
        refreshContent()
    }

    fun showLibraryInView(
        activity: Activity,
        containerView: ViewGroup,
        fragmentManager: FragmentManager,
        tabBarType: TabBarType = TabBarType.TOP,
        tabs: List<ITab> = Tab.defaultTabs,
        initialTab: ITab = Tab.FEATURED,
        uiConfiguration: BookLibraryUiConfiguration? = null,
        actionBarProvider: ActionBarProvider? = null,
        featuredHeaderViewUpdater: FeaturedHeaderViewUpdater? = null,
    ) {
        // `initialTab` should always be one of the ITabs in `tabs`.
        // For invalid `initialTab`, default to `initialTab = tabs.first()`.
        val initialTabCorrected = if (!tabs.contains(initialTab)) tabs.first() else initialTab

        // Marked visible before the view controller is built.
        LibraryVisibilityTracker.isLibraryVisible = true
        val viewController =
            BookLibraryViewController(
                bookLibraryController = this,
                activity = activity,
                containerView = containerView,
                fragmentManager = fragmentManager,
                tabBarType = tabBarType,
                tabs = tabs,
                initialTab = initialTabCorrected,
                uiConfiguration = uiConfiguration,
                tabSelectionListener = Provider.analyticsLogger,
                contentState = contentState,
                actionBarProvider = actionBarProvider,
                featuredHeaderViewUpdater = featuredHeaderViewUpdater,
            )

        this.viewController = viewController
        // The miniplayer subscription lives in the view bag, so onDestroyView stops it together
        // with the view controller.
        viewController.miniplayerController?.let { miniplayerController ->
            audioPlayerGateway.state.subscribeBy(onNext = { state ->
                miniplayerController.onPlaybackStateChanged(state)
            }).disposeIn(viewLifecycleDisposeBag)
        }
    }

    fun onDestroyView(activity: Activity) {
        // Only the activity that showed the library can tear it down. A destroy call from an older
        // activity after a newer one has shown the library leaves the newer view in place.
        if (viewController?.activity == activity) {
            viewLifecycleDisposeBag.clear()
            viewController?.onDestroyView()
            viewController = null
        }
    }

    /**
     * Verifies the library view state after the hosting activity has been restored.
     */
    fun verifyViewStateAfterActivityRestore() {
        viewController?.verifyStateAfterActivityRestore()
    }

    /**
     * Resets the library view to its initial state.
     */
    fun resetLibraryViewState() {
        viewController?.resetViewState()
    }

    fun updateActionBars() {
        // The emit runs in a coroutine because it suspends until the current collectors have
        // received the value.
        Scopes.main.launchWithOuterScope { actionBarUpdatedPublisher.emit(Unit) }
    }

    /**
     * Returns `true` if the back or up button was handled by the library.
     */
    fun handleBackPressed(): Boolean {
        return viewController?.handleBackPressed() ?: false
    }

    /**
     * Refreshes the local reading list.
     */
    fun refreshReadingList() {
        readingListController.refreshLocalReadingList()
    }

    fun addAnalyticsListener(analytics: BookLibraryAnalytics) {
        Provider.analyticsLogger.addListener(analytics);
    }

    fun removeAnalyticsListener(analytics: BookLibraryAnalytics) {
        Provider.analyticsLogger.removeListener(analytics);
    }

    fun setAnalyticsExtraAttributes(extraAttributes: Map<String, Any>?) {
        (
            Provider.bookLibrary.get() ?: error("Book library has not been initialized")
        ).setAnalyticsExtraAttributes(extraAttributes)

        Provider.editionsEventLogger.get { editionsEventLogger ->
            editionsEventLogger.extraAttributes = extraAttributes
        }
    }

    fun closeBooks() {
        Provider.bookLibrary.get()?.closeBooks()
    }

    fun refreshUserState() {
        // The block runs only after all four holders have been set. An empty Optional counts as
        // set, so stores that are turned off are just skipped. Position sync below is started only
        // if it already exists.
        Singles.zipToTuple(
            Provider.ratingsProvider.single,
            Provider.readBooksListStore.single,
            Provider.playlistStore.single,
            Provider.bookLibrary.single,
        ).subscribeBy(
            onSuccess = { (ratingsProvider, readBooksListStore, playlistStore, library) ->
                readingListController.refreshRemoteReadingList()
                readBooksListStore.value?.refresh()
                playlistStore.value?.refresh()
                ratingsProvider.value?.refresh()?.subscribeBy(onSuccess = {
                    library.notifyListenersOnLibraryUpdated()
                })
            }
        ).disposeIn(libraryLifecycleDisposeBag)

        Provider.positionSyncService.get()?.value?.start()
    }

    fun resetUserState() {
        Singles.zipToTuple(
            Provider.ratingsProvider.single,
            Provider.readBooksListStore.single,
            Provider.playlistStore.single,
            Provider.bookLibrary.single,
        ).subscribeBy(
            onSuccess = { (ratingsProvider, readBooksListStore, playlistStore, library) ->
                library.deleteAllBooks()
                readingListController.clear()
                ratingsProvider.value?.clearUserRatings()
                readBooksListStore.value?.clear()
                playlistStore.value?.clear()
                library.notifyListenersOnLibraryUpdated()
            }
        ).disposeIn(libraryLifecycleDisposeBag)

        // Runs straight away, outside the zip, so it only reaches a position sync service that
        // already exists.
        Provider.positionSyncService.get()?.value?.clearUserState()
    }

    fun updateColorsAndFonts() {
        ColorProvider.notifyChange()
        FontProvider.notifyChange()
        ColorStateListProvider.notifyChange()
        DrawableProvider.notifyChange()
    }

    internal fun openFragmentInCurrentTab(fragment: Fragment) {
        viewController?.tabBarController?.openFragment(fragment)
    }

    internal fun openAudioPlayerWithItemGuid(guid: Guid) {
        Provider.itemProvider.get { itemProvider ->
            viewController?.openAudioPlayerWithItemGuid(itemProvider.item(guid))
        }
    }

    internal fun hasTab(tab: Tab): Boolean = viewController?.hasTab(tab) ?: false

    private fun refreshContent(shouldRefreshEditions: Boolean = false) {
        readingListController.refreshRemoteReadingList()
        Provider.readBooksListStore.get()?.value?.refresh()
        Provider.positionSyncService.get()?.value?.refresh()

        if (shouldRefreshEditions) {
            // Only refreshes that come from connectivity or foregrounding also refresh the
            // Editions feed.
            Provider.bookLibrary.get()?.refreshEditionsFeed()
        }

        appconfigDownload.download { result ->
            Log.debug { "appconfig downloaded: $result" }
            // Set on every completed download, even when no appconfig is available.
            // onAppToForeground does nothing until this is true, so foreground refreshes cannot
            // start before the first fetch has finished.
            initialContentFetchCompleted = true
            // With no stored appconfig, from cache or download, nothing can be configured. The
            // content is marked FAILED and app content is not downloaded.
            val appconfig = appconfigStore?.appconfig ?: run {
                checkAppContentState(ContentState.State.FAILED)
                return@download
            }

            if (result == EtagDownload.Result.SUCCESS) {
                // Only wait for a content update when new appconfig data was downloaded.
                contentState.onContentWaitingForUpdate()
            }
            // Order matters. configureCompositionProvider must run before
            // configureContentProviders, which returns early while no composition provider is set.
            // Providers that already exist are only updated or skipped here, not rebuilt.
            configureEventLogging(appconfig)
            configureRatingsProvider(appconfig)
            configureReadingListSync(appconfig)
            configurePositionSync(appconfig)
            configureReadBooksListSync(appconfig)
            configureRecommendations(appconfig)
            configurePlaylists(appconfig)
            configureCompositionProvider(appconfig)
            configureContentProviders(appconfig)
            configurePodcastProvider(appconfig)

            // Re-read from the store rather than the download result, so the callback gets
            // whatever JSON is current, including cached data when the download did not change it.
            appconfigStore?.appconfigJsonString?.let {
                updateBookLibraryAppconfig(appconfigJson = it)
                appconfigDataCallback?.invoke(it)
            }
            // Content is downloaded only after the library reports loadCompleted. Only AVAILABLE
            // marks content READY; any other availability marks it FAILED.
            downloadAppContent()
        }
    }

    private fun downloadAppContent() {
        Provider.bookLibrary.single.flatMap { library -> library.libraryLoaded }
            .flatMap { appContentDownload.download() }
            .subscribeBy(onSuccess = { availability: AppContentDownload.CompositionAvailability ->
                Log.debug { "app content feed download completed: $availability" }
                if (availability == AppContentDownload.CompositionAvailability.AVAILABLE) {
                    refreshReadingList()
                    Provider.playlistStore.get()?.value?.refresh()
                    appContentUpdatedPublisher.onNext(Unit)
                    checkAppContentState(ContentState.State.READY)
                } else {
                    checkAppContentState(ContentState.State.FAILED)
                }
                viewController?.updateViews()
            })
    }

    private fun checkAppContentState(contentState: ContentState.State) {
        val disposable =
            editionsInitToken?.initCompleted?.let { observable ->
                observable.subscribeBy(onNext = { initStatus ->
                    when (initStatus) {
                        EditionsInitToken.InitCompletion.WAITING -> Log.debug { "Waiting for Editions init." }
                        EditionsInitToken.InitCompletion.FAILED -> {
                            // When the appconfig marks Editions properties as required, a failed
                            // Editions init fails the whole content state, even if the books feed
                            // itself was READY.
                            if (appconfigStore?.appconfig?.hasRequiredEditionsProperties == true) {
                                // The parameter named contentState shadows the property, so
                                // this@BookLibraryController is needed to reach the ContentState
                                // object rather than the enum value.
                                this@BookLibraryController.contentState.onContentFetchFailed()
                            } else {
                                checkBooksFeedState(contentState, this@BookLibraryController)
                            }
                        }
                        EditionsInitToken.InitCompletion.COMPLETED -> {
                            checkBooksFeedState(contentState, this@BookLibraryController)
                        }
                        else -> {
                        }
                    }
                })
            }
        // Each call adds a fresh subscription to the Editions init stream, kept until the library
        // lifecycle bag is cleared, so it reacts to every later init status too. Without an
        // Editions token the feed state is checked straight away.
        if (disposable != null) {
            disposable.disposeIn(libraryLifecycleDisposeBag)
        } else {
            checkBooksFeedState(contentState, this)
        }
    }

    private fun configureEventLogging(appconfig: BooksConfig) {
        val config = appconfig.analyticsConfig

        if (config != null) {

            // The HTTP logger is created only once per process. A later appconfig with a different
            // analytics config does not rebuild it.
            if (!Provider.eventLogger.isSet()) {
                val app: Application = context.applicationContext as Application

                val eventLogger = HttpEventLogger(
                    config,
                    null,
                    URLDownloadQueue(
                        "Event logger queue",
                        context
                    ),
                    UserAgent.getUserAgent(app) ?: "unknown",
                    HttpEventLogger.PrivacyPolicyConsentProvider { null },
                    null
                )
                eventLogger.onCreate(context)

                Provider.eventLogger.set(Optional(eventLogger))

                // If the host app set up a callback, it decides when the setup continues
                eventLoggingWillStartCallback?.invoke {
                    continueEventLoggingSetup(eventLogger)
                } ?: run {
                    continueEventLoggingSetup(eventLogger)
                }
            }
        } else {
            // Disable logging for this session
            Provider.eventLogger.set(Optional(null))
            Provider.bookEventLogger.set(Optional(null))
        }
    }

    private fun continueEventLoggingSetup(logger: HttpEventLogger) {
        // The marker in legacy preferences makes the "First launch" event fire once per
        // installation, not once per session.
        if (!legacyPreferences.contains("First launch")) {
            logger.onEvent(Event.create("First launch"))
            legacyPreferences.editAndApply { putBoolean("First launch", true) }
        }

        logger.startSession()

        // The book event logger is set only when the metadata provider, categories and library all
        // exist. Until then, book events have no logger.
        Singles.zipToTuple(
            Provider.bookMetadataProvider.single,
            Provider.bookLibraryCategories.single,
            Provider.bookLibrary.single
        ).subscribeBy(
            onSuccess = { (metadataProvider, categories, library) ->
                Provider.bookEventLogger.set(
                    Optional(BookEventLogger(bookLibrary = library, eventLogger = logger, bookMetadataProvider = metadataProvider, bookLibraryCategories = categories))
                )
            },
        )
    }

    private fun configureRatingsProvider(appconfig: BooksConfig) {
        val prefixUrl = appconfig.ratingsPrefixUrl

        // The provider is created only once. If the first appconfig had no ratings URL, the holder
        // stays empty and later URLs find no provider to update.
        if (!Provider.ratingsProvider.isSet()) {
            Provider.bookLibrary.single.subscribeBy(onSuccess = RatingsProviderConfigurer(prefixUrl, this))
        }

        // Runs on every appconfig, so a provider that already exists follows a changed prefix URL.
        prefixUrl?.let { url ->
            Provider.ratingsProvider.get { it.value?.setPrefixUrl(url) }
        }
    }

    private fun configureReadingListSync(
        appconfig: BooksConfig,
        tokenProvider: TokenProvider? = null,
    ) {
        if (readingListController.hasReadingListStore) {
            return
        }

        val syncUrl = appconfig.readingListSyncUrl
        if (syncUrl != null) {
            val gson = GsonProvider.defaultGson

            val readingListSyncStore = ReadingListSyncService(
                networking = ReadingListSyncNetworking(
                    url = syncUrl,
                    downloadFactory = appdataNetworking,
                    tokenProvider = tokenProvider ?: Provider.tokenProvider,
                    tokenProviderRequestTrigger = TokenProvider.TokenRequestTrigger.READING_LIST_SYNC,
                    downloadQueue = appdataNetworking,
                    gson = gson,
                ),
                serverDiskStore = ReadingListSyncServerDiskStore(
                    itemsFile = FileProvider.readingListItemsFile(context, context.filesDir),
                    gson = gson,
                    backgroundExecutor = backgroundExecutor,
                    mainExecutor = mainExecutor
                ),
                eventStore = ReadingListEventStore(
                    eventsFile = FileProvider.readingListEventsFile(context, context.filesDir),
                    gson = gson,
                    backgroundExecutor = backgroundExecutor,
                    mainExecutor = mainExecutor
                ),
                readingListHost = readingListHost
            )

            configureReadingListContentsValidation(readingListSyncStore)
            readingListController.setReadingListStore(readingListSyncStore)
        } else {
            readingListController.setReadingListStore(ReadingListHostStore(readingListHost))
        }
    }

    private fun configurePositionSync(appconfig: BooksConfig, tokenProvider: TokenProvider? = null) {
        val syncUrl = appconfig.readingPositionSyncUrl

        // A missing URL turns position sync off for the session.
        if (syncUrl == null) {
            Provider.positionSyncService.set(Optional(null))
            Provider.positionSyncService.get { it.value?.clearUserState() }
        } else if (Provider.positionSyncService.isSet()) {
            Provider.positionSyncService.get { it.value?.updateUrl(syncUrl) }
        } else {
            // Position sync needs the library for its event bridge and position providers. Without
            // one, nothing is configured and the holder stays unset.
            val library = Provider.bookLibrary.get() ?: return

            // Position payloads may carry dates in any of these formats, so this uses its own Gson
            // rather than the shared default.
            val gson = GsonProvider.defaultGson.newBuilder().apply {
                registerTypeAdapter(
                    Date::class.java,
                    DateParser(
                        listOf(
                            DateFormatFactory.millisecondsWithZDateFormat(),
                            DateFormatFactory.booksJsonDateFormat(),
                            DateFormatFactory.readingListDateFormat(),
                            DateFormatFactory.readingListFallbackDateFormat()
                        )
                    )
                )
                registerTypeAdapter(MediaType::class.java, MediaTypeSerialization())
            }.create()

            val networking = PositionSyncNetworking(
                baseURL = syncUrl,
                downloadFactory = appdataNetworking,
                downloadQueue = appdataNetworking,
                gson = gson,
                tokenProvider = tokenProvider ?: Provider.tokenProvider
            )

            val localStore = PositionSyncLocalStore(
                backgroundExecutor = ExecutorPool.fsExecutor,
                contentPositionsFile = FileProvider.readingPositionStateFile(context, context.filesDir),
                keysFile = FileProvider.readingPositionServerStateFile(
                    context,
                    context.filesDir
                ),
                gson = gson,
                mainExecutor = ExecutorPool.uiExecutor
            )

            val reducerContext = PositionSyncReducerContext(
                delay = PositionSyncDelay(),
                localStore = localStore,
                mainExecutor = ExecutorPool.uiExecutor,
                networking = networking
            )

            val initialState = PositionSyncState()

            val reducer = Reducer<PositionSyncState, PositionSyncCommand> {
                    state: PositionSyncState,
                    command: PositionSyncCommand ->
                reducerContext.reduce(state, command)
            }

            // Commands are reduced on the main looper, the same thread as the context's executor
            // and the local store's observer.
            val store = ReducerStore(
                initialState = initialState,
                reducer = reducer,
                looper = Looper.getMainLooper()
            )

            val eventBridge = PositionEventBridge(library)
            val positionSync = PositionSyncService(
                eventBridge = eventBridge,
                store = store,
                updateUrl = { networking.baseURL = it }
            )

            // The library reads synced EPUB positions through the service and hands audio
            // positions to the listening controller.
            library.setSyncedReadingPositionProvider(EpubPositionProvider(positionSync))
            library.setSyncedAudioPositionController(ListeningPositionController(library))

            Provider.positionSyncService.set(Optional(positionSync))
            positionSync.start()
        }
    }

    private fun configureReadBooksListSync(appconfig: BooksConfig, tokenProvider: TokenProvider? = null) {
        // Configured once per process. The read-books URL is read only from the first appconfig
        // that gets this far.
        if (Provider.readBooksListStore.isSet()) {
            return
        }

        appconfig.readBooksListSyncUrl?.let { syncUrl ->
            val gson = GsonProvider.defaultGson

            val networking = ReadingListSyncNetworking(
                url = syncUrl,
                downloadFactory = appdataNetworking,
                tokenProvider = tokenProvider ?: Provider.tokenProvider,
                tokenProviderRequestTrigger = TokenProvider.TokenRequestTrigger.READ_BOOKS_LIST_SYNC,
                downloadQueue = appdataNetworking,
                gson = gson,
            )

            val localStore = ReadingListSyncServerDiskStore(
                itemsFile = FileProvider.readBooksListItemsFile(context, context.filesDir),
                gson = gson,
                backgroundExecutor = backgroundExecutor,
                mainExecutor = mainExecutor,
            )

            val eventStore = ReadingListEventStore(
                eventsFile = FileProvider.readBooksListEventsFile(context, context.filesDir),
                gson = gson,
                backgroundExecutor = backgroundExecutor,
                mainExecutor = mainExecutor
            )

            val store = ReadBooksListStore(networking, localStore, eventStore)
            // Either may still be missing. The listener then runs without Editions completion
            // events, and no library listeners are registered.
            val myLibrary = Provider.bookLibrary.get()
            val myEditionsLogger = Provider.editionsEventLogger.get()
            val myEditionEvents = myEditionsLogger?.didCompleteEdition

            val completionListener = BookCompletionListener(store, myEditionEvents)

            myLibrary?.addAudiobookPlayerEventListener(completionListener)
            myLibrary?.addBooksAnalyticsListener(completionListener)

            // Every change notifies library listeners, so views that show read state update.
            store.didChange.subscribeBy(onNext = {
                Provider.bookLibrary.single.subscribeBy(onSuccess = { library ->
                    library.notifyListenersOnLibraryUpdated()
                }).disposeIn(libraryLifecycleDisposeBag)
            }).disposeIn(libraryLifecycleDisposeBag)

            // The first change notification does not trigger a review prompt check
            store.didChange
                .skip(1)
                .subscribeBy(onNext = {
                    checkForReviewPrompt()
                })
                .disposeIn(libraryLifecycleDisposeBag)

            Provider.readBooksListStore.set(Optional(store))
        } ?: Provider.readBooksListStore.set(Optional(null))
    }

    private fun recommendationsNetworking(url: URL, isCustomerRecommendations: Boolean) =
        RecommendationsNetworking(
            url = url,
            requiresAuthentication = isCustomerRecommendations,
            downloadQueue = appdataNetworking,
            downloadFactory = appdataNetworking,
            tokenProvider = Provider.tokenProvider,
            gson = GsonProvider.defaultGson
        )

    private fun configureRecommendations(appconfig: BooksConfig) {
        val customer = appconfig.customerRecommendationUrl?.let {
            recommendationsNetworking(it, true)
        }

        val product = appconfig.productRecommendationUrl?.let {
            recommendationsNetworking(it, false)
        }

        // Either endpoint alone is enough. Related items are built only after the app content
        // provider exists.
        if (customer != null || product != null) {
            Provider.appContentProvider.single.subscribeBy(onSuccess = RecommendationsSetup(customer, product, this))
        } else {
            // Both holders are set empty so that waiters resolve when recommendations are off.
            Provider.recommendationsFetch.set(Optional(null))
            Provider.relatedItemsProcessor.set(Optional(null))
        }
    }

    private fun configurePlaylists(
        appconfig: BooksConfig,
        tokenProvider: TokenProvider? = null,
    ) {
        // Any of these holders being unset skips playlist setup for this appconfig. bookOpening
        // counts as present even when its Optional is empty.
        val library = Provider.bookLibrary.get() ?: return
        val coverInfoProvider = Provider.coverInfoProvider.get() ?: return
        val lastAccessedStore = Provider.lastAccessedStore.get() ?: return
        val bookOpening = Provider.bookOpening.get() ?: return

        if (!Provider.playlistStore.isSet()) {
            val syncUrl = appconfig.playlistsSyncUrl
            val metadataUrl = appconfig.trackMetadataUrl

            // Playlists need both URLs. With either one missing, the holder is set empty and later
            // appconfigs only update an existing store's URL.
            if (syncUrl != null && metadataUrl != null) {
                val gson = GsonProvider.defaultGson

                val networking = PlaylistsNetworking(
                    prefixUrl = syncUrl,
                    downloadFactory = appdataNetworking,
                    tokenProvider = tokenProvider ?: Provider.tokenProvider,
                    tokenProviderRequestTrigger = TokenProvider.TokenRequestTrigger.PLAYLISTS,
                    downloadQueue = appdataNetworking,
                    gson = gson,
                    preferences = context.getSharedPreferences("richie-playlists", Context.MODE_PRIVATE)
                )

                val localStore = PlaylistsDiskStore(
                    playlistsDirectory = FileProvider.playlistsDirectory(context, context.filesDir),
                    gson = gson,
                    mainScheduler = Schedulers.from(mainExecutor),
                    backgroundScheduler = Schedulers.from(backgroundExecutor)
                )

                val audiobooksGateway = PlaylistsAudiobooksGateway(
                    audiobookLibrary = library.audiobookLibrary,
                    trackMetadataNetworking = TrackMetadataNetworking(
                        trackMetadataUrl = metadataUrl,
                        networking = appdataNetworking,
                        checksumNetworking = appdataNetworking,
                        cachedTokenProvider = tokenProvider ?: Provider.tokenProvider,
                        tokenRequestTrigger = TokenProvider.TokenRequestTrigger.PLAYLISTS,
                        gson = gson
                    ),
                    coverInfoProvider = coverInfoProvider,
                    lastAccessedStore = lastAccessedStore,
                    bookOpening = bookOpening.value,
                    networkStateProvider = networkStateProvider
                )

                val playlistStore = PlaylistStore(networking, localStore, audiobooksGateway)
                playlistStore.load()

                Provider.playlistStore.set(Optional(playlistStore))
            } else {
                Provider.playlistStore.set(Optional(null))
            }
        } else {
            val syncUrl = appconfig.playlistsSyncUrl
            // Only the sync URL is refreshed. A changed track metadata URL is not applied to an
            // existing store.
            syncUrl?.let { url -> Provider.playlistStore.get { it.value?.updatePrefixUrl(url) } }
        }
    }

    private fun configureLibraryFilterController(
        context: Context,
        readingListController: ReadingListController,
        lastAccessedStore: LastAccessedStore,
    ) {
        // Created only after all three holders are set. The read-books store may be an empty
        // Optional, which is passed on as null.
        Single.zip(
            Provider.readBooksListStore.single,
            Provider.appContentProvider.single,
            Provider.bookPositions.single,
        ) { readBooksListStore, appContentProvider, bookPositions ->
            LibraryFilterControllerFactory(context, readingListController, lastAccessedStore)
                .invoke(readBooksListStore, appContentProvider, bookPositions)
        }.subscribeBy()
    }

    private fun configureReviewPrompt(context: Context, appconfig: BookLibraryAppconfig?) {
        val config = appconfig?.reviewPrompt
        // A missing review prompt config publishes an empty holder. A later config then only
        // reaches a prompt that was created earlier.
        if (config == null) {
            Provider.reviewPrompt.set(Optional(null))
            return
        }

        if (!Provider.reviewPrompt.isSet()) {
            Provider.reviewPrompt.set(
                Optional(
                    ReviewPrompt(
                        config,
                        context.getSharedPreferences("review_prompt", Context.MODE_PRIVATE)
                    )
                )
            )
        } else {
            Provider.reviewPrompt.get()?.value?.reviewPromptConfig = config
        }
    }

    private fun configureCompositionProvider(appconfig: BooksConfig) {
        val prefixUrl = appconfig.compositionPrefixUrl
        // Created once. A prefix URL that changes in later appconfigs does not reach the provider
        // that already exists.
        if (prefixUrl == null || Provider.compositionProvider.isSet()) {
            return // nothing to do
        }

        val provider = Provider.compositionProvider
        provider.set(
            CompositionProvider(
                compositionDir = FileProvider.compositionDirectory(context, context.filesDir),
                prefixUrl = prefixUrl,
                downloadFactory = appdataNetworking,
                downloadQueue = appdataNetworking,
                preferences = context.getSharedPreferences("booklibraryui_composition_etags", Context.MODE_PRIVATE),
                networkStateProvider = networkStateProvider,
                gson = GsonProvider.defaultGson
            )
        )
    }

    /**
     * Supports setup for:
     * - BookMetadataProvider
     * - AppContentProvider
     * - RemoteMetadataProvider
     *
     * Call upon CompositionProvider is set.
     */
    private fun configureContentProviders(appconfig: BooksConfig) {
        if (Provider.bookMetadataProvider.isSet()) {
            return
        }

        // Needs the composition provider. If it is still missing, the metadata and app content
        // providers are not created until a later appconfig.
        val compositionProvider = Provider.compositionProvider.get() ?: return
        val bookPrefixUrl = appconfig.bookPrefixUrl

        // Cached book metadata lives in this subdirectory of cacheDir.
        val bookMetaCacheDir = File(cacheDir, "metadata-2")
        val provider = BookMetadataProvider(
            bookPrefixUrl,
            bookMetaCacheDir,
            mainExecutor,
            backgroundExecutor,
            appdataNetworking,
            networkStateProvider
        )
        Provider.bookMetadataProvider.set(provider)
        val remoteProvider = RemoteMetadataProvider(provider)

        // The music composition is used only when the host passed "_music" in extraCompositions.
        val appContentProvider = AppContentProvider(
            remoteProvider,
            compositionProvider,
            extraCompositions.contains("_music")
        ).apply { updateMusicComposition() }

        // Guids reported as unavailable are removed from metadata, related items and the library.
        appContentProvider.unavailableGuids.subscribeBy(onNext = { guids ->
            Log.debug { "Got ${guids.size} unavailable guids" }
            closeAndRemoveUnavailableBooks(guids)
        }).disposeIn(libraryLifecycleDisposeBag)

        Provider.appContentProvider.set(appContentProvider)
    }

    private fun configurePodcastProvider(appconfig: BooksConfig) {
        if (Provider.podcastProvider.isSet()) {
            return
        }

        appconfig.podcastPrefixUrl?.let {
            val cacheDirectory = File(cacheDir, "podcasts-metadata")
            val prefs = context.getSharedPreferences("podcast_etags", Context.MODE_PRIVATE)
            val provider = PodcastProvider(
                cacheDirectory,
                it,
                appdataNetworking,
                appdataNetworking,
                prefs,
                networkStateProvider,
                GsonProvider.defaultGson,
                mainExecutor,
            )

            Provider.podcastProvider.set(Optional(provider))
        } ?: Provider.podcastProvider.set(Optional.empty())
    }

    private fun configureSearch(searchConfig: SearchConfig?) {
        // A missing search config leaves any existing provider with its previous config.
        if (searchConfig == null) {
            return
        }

        if (!Provider.searchResultsProvider.isSet()) {
            val searchResultsProvider = SearchResultsProvider(
                searchConfig,
                appdataNetworking,
                GsonProvider.defaultGson
            )
            Provider.searchResultsProvider.set(searchResultsProvider)
        } else {
            Provider.searchResultsProvider.get()?.updateConfig(searchConfig)
        }
    }

    private fun configureResourceProviders(
        context: Context,
        fontProvider: DataBindingValueProvider.Fonts?,
        colorProvider: DataBindingValueProvider.Colors?,
    ) {
        val fp = Provider.fontProvider
        fp.initializeDefaultFontProvider(context)
        // Without a host font provider, the default one is installed. Colors keep their defaults
        // unless the host gives a provider.
        fp.setProvider(fontProvider ?: DefaultFontProvider(context))
        fp.notifyChange()

        val cp = Provider.colorProvider
        cp.initializeDefaultColorProvider(context.resources)
        colorProvider?.let(cp::setProvider)
        cp.notifyChange()

        Provider.colorStateListProvider.notifyChange()
        Provider.drawableProvider.apply {
            configure(context.resources)
            notifyChange()
        }
    }

    private fun checkForReviewPrompt() {
        // Waits until the review prompt holder is set. An empty holder means no prompt.
        Provider.reviewPrompt.single.flatMap { reviewPrompt ->
            reviewPrompt.value?.opportuneMomentForReviewPrompt() ?: Single.just(false)
        }.subscribeBy(onSuccess = { shouldShowReviewRequest ->
            if (shouldShowReviewRequest) {
                // A PublishSubject does not replay, so only current subscribers of
                // opportuneMomentForReviewPrompt see this.
                reviewPromptPublisher.onNext(Unit)
            }
        })
    }

    private fun configureReadingListContentsValidation(readingListStore: ReadingListSyncService) {
        // Validation runs after every network update, once the controller is available.
        readingListStore.didPerformNetworkUpdate.flatMap {
            Provider.readingListController.single.toObservable()
        }.flatMap { readingListController ->
            // Fetching the list's metadata reports the books the server no longer has as
            // unavailable, which removes them.
            ReadingListMetadataValidation(readingListController.getGuids().orEmpty())
        }.subscribeBy(onNext = { metadata ->
            Log.debug { "Reading list validated: ${metadata.size} books" }
        }).disposeIn(libraryLifecycleDisposeBag)
    }

    private fun closeAndRemoveUnavailableBooks(notAvailableGuids: Collection<Guid>) {
        if (notAvailableGuids.isEmpty()) {
            return
        }

        // Example: with A, B and C unavailable and B a playlist guid, only A and C are removed.
        // When no playlist store exists, all three are removed.
        val playlistGuids = Provider.playlistStore.get()?.value?.let { playlistStore ->
            notAvailableGuids.mapNotNull { guid -> playlistStore.playlist(guid)?.guid }
        } ?: listOf()

        // Unavailable guids that belong to playlists are not removed
        val guidsToRemove = notAvailableGuids.minus(playlistGuids)

        Log.debug { "Removing ${guidsToRemove.size} books." }

        Provider.bookMetadataProvider.get { it.removeCachedMetadata(guidsToRemove) }
        Provider.relatedItemsProcessor.get { it.value?.removeCachedItems(guidsToRemove) }
        Provider.bookLibrary.get()?.let { library ->
            val booksToRemove = guidsToRemove.mapNotNull { library.book(it)?.guid }
            if (booksToRemove.isNotEmpty()) {
                library.delete(booksToRemove)
            }
        }
    }

    private fun onAppToForeground() {
        if (!initialContentFetchCompleted) {
            // Nothing to do until the initial content fetch has completed.
            return
        }
        Log.debug { "Entered foreground" }
        networkStateProvider.setMonitoringEnabled(true)
        Provider.eventLogger.get { it.value?.startSession() }

        // Coming to the foreground also refreshes the Editions feed, unlike the first refresh in
        // start.
        refreshContent(true)
        checkForReviewPrompt()
    }

    private fun onAppToBackground() {
        Log.debug { "Entered background" }
        networkStateProvider.setMonitoringEnabled(false)
        // Positions are uploaded before the app goes to the background. Network monitoring is
        // turned off while it is in the background.
        Provider.positionSyncService.get()?.value?.uploadPositions()
        Provider.eventLogger.get { it.value?.endSession() }
    }
}
