/*
 * Starts the application process: onCreate launches the Koin container with the app's module list
 * plus the modules of the single brand plugin, then wires up exception tracking, analytics,
 * notifications, data binding and several SDKs. The injected properties are lazy Koin lookups, so
 * none may be read before startKoin has run. Some steps go to GlobalScope coroutines and others go
 * through runInUi, so their order relative to each other is not fixed. The foreground and
 * background callbacks switch the shared in-foreground flag and the analytics engine on and off. A
 * top-level function installs the process-wide data binding component for news, picture and
 * gallery bindings.
 */
package fi.fenravo.snap.app

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.os.Build
import android.webkit.WebView
import androidx.appcompat.app.AppCompatDelegate
import com.google.android.gms.security.ProviderInstaller
import com.fenravo.android.FenravoApplication
import com.fenravo.android.extensions.notificationManager
import com.fenravo.android.extensions.time
import com.fenravo.android.koin.SnapModule
import com.fenravo.android.pass
import com.fenravo.android.registerActivityLifecycleCallbacks
import com.fenravo.android.runInUi
import fi.hs.android.analytics.AnalyticsSwitch
import fi.hs.android.analytics.koin.analyticsModule
import fi.hs.android.appnexus.koin.appNexusModule
import fi.hs.android.article.koin.articleModule
import fi.hs.android.article.persistence.koin.articlePersistenceModule
import fi.hs.android.audioplayer.koin.audioPlayerModule
import fi.hs.android.audioservice.koin.audioServiceModule
import fi.hs.android.cards.koin.cardsModule
import fi.hs.android.common.AdvertisingId
import fi.hs.android.common.AppSetId
import fi.hs.android.common.BrazeHelper
import fi.hs.android.common.NotificationsManager
import fi.hs.android.common.UnpersistedSettings
import fi.hs.android.common.api.analytics.Analytics
import fi.hs.android.common.api.analytics.Kilkaya
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.db.ArticleDatabase
import fi.hs.android.common.api.network.UrlUtils
import fi.hs.android.common.api.notifications.NotificationTracker
import fi.hs.android.common.api.providers.BuildConfigProvider
import fi.hs.android.common.api.providers.CDPProvider
import fi.hs.android.common.api.providers.ComponentProvider
import fi.hs.android.common.api.settings.Settings
import fi.hs.android.common.koin.getCommonModule
import fi.hs.android.common.laneContentService.LaneContentService
import fi.hs.android.common.utils.ImageUtils
import fi.hs.android.consent.koin.consentModule
import fi.hs.android.dialogs.koin.dialogModule
import fi.hs.android.inapppurchase.InAppPurchaseManager
import fi.hs.android.issues.koin.issuesModule
import fi.hs.android.lanecontentservice.MaggioUtils
import fi.hs.android.lanecontentservice.koin.laneContentServiceModule
import fi.hs.android.library.koin.libraryModule
import fi.hs.android.location.koin.locationModule
import fi.hs.android.mediagallery.koin.mediaGalleryModule
import fi.hs.android.notifications.koin.notificationsModule
import fi.hs.android.notifications.spns.DelegatingPushNotificationBuilder
import fi.hs.android.personal.koin.personalModule
import fi.hs.android.rating.koin.ratingModule
import fi.hs.android.remoteconfig.RemoteConfigPreferences
import fi.hs.android.remoteconfig.koin.remoteConfigModule
import fi.hs.android.richiead.koin.richieModule
import fi.hs.android.safe.SaIdCache
import fi.hs.android.safe.koin.safeModule
import fi.hs.android.settings.koin.settingsModule
import fi.hs.android.tag.koin.tagModule
import fi.hs.android.video.koin.getVideoModule
import fi.hs.android.weather.koin.weatherModule
import fi.hs.android.widget.koin.widgetModule
import fi.fenravo.kit.sanomakit_analytics_base.Engine
import fi.fenravo.kit.sanomakit_analytics_base.events.AppEvent
import fi.fenravo.snap.app.koin.segmentProviderModule
import fi.fenravo.snap.app.koin.snapAppModule
import fi.fenravo.snap.app.utils.LongBackgroundHandler
import fi.fenravo.snap.app.utils.initFenravoKit
import fi.fenravo.snap.launch.koin.updateModule
import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.Subscription
import java.util.ServiceLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.android.ext.android.inject
import android.view.View
import android.widget.ImageView
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import com.fenravo.android.extensions.getActivity
import com.fenravo.snap.checkedimageview.TagPictureLoader
import fi.hs.android.common.api.model.Media
import fi.hs.android.common.api.model.Picture
import fi.hs.android.common.databinding.PictureLoader
import fi.hs.android.news.NewsBindingUtils
import fi.hs.android.news.onArticleClickAction
import mu.KotlinLogging

/**
 * Application subclass that acts as the dependency entry point; every property below resolves
 * through Koin on first access, which is why onCreate starts Koin before touching any of them.
 */
@Suppress("TooManyFunctions")
class SnapApplication : FenravoApplication(), AnalyticsHolder {

    /**
     * Overridden to satisfy AnalyticsHolder, so code holding the application can reach the same
     * Analytics instance used for startup events.
     */
    override val analytics: Analytics by inject()
    val analyticsSwitch: AnalyticsSwitch by inject()
    val articleDb: ArticleDatabase by inject()
    val cdpProvider: CDPProvider by inject()
    val saIdCache: SaIdCache by inject()
    val buildConfigProvider: BuildConfigProvider by inject()
    val componentProvider: ComponentProvider by inject()
    val imageUtils: ImageUtils by inject()
    val kilkaya: Kilkaya by inject()
    val laneContentService: LaneContentService by inject()
    val maggioUtils: MaggioUtils by inject()
    val notificationsManager: NotificationsManager by inject()
    val notificationTracker: NotificationTracker by inject()
    /**
     * One observable config instance is handed to the push builder, LongBackgroundHandler and the
     * binding loaders, so all of them see the same remote config updates.
     */
    val remoteConfigComponent: Observable<RemoteConfig> by inject()
    val settings: Settings by inject()
    val urlUtils: UrlUtils by inject()
    val unpersistedSettings: UnpersistedSettings by inject()
    val brazeHelper: BrazeHelper by inject()

    /**
     * Holds the night-mode subscription so it stays referenced; new subscriptions are appended by
     * building a new list, not by mutating this one.
     */
    private var subscriptions = emptyList<Subscription>()

    /**
     * Builds a fresh list on every read, and getCommonModule() and getVideoModule() are called
     * again each time, so onCreate reads it only once.
     */
    val koinModules: List<SnapModule>
        get() = listOf(
            analyticsModule,
            appNexusModule,
            articleModule,
            articlePersistenceModule,
            audioPlayerModule,
            audioServiceModule,
            cardsModule,
            getCommonModule(),
            consentModule,
            dialogModule,
            issuesModule,
            laneContentServiceModule,
            libraryModule,
            locationModule,
            mediaGalleryModule,
            notificationsModule,
            personalModule,
            ratingModule,
            remoteConfigModule,
            richieModule,
            safeModule,
            segmentProviderModule,
            settingsModule,
            snapAppModule,
            tagModule,
            getVideoModule(),
            updateModule,
            weatherModule,
            widgetModule
        )

    override fun onCreate() {
        super.onCreate()
        logger.time("onCreate") {
            // brandPlugin throws a RuntimeException unless exactly one plugin is found, for
            // example when there are zero or two, which aborts onCreate before Koin starts.
            val allModules = koinModules + brandPlugin.koinModules
            logger.time("startKoin") {
                startKoin {
                    setTheme(R.style.Theme_Snap)
                    androidContext(this@SnapApplication)
                    logger.time("Load modules in main thread") {
                        // Every module is registered here on the main thread; the same list is
                        // later passed to loadModulesInBackground.
                        modules(allModules.map { it.module })
                    }
                }
            }
            // Runs after startKoin so that settings and buildConfigProvider can resolve; reading
            // them earlier would fail because no Koin context exists yet.
            logger.time("initExceptionTrackers") { initExceptionTrackers(this, this, settings, buildConfigProvider) }
            logger.time("initFenravoKit") { initFenravoKit(analytics, notificationsManager, this, analyticsSwitch) }
            // GlobalScope coroutines are not tied to any lifecycle and run alongside the rest of
            // onCreate, so nothing after this point may assume their work is done.
            GlobalScope.launch {
                loadModulesInBackground(allModules, this@SnapApplication)
            }
            GlobalScope.launch {
                logger.time("notificationManager.createNotificationChannel") {
                    // Notification channels exist only from API 26, so on older devices this timed
                    // block does nothing.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        notificationManager.createNotificationChannel(
                            NotificationChannel(
                                "NotificationsBuilder.HS_NEWS_NOTIFICATION_CHANNEL_ID",
                                getString(R.string.notification_settings_channel_news),
                                NotificationManager.IMPORTANCE_DEFAULT
                            )
                        )
                    }
                }
            }

            // Push builder setup runs off the main thread; it receives the already-resolved
            // injected instances, so Koin must be started before this launch.
            GlobalScope.launch {
                logger.time("DelegatingPushNotificationBuilder.init in background") {
                    DelegatingPushNotificationBuilder.init(
                        analytics,
                        componentProvider,
                        articleDb,
                        laneContentService,
                        notificationTracker,
                        remoteConfigComponent
                    )
                }
            }

            // Called synchronously so the default binding component is in place before any
            // activity inflates a layout that uses news or picture bindings.
            logger.time("setDataBindingComponent") { setDataBindingComponent(analytics, componentProvider, imageUtils, remoteConfigComponent, urlUtils) }
            // The steps in this block run in the order written; the Braze init and both lifecycle
            // registrations come after the ID and config setup they follow here.
            runInUi {
                logger.time("upgradeSecurityProvider") { upgradeSecurityProvider() }
                logger.time("AdvertisingId.init") { AdvertisingId.init(this@SnapApplication, unpersistedSettings) }
                logger.time("AppSetId.init") { AppSetId.init(this@SnapApplication, unpersistedSettings) }
                logger.time("registerActivityLifecycleCallbacks") {
                    registerActivityLifecycleCallbacks(LongBackgroundHandler(remoteConfigComponent))
                }
                logger.time("RemoteConfigPreferences") {
                    RemoteConfigPreferences(this@SnapApplication).updateAppVersion(this@SnapApplication)
                }
                logger.time("setWebContentsDebuggingEnabled") { setWebContentsDebuggingEnabled(buildConfigProvider) }
                logger.time("nightModeSubscription") {
                    // runAndOnChange is given a handler that maps each night-mode setting to
                    // AppCompatDelegate's default mode; the returned subscription is kept in
                    // subscriptions.
                    subscriptions = subscriptions + settings.nightModeObservable.runAndOnChange { nightMode ->
                        AppCompatDelegate.setDefaultNightMode(nightMode.mode)
                    }
                }
                logger.time("CDP activity lifecycle registration") {
                    // Resume and pause handlers receive the application so CDP tracking can follow
                    // each activity transition.
                    registerActivityLifecycleCallbacks(
                        onResumed = ActivityResumedHandler(this@SnapApplication),
                        onPaused = ActivityPausedHandler(this@SnapApplication)
                    )
                }
                logger.time("Braze SDK init") { brazeHelper.initializeBraze(this@SnapApplication) }
            }
            // The Main dispatcher queues this block instead of running it inline, so
            // inAppPurchaseManager is still unset for the rest of onCreate.
            CoroutineScope(Dispatchers.Main).launch {
                inAppPurchaseManager = InAppPurchaseManager.createAndInit(applicationContext)
            }
        }
    }

    // Brand-specific setup comes from the single BrandPlugin found through ServiceLoader.
    val brandPlugin: BrandPlugin
        get() = ServiceLoader.load(BrandPlugin::class.java)
            .toList()
            .takeIf { list -> list.size == 1 }
            ?.first()
            ?: throw RuntimeException("Exactly one class implementing BrandPlugin must exist")

    /**
     * Each return to the foreground resets the opened-article counter to 0, marks the app as in
     * foreground and sends an Activation event before Engine.activate().
     */
    override fun onApplicationForeground() {
        super.onApplicationForeground()
        logger.time("onApplicationForeground") {
            logger.info { "Application in foreground" }
            unpersistedSettings.inForeground = true
            unpersistedSettings.numberOfOpenedArticles = 0
            Engine.send(AppEvent(AppEvent.AppEventType.Activation))
            Engine.activate()
            notificationsManager.appStart()
            // Location permission state is sent as the string "true" or "false", not as a boolean.
            analytics.sendEvent("location-permissions", "status", if (settings.isLocationEnabled) "true" else "false")
            kilkaya.startNewKilkayaSession()
        }
    }

    /**
     * WebView remote debugging is turned on for the DEBUG, CI and RC build types; any other build
     * type leaves the WebView default unchanged.
     */
    fun setWebContentsDebuggingEnabled(buildConfigProvider: BuildConfigProvider) {
        when (buildConfigProvider.buildType) {
            BuildConfigProvider.BuildType.DEBUG -> {
                WebView.setWebContentsDebuggingEnabled(true)
            }
            BuildConfigProvider.BuildType.CI -> {
                WebView.setWebContentsDebuggingEnabled(true)
            }
            BuildConfigProvider.BuildType.RC -> {
                WebView.setWebContentsDebuggingEnabled(true)
            }
            else -> pass
        }
    }

    /**
     * Mirrors onApplicationForeground: the Deactivation event is sent before Engine.deactivate(),
     * old papers are cleaned, and the in-foreground flag is cleared last.
     */
    override fun onApplicationBackground() {
        super.onApplicationBackground()
        logger.info { "Application in background" }
        Engine.send(AppEvent(AppEvent.AppEventType.Deactivation))
        Engine.deactivate()
        maggioUtils.cleanOldPapers(this)
        unpersistedSettings.inForeground = false
    }

    /**
     * Installation runs asynchronously and both callbacks only log, so a failed update does not
     * stop startup and the recovery intent is not used.
     */
    fun upgradeSecurityProvider() {
        ProviderInstaller.installIfNeededAsync(this, object : ProviderInstaller.ProviderInstallListener {
            override fun onProviderInstalled() {
                logger.info { "Security provider up to date" }
            }

            override fun onProviderInstallFailed(errorCode: Int, recoveryIntent: Intent?) {
                logger.warn { "Security provider update failed: $errorCode" }
            }
        })
    }
}

/**
 * Shared by the class and the top-level binding function below.
 */
private val logger = KotlinLogging.logger{}

/**
 * Replaces the process-wide default DataBindingComponent; each getter builds a new helper object
 * on every call and captures the instances passed in here.
 */
fun setDataBindingComponent(
  analytics: Analytics,
  componentProvider: ComponentProvider,
  imageUtils: ImageUtils,
  remoteConfigComponent: Observable<RemoteConfig>,
  urlUtils: UrlUtils
){
  logger.debug{ "setDataBindingComponent" }

  DataBindingUtil.setDefaultComponent(object: DataBindingComponent {
    // Article clicks are forwarded with the clicked view's context and the captured analytics
    // instance.
    override fun getNewsBindingUtils() = NewsBindingUtils(
      urlUtils = urlUtils,
      onArticleClickAction = { view, data ->
        onArticleClickAction(
          view.context,
          analytics,
          data
        )
      }
    )

    // Each load method delegates to imageUtils.setPicture and differs only in load mode: default,
    // BY_HEIGHT or FILL; a null picture is passed through unchanged.
    override fun getPictureLoader() = object: PictureLoader{
      override val remoteConfigComponent = remoteConfigComponent

      override fun loadPicture(view: ImageView, picture: Picture?) =
        imageUtils.setPicture(view, picture)

      override fun loadPictureByHeight(
        view: ImageView,
        picture: Picture?
      ) = imageUtils.setPicture(view, picture, loadMode = ImageUtils.LoadMode.BY_HEIGHT)

      override fun loadPictureFill(
        view: ImageView,
        picture: Picture?
      ) = imageUtils.setPicture(view, picture, loadMode = ImageUtils.LoadMode.FILL)

      // Loads no image: it only attaches a click listener that opens the media gallery for this
      // article.
      override fun loadGalleryPicture(
        view: View,
        media: Media?,
        articleId: String?,
        userIsEntitled: Boolean?
      ) {
        val activity = view.context.getActivity()

        // No listener is attached when the view has no activity, articleId is null, or
        // userIsEntitled is false or null; for example, entitlement null leaves the view not
        // clickable.
        if (activity == null || articleId == null || userIsEntitled != true)
          return

        // The intent is built at click time from the clicked view's context; imageId is null when
        // media is null.
        view.setOnClickListener { vv ->
          val intent = componentProvider.createMediaGalleryActivityIntentForNormalArticle(
            context = vv.context,
            articleId = articleId,
            imageId = media?.id
          )
          // Started from the activity found when the binding ran, not from the click-time context.
          activity.startActivity(intent)
        }
      }
    }

    // The tag loader only needs the shared remote config observable.
    override fun getTagPictureLoader() = object: TagPictureLoader {
      override val remoteConfigComponent = remoteConfigComponent
    }
  })
}
