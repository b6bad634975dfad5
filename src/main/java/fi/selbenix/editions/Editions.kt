/*
 * Builds the single editions library instance: the constructors wire the disk, cover, presenter,
 * manager and disk-usage providers right away, and initialize() completes the rest asynchronously.
 * performInit fetches the app config, deletes legacy JSON catalogs, builds the catalog-backed
 * providers, obtains or creates an ad manager, configures the reader and the issue downloader, and
 * finally emits isInitCompleted. updateFeed and any later caller that needs the catalog objects
 * must wait for that emission, because those lateinit fields are only assigned on a successful
 * init. A pending init is shared through initSubject, so overlapping initialize calls trigger a
 * single fetch.
 */
package fi.selbenix.editions

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import fi.selbenix.ads.AdManager
import fi.selbenix.ads.interfaces.AppdataNetworking
import fi.selbenix.common.CoroutineContexts
import fi.selbenix.common.ExecutorPool
import fi.selbenix.common.Log
import fi.selbenix.common.Scopes
import fi.selbenix.common.StorageOption
import fi.selbenix.common.UiThreadExecutor
import fi.selbenix.common.UiThreadTokenProvider
import fi.selbenix.common.appconfig.AppconfigStore
import fi.selbenix.common.appconfig.EditionsConfig
import fi.selbenix.common.networking.NetworkStateProvider
import fi.selbenix.common.rx.RxJavaUtils
import fi.selbenix.common.rx.subscribeBy
import fi.selbenix.common.shared.TokenProvider
import fi.selbenix.common.utils.AndroidVersionUtils
import fi.selbenix.common.utils.RichieErrorReporting
import fi.selbenix.editions.internal.AppConfigUpdater
import fi.selbenix.editions.internal.DownloadedEditionsManagerImpl
import fi.selbenix.editions.internal.DownloadedEditionsProviderImpl
import fi.selbenix.editions.internal.EditionCoverProviderImpl
import fi.selbenix.editions.internal.EditionPresenterImpl
import fi.selbenix.editions.internal.EditionProductsProviderImpl
import fi.selbenix.editions.internal.EditionProviderImpl
import fi.selbenix.editions.internal.EditionUpdater
import fi.selbenix.editions.internal.EditionsDiskUsageProviderImpl
import fi.selbenix.editions.internal.EventSink
import fi.selbenix.editions.internal.OnDiskEditionsUpdater
import fi.selbenix.editions.internal.ads.AdManagerHolder
import fi.selbenix.editions.internal.ads.EpaperAdPlacementMode
import fi.selbenix.editions.internal.ads.getEpaperAdPlacementMode
import fi.selbenix.editions.internal.entitlements.DownloadInfoProvider
import fi.selbenix.editions.internal.event.AnalyticsEventWriter
import fi.selbenix.editions.internal.io.OnDiskEditionsProvider
import fi.selbenix.editions.internal.model.IssuesEtagStore
import fi.selbenix.editions.internal.model.IssuesHashStore
import fi.selbenix.editions.internal.provider.EditionsDatabaseListProvider
import fi.selbenix.editions.internal.service.IssueDownloader
import fi.selbenix.editions.internal.service.injectEnableCrosswords
import fi.selbenix.editions.internal.service.injectPreplacedAdsMode
import fi.selbenix.editions.internal.util.AdsPrivateApi
import fi.selbenix.editions.internal.util.DataStorage
import fi.selbenix.maggio.reader.Maggio
import fi.selbenix.maggio.reader.model.VariantConfigurator
import fi.selbenix.rxjava.Single
import fi.selbenix.rxjava.subjects.SingleSubject
import java.util.concurrent.Executor
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * At most one instance may exist per process: init throws if EditionsHolder already holds one, and
 * only sets the holder after every provider has been built.
 */
public class Editions {
    /**
     * Background executor for the filesystem work, used in init method.
     */
    private val fsBackgroundExecutor: Executor = ExecutorPool.fsExecutor

    /**
     *  Main thread executor, for providers and the manager to function on the UI thread.
     */
    private val mainThreadExecutor: UiThreadExecutor = UiThreadExecutor

    /**
     * Emits once [initialize] has completed successfully.
     */
    internal val isInitCompleted: SingleSubject<Unit> = SingleSubject.create()

    private val appId: String
    /**
     * Holds the caller's provider wrapped in UiThreadTokenProvider, so the downloader and every
     * other consumer receive the wrapped one.
     */
    internal val tokenProvider: TokenProvider
    private val analyticsListener: AnalyticsListener?
    private val application: Application?
    internal val context: Context
    /**
     * Set by the second constructor, or created in performInit when the first constructor was used
     * and the app config carries an app id.
     */
    private var adManager: AdManager? = null

    /**
     * Defines the behavior of the library.
     */
    public var configuration: EditionsConfiguration

    /**
     * Application-based constructor: no ad manager is passed, so performInit must create one from
     * the app config's richieAppId or initialization fails.
     */
    public constructor(
        appId: String,
        tokenProvider: TokenProvider,
        analyticsListener: AnalyticsListener?,
        application: Application,
        configuration: EditionsConfiguration = EditionsConfiguration(1.0f),
        appdataNetworking: AppdataNetworking? = null,
    ) {
        this.appId = appId
        this.tokenProvider = UiThreadTokenProvider(tokenProvider)
        this.analyticsListener = analyticsListener
        this.application = application
        this.context = application.applicationContext
        this.configuration = configuration
        // init runs last because it reads context, adManager and analyticsListener, which must
        // already be assigned.
        init(appdataNetworking)
    }

    /**
     * Context-based constructor for hosts that already own an AdManager; application stays null,
     * so the connectivity check in the cover provider has no service to query.
     */
    public constructor(
        appId: String,
        tokenProvider: TokenProvider,
        analyticsListener: AnalyticsListener?,
        context: Context,
        adManager: AdManager,
        configuration: EditionsConfiguration = EditionsConfiguration(1.0f),
        appdataNetworking: AppdataNetworking? = null,
    ) {
        this.appId = appId
        this.tokenProvider = UiThreadTokenProvider(tokenProvider)
        this.analyticsListener = analyticsListener
        this.application = null
        this.context = context
        this.adManager = adManager
        this.configuration = configuration
        // adManager is assigned before init so the networking fallback there can reuse it.
        init(appdataNetworking)
    }

    /**
     * Provides a list of downloaded issues.
     */
    public lateinit var downloadedEditionsProvider: DownloadedEditionsProvider
        private set

    /**
     * Provides up-to-date cover images for issues.
     */
    public lateinit var editionCoverProvider: EditionCoverProvider
        private set

    /**
     * Provides access to all editions data (metadata and downloaded state).
     */
    public lateinit var editionProvider: EditionProvider
        /**
         * Assigned only after a successful performInit; reading it earlier throws
         * UninitializedPropertyAccessException, and the same applies to editionProductsProvider,
         * editionUpdater and onDiskEditionsUpdater.
         */
        private set

    /**
     * Provides access to products associated with editions.
     */
    public lateinit var editionProductsProvider: EditionProductsProvider
        private set

    /**
     * Presents editions.
     */
    public lateinit var editionPresenter: EditionPresenter
        private set

    /**
     * Manages downloaded editions and their states.
     */
    public lateinit var downloadedEditionsManager: DownloadedEditionsManager
        private set

    /**
     * Allows getting the size of the editions disk footprint.
     */
    public lateinit var editionsDiskUsageProvider: EditionsDiskUsageProvider
        private set

    /**
     * Persists the fetched app config.
     */
    internal lateinit var appconfigStore: AppconfigStore<EditionsConfig>

    /**
     * Fetches appconfig and config catalog.
     */
    internal lateinit var appdataNetworking: AppdataNetworking

    /**
     * Fetches and stores the app config.
     */
    private lateinit var appConfigUpdater: AppConfigUpdater<EditionsConfig>

    /**
     * Access to the editions stored on disk.
     */
    internal lateinit var onDiskEditionsProvider: OnDiskEditionsProvider

    /**
     * Built from the catalog provider in performInit and linked to the concrete manager and
     * presenter implementations.
     */
    internal lateinit var onDiskEditionsUpdater: OnDiskEditionsUpdater

    /**
     * Used by updateFeed, which waits on isInitCompleted so that this field is always assigned by
     * the time it is read.
     */
    internal lateinit var editionUpdater: EditionUpdater

    /**
     * Legacy shared preferences backing the issue stores.
     */
    private lateinit var preferences: SharedPreferences

    /**
     * Persists the last editions catalog etag.
     */
    private lateinit var issuesEtagStore: IssuesEtagStore

    /**
     * Persists the last editions catalog hash.
     */
    private lateinit var issuesHashStore: IssuesHashStore

    /**
     * Pending initialization, shared between concurrent calls.
     */
    private var initSubject: SingleSubject<Boolean>? = null

    /**
     * Builds everything that does not need the app config, so the providers are usable right after
     * construction; throws AssertionError when an instance was already registered.
     */
    private fun init(networking: AppdataNetworking?) {
        // Installed before any Rx work starts, so errors that reach no subscriber go to the shared
        // handler.
        RxJavaUtils.setUndeliverableExceptionHandler()
        if (EditionsHolder.instance != null) {
            throw AssertionError(
                "Only one instance of Editions can be created during the lifetime of the hosting application",
            )
        }

        // Every storage consumer in this class is pinned to internal storage through this lambda.
        val storageLocationProvider = { StorageOption.INTERNAL }

        // Setup the on-disk edition provider, and its required elements
        onDiskEditionsProvider = OnDiskEditionsProvider(
            context = context,
            mainExecutor = UiThreadExecutor,
            backgroundExecutor = ExecutorPool.fsExecutor,
            storageLocationProvider = storageLocationProvider,
        )

        // Runs before the networking and stores are set up and has no effect when no analytics
        // listener was passed.
        configureAnalytics()

        // Falls back in order: the explicit networking argument, then networking derived from the
        // passed ad manager, then a fresh instance for the context. With the first constructor
        // adManager is still null here, so only the first or third case applies.
        val appdataNetworking = networking
            ?: adManager?.let {
                AdsPrivateApi.appdataNetworking(it)
            } ?: AppdataNetworkingPrivateApi.createAppdataNetworking(context)
        this.appdataNetworking = appdataNetworking

        // The etag and hash stores share these legacy preferences, which keep catalog state across
        // launches.
        preferences = AndroidVersionUtils.legacyPreferences(context)
        issuesEtagStore = IssuesEtagStore(preferences)
        issuesHashStore = IssuesHashStore(preferences)

        val appConfigPreferences = context.getSharedPreferences("richie-editions-appconfig", Context.MODE_PRIVATE)
        val appConfigStore = AppconfigStore(EditionsConfig::class.java, appConfigPreferences)
        appconfigStore = appConfigStore
        // The same networking object fills both networking parameters, and the config is persisted
        // into appConfigPreferences through appConfigStore, which performInit reads afterwards.
        appConfigUpdater = AppConfigUpdater(
            context,
            appId,
            appdataNetworking,
            appdataNetworking,
            appConfigStore,
            appConfigPreferences,
            NetworkStateProvider(context),
        )

        downloadedEditionsProvider = DownloadedEditionsProviderImpl(onDiskEditionsProvider = onDiskEditionsProvider)
        // When application is null or the connectivity service is unavailable, the availability
        // check returns true and the connection is treated as present. The cache policy keeps a
        // cover only when its id matches a downloaded edition; for example, with downloads 5 and
        // 7, cover 5 is kept and cover 6 is not.
        editionCoverProvider = EditionCoverProviderImpl(
            appdataNetworking,
            context,
            isInternetConnectionAvailableProvider = {
                val connectivityManager = application?.getSystemService(Context.CONNECTIVITY_SERVICE)
                    as? ConnectivityManager
                connectivityManager?.let { AndroidVersionUtils.isInternetConnectionAvailable(it) } ?: true
            },
            keepInCachePolicy = { id ->
                downloadedEditionsProvider.downloadedEditions().map {
                    it.id
                }.contains(id)
            },
        )
        editionPresenter = EditionPresenterImpl(
            context = context,
            onDiskEditionsProvider = onDiskEditionsProvider,
            downloadedEditionsProvider = downloadedEditionsProvider,
        )
        // The manager and presenter built here are later cast to their Impl classes for
        // OnDiskEditionsUpdater, so replacing them with other implementations would make that cast
        // fail.
        downloadedEditionsManager = DownloadedEditionsManagerImpl(
            context = context,
            downloadedEditionsProvider = downloadedEditionsProvider,
            mainThreadExecutor = mainThreadExecutor,
        )
        editionsDiskUsageProvider = EditionsDiskUsageProviderImpl(
            context,
            storageLocationProvider,
            mainThreadExecutor,
            fsBackgroundExecutor,
        )

        // Then we finally set the instance.
        EditionsHolder.instance = this
    }

    /**
     * Initializes the Editions library: fetches the app config and sets up the editions catalog, the ad manager and
     * the issue downloader.
     *
     * Does nothing if the library has already been initialized.
     */
    public fun initialize(completion: (success: Boolean) -> Unit) {
        // Only a completed init short-circuits here; a failed init leaves the subject empty, so
        // calling again retries.
        if (isInitCompleted.hasValue()) {
            Log.warn { "Editions has already been initialized." }
            return
        }

        // The completion receives false when the config, the catalog provider, the app id or the
        // ad manager is missing.
        performInit().subscribeBy { success -> completion(success) }
    }

    /**
     * Does nothing until init completes; the completion is passed true once updateEditions calls
     * back, and that callback's result is not checked.
     */
    public fun updateFeed(completion: (Boolean) -> Unit) {
        isInitCompleted.subscribeBy {
            editionUpdater.updateEditions { completion(true) }
        }
    }

    /**
     * Setup Maggio with the shared ad manager.
     *
     * @param epaperAdPlacementMode Maggio's ad placement mode delivered from the server.
     * @param enableCrosswords Feature flag for crossword functionality delivered from the server.
     */
    internal fun configureMaggio(
        epaperAdPlacementMode: EpaperAdPlacementMode,
        enableCrosswords: Boolean,
    ) {
        // Reads the manager registered in performInit, so AdManagerHolder.configure must run
        // before this method.
        val adManager = AdManagerHolder.adManager()
        val maggioDisplay = AndroidVersionUtils.display(context)!!

        Maggio.configureInstance(adManager, maggioDisplay, context)

        // The boolean is true only for the DYNAMIC placement mode; any other mode passes false.
        injectPreplacedAdsMode(Maggio.getInstance(), epaperAdPlacementMode == EpaperAdPlacementMode.DYNAMIC)

        // Injection point for the crosswords functionality.
        injectEnableCrosswords(Maggio.getInstance(), enableCrosswords)
    }

    /**
     * Turns analytics on only when a listener was supplied, forwarding events through an EventSink
     * around it.
     */
    private fun configureAnalytics() {
        if (analyticsListener == null) {
            return
        }

        // Configures and enables the analytics event publisher.
        AnalyticsEventWriter.configure(true, EventSink(analyticsListener), null)
    }

    /**
     * Given the app config data, we can now configure the Editions catalog provider. This provider reads off of the
     * editions list catalog database.
     */
    internal fun configureEditionsListProvider(
        appConfig: EditionsConfig,
        appdataNetworking: AppdataNetworking,
    ): EditionsDatabaseListProvider? {
        // On-Disk Files w/ Fallback Cases
        val editionsIssueListUrlTemplate = appConfig.editionsIssueListUrlTemplate ?: return null
        // Any missing piece (issue list template, org list or database directory) yields null,
        // which performInit treats as a failed init.
        val editionsOrgs = appConfig.editionsOrgs ?: return null
        // Points the template at the SQLite catalog instead of JSON: a template ending in
        // "{org}.json" becomes "{org}.sqlite3". Every ".json" occurrence in the string is
        // replaced.
        val editionsListDatabaseUrlTemplate = editionsIssueListUrlTemplate.replace(".json", ".sqlite3")
        val databaseDirectory = DataStorage.catalogDatabaseDir(
            context,
            StorageOption.INTERNAL,
        )?.absolutePath ?: return null

        return EditionsDatabaseListProvider(
            catalogsDatabasePath = databaseDirectory,
            editionsIssueListUrlTemplate = editionsListDatabaseUrlTemplate,
            editionOrgs = editionsOrgs.toList(),
            appdataNetworking,
        )
    }

    /**
     * Builds the config-dependent parts in a fixed order and resolves a Boolean subject with the
     * outcome; a second call while one is pending returns the same subject.
     */
    @SuppressLint("CheckResult")
    private fun performInit(): Single<Boolean> {
        // Returning the pending subject keeps concurrent initialize calls from starting a second
        // app config update.
        initSubject?.let { return it }
        val subject = SingleSubject.create<Boolean>()

        val appConfigUpdater = appConfigUpdater
        // The success flag is not consulted: the code reads whatever config is stored, so a failed
        // fetch still continues when an earlier config was persisted.
        appConfigUpdater.updateAppConfig { success ->
            val scope = Scopes.main
            scope.launch {
                val appConfig = appconfigStore.appconfig
                // Without a stored config nothing else can be built, so init resolves false and
                // isInitCompleted stays empty.
                if (appConfig == null) {
                    RichieErrorReporting.addBreadcrumb("Editions initialization: Failed to get appconfig.")
                    subject.onSuccess(false)
                    return@launch
                }

                // Disk operations
                deleteJsonCatalogs()
                // Runs after the legacy JSON catalogs are deleted, so the refreshed on-disk state
                // no longer sees them.
                onDiskEditionsProvider.refresh()

                val appdataNetworking = appdataNetworking

                // Load up editions catalog updaters and providers
                val editionsListProvider = configureEditionsListProvider(
                    appConfig = appConfig,
                    appdataNetworking = appdataNetworking,
                )

                // Catalog-backed objects are assigned only on this branch; if it fails they stay
                // uninitialized and isInitCompleted is never emitted.
                if (editionsListProvider != null) {
                    editionUpdater = EditionUpdater(
                        editionsListProvider,
                        onDiskEditionsProvider,
                    )
                    editionProvider = EditionProviderImpl(
                        editionsDatabaseListProvider = editionsListProvider,
                    )
                    editionProductsProvider = EditionProductsProviderImpl(editionsListProvider)
                    onDiskEditionsUpdater = OnDiskEditionsUpdater(
                        editionsListProvider,
                        onDiskEditionsProvider,
                        downloadedEditionsManager as DownloadedEditionsManagerImpl,
                        editionPresenter as EditionPresenterImpl,
                    )
                } else {
                    RichieErrorReporting.addBreadcrumb("Editions initialization: Failed to create editions catalog provider.")
                    subject.onSuccess(false)
                    return@launch
                }

                // Only the application constructor reaches the creation path; a passed-in manager
                // is reused as-is.
                if (adManager == null) {
                    val app = application

                    if (app != null) {
                        // The app id from the config is shadowed here and used only to create the
                        // ad manager; the constructor's appId is not used at this point.
                        val appId = appConfig.richieAppId

                        if (appId == null) {
                            RichieErrorReporting.addBreadcrumb(
                                "Editions initialization: richieAppId not found in appconfig, if you have an AdManager instance pass it to the Editions constructor.",
                            )
                            subject.onSuccess(false)
                            return@launch
                        }

                        // Create a dedicated Editions ad manager with internal storage
                        val adManager = AdsPrivateApi.createAdManager(
                            application = app,
                            applicationIdentifier = appId,
                            dataDirLocation = StorageOption.INTERNAL,
                            appdataNetworking = appdataNetworking,
                            true,
                        )

                        // Stored on the instance so later calls and the check below see it; slot
                        // ads are enabled only when creation returned non-null.
                        this@Editions.adManager = adManager

                        adManager?.setUsesSlotAds()
                    }
                }

                // Configure the ad manager as well
                val adManager = adManager

                // A null manager at this point means creation was impossible, and init fails
                // before the reader and downloader are configured.
                if (adManager != null) {
                    AdManagerHolder.configure(adManager)
                } else {
                    RichieErrorReporting.addBreadcrumb("Editions initialization: Unable to create AdManager.")
                    subject.onSuccess(false)
                    return@launch
                }

                // Configure our Maggio instance with the server-delivered ad placement mode.
                val epaperAdsPlacementMode = getEpaperAdPlacementMode(appConfig.epaperAdPlacementMode)

                // A missing crosswords flag in the config counts as disabled.
                configureMaggio(epaperAdsPlacementMode, appConfig.enableCrosswords ?: false)

                // Setup the download information provider
                val downloadInfoProvider = DownloadInfoProvider(
                    url = appConfig.editionsIssueMetadataUrl,
                    appdataNetworking = appdataNetworking,
                    tokenProvider = tokenProvider,
                    variants = VariantConfigurator.buildPrioritizedSupportedVariantsList(context),
                )

                // The listener overrides nothing, and the error handler and configurator below
                // have empty bodies.
                val eventListener = object : IssueDownloader.EventListener {}

                // Download errors are not handled here.
                val errorHandler = IssueDownloader.ErrorHandler { localizedError, maggioError ->
                }

                // Setup Issue Downloader
                val maggioConfigurator = IssueDownloader.MaggioConfigurator {
                }

                // Configured last, after the reader and ad manager, because downloads depend on
                // both; it reads on-disk state through onDiskEditionsProvider.
                IssueDownloader.configure(
                    context = context,
                    storageOption = StorageOption.INTERNAL,
                    configProvider = object : IssueDownloader.ConfigProvider {
                        override fun issueMaxZoomFactor(): Float {
                            // Read on every call, so a later assignment to the public
                            // configuration property takes effect for subsequent downloads.
                            return configuration.maxZoomFactor
                        }

                        // The key and IV come from the config captured at init and do not change
                        // if the stored config is updated later.
                        override fun dataEncryptionKey(): String? {
                            return appConfig.key
                        }

                        override fun dataEncryptionIv(): String? {
                            return appConfig.iv
                        }

                        override fun isDebug(): Boolean {
                            return false
                        }
                    },
                    eventListener = eventListener,
                    errorHandler = errorHandler,
                    maggioConfigurator = maggioConfigurator,
                    editionsProviderInterface = onDiskEditionsProvider,
                    downloadInfoProvider = downloadInfoProvider,
                )

                // Mark the library as initialized, and notify all shared listeners.
                isInitCompleted.onSuccess(Unit)

                // Emitted after isInitCompleted, so code waiting on either one sees every field
                // assigned.
                subject.onSuccess(true)
            }
        }
        // Set after the update request is issued; the Boolean result is delivered from the
        // coroutine started in the callback.
        initSubject = subject
        // doFinally clears the pending subject once it resolves, so a later initialize after a
        // failure starts a new attempt.
        return subject.doFinally { initSubject = null }
    }

    /**
     * Removes legacy JSON issue catalogs from disk.
     */
    internal suspend fun deleteJsonCatalogs() {
        // Runs on the filesystem context; any exception is caught here so performInit proceeds.
        withContext(CoroutineContexts.fs) {
            try {
                // Scans the directory holding the issues JSON file; a null path or listing leaves
                // nothing to delete.
                DataStorage.issuesJsonFile(context, StorageOption.INTERNAL)
                    ?.parentFile
                    ?.listFiles()
                    ?.forEach { file ->
                        if (file.name.endsWith("issues.json")) {
                            // Deletes each file whose name ends with "issues.json", such as
                            // "issues.json" or "org-issues.json"; the result of delete is ignored.
                            file.delete()
                        }
                    }
            } catch (e: Exception) {
            }
        }
    }
}
