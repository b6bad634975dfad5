/*
 * Builds the app's observable remote config on top of Firebase Remote Config.
 * remoteConfigComponent computes a first value when it is built, resetting Firebase first if the
 * app version changed. A pausable scheduled task then calls fetchAndActivate while the app is in
 * the foreground and swaps in a newly parsed config on success. A backend flavor change persists
 * user properties, resets Firebase to locally built defaults and starts the task at once. Reset,
 * settings and defaults calls each run inside sync with a timeout, and their listeners complete on
 * one shared single-thread executor. A parse failure is reported, triggers a reset and is retried
 * once.
 */
package fi.hs.android.remoteconfig

import android.content.Context
import androidx.annotation.Keep
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.fenravo.android.PausableScheduledTask
import com.fenravo.android.done
import com.fenravo.android.extensions.appVersionName
import com.fenravo.android.sync
import com.fenravo.android.time.Duration
import com.fenravo.android.time.Timestamp
import com.fenravo.android.time.milliseconds
import com.fenravo.android.time.minutes
import com.fenravo.android.time.seconds
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import fi.hs.android.common.UnpersistedSettings
import fi.hs.android.common.api.AppRandom
import fi.hs.android.common.api.analytics.Analytics
import fi.hs.android.common.api.analytics.FirebaseUserProperties
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.providers.BuildConfigProvider
import fi.hs.android.common.api.settings.Settings
import fi.hs.android.remoteconfig.model.ads
import fi.hs.android.remoteconfig.model.allowedCdpSegments
import fi.hs.android.remoteconfig.model.allowedCdpSegmentsWithCode
import fi.hs.android.remoteconfig.model.audio
import fi.hs.android.remoteconfig.model.audioJsonFactories
import fi.hs.android.remoteconfig.model.autoDownload
import fi.hs.android.remoteconfig.model.bottomMenu
import fi.hs.android.remoteconfig.model.consents
import fi.hs.android.remoteconfig.model.deeplinkMappings
import fi.hs.android.remoteconfig.model.digiSubscriptionProductTags
import fi.hs.android.remoteconfig.model.editionTypes
import fi.hs.android.remoteconfig.model.iapDigiMonthly
import fi.hs.android.remoteconfig.model.icons
import fi.hs.android.remoteconfig.model.onboarding
import fi.hs.android.remoteconfig.model.pages
import fi.hs.android.remoteconfig.model.getPagesJsonFactories
import fi.hs.android.remoteconfig.model.personalData
import fi.hs.android.remoteconfig.model.personalizedFrontPageSetting
import fi.hs.android.remoteconfig.model.picture
import fi.hs.android.remoteconfig.model.releaseCard
import fi.hs.android.remoteconfig.model.settingUrls
import fi.hs.android.remoteconfig.model.sideMenu
import fi.hs.android.remoteconfig.model.softPaywall
import fi.hs.android.remoteconfig.model.splitTests
import fi.hs.android.remoteconfig.model.splitTestsRaw
import fi.hs.android.remoteconfig.model.stickyCards
import fi.hs.android.remoteconfig.model.stockMarketsWidget
import fi.hs.android.remoteconfig.model.userSessionTimeouts
import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.Subscription
import info.ljungqvist.yaol.mutableObservable
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.concurrent.thread
import mu.KotlinLogging

/**
 * Limit passed to sync for firebaseRemoteConfig.reset(), which is given more time than the
 * settings and defaults calls.
 */
val RESET_TIMEOUT = 20.seconds
/**
 * Limit passed to sync for setConfigSettingsAsync and setDefaultsAsync.
 */
val CONFIG_SET_TIMEOUT = 5.seconds

val logger = KotlinLogging.logger {}

/**
 * Observable remote config that is refetched periodically while the app is in the foreground
 * and reset whenever the backend flavor changes.
 */
fun remoteConfigComponent(
    analytics: Analytics,
    appRandom: AppRandom,
    buildConfigProvider: BuildConfigProvider,
    context: Context,
    firebaseRemoteConfig: FirebaseRemoteConfig,
    firebaseUserProperties: FirebaseUserProperties,
    moshi: Moshi,
    settings: Settings,
    unpersistedSettings: UnpersistedSettings,
): Observable<RemoteConfig> {
    // The single thread on which every reset, settings and defaults completion listener runs; it
    // is passed to every helper below.
    val fetchTaskExecutor: ExecutorService = Executors.newSingleThreadExecutor()
    // Used both for the app version change checks and as the preferenceFactory of the scheduled
    // task.
    val preferences = RemoteConfigPreferences(context)

    // The first value is parsed while this function runs, before any network fetch, so observers
    // always start with a config built from the cached values or the defaults.
    val delegate = mutableObservable(
        initialRemoteConfig(
            context = context,
            executor = fetchTaskExecutor,
            analytics = analytics,
            appRandom = appRandom,
            buildConfigProvider = buildConfigProvider,
            firebaseRemoteConfig = firebaseRemoteConfig,
            firebaseUserProperties = firebaseUserProperties,
            moshi = moshi,
            preferences = preferences,
            settings = settings,
        ))

    // Callers get only the Observable interface; delegate is local, so only the fetch listener
    // below writes its value.
    return object : Observable<RemoteConfig> by delegate {
        // Holds the onChange subscriptions so they stay referenced by the returned object.
        val subscriptions = mutableListOf<Subscription>()

        init {
            // Re-emits the current RemoteConfig unchanged to observers; nothing is fetched or
            // reparsed here.
            subscriptions.add(settings.personalizedFrontPageModeObservable.onChange {
                delegate.notifyChange()
            })

            // Applied on every start, so the fetch settings are in place before the task's first
            // fetch, even when initialRemoteConfig did no reset.
            configureRemoteConfig(
                fetchTaskExecutor,
                buildConfigProvider,
                firebaseRemoteConfig,
            )
            // Same check that triggers the reset in initialRemoteConfig and that sets the zero
            // last execution below.
            if (preferences.hasAppVersionChanged(context)) {
                firebaseUserProperties.persist()
            }
        }

        // With ZERO the task sees its last run at time zero, so a full period has already passed
        // and the first fetch is due at once after an update; null leaves the last execution to
        // the task.
        val lastExecutionMustBeZeroIfAppVersionHasChanged = if (
            preferences.hasAppVersionChanged(context)
        ) {
            Timestamp.AbsoluteTime.ZERO
        } else {
            null
        }

        /** Note: Add Keep annotation so that R8 doesn't strip this variable. */
        @Keep
        val task = PausableScheduledTask.create(
            preferenceFactory = preferences,
            id = "remote config update task",
            period = context.resources.getInteger(R.integer.config_update_period)
                .milliseconds,
            lastExecution = lastExecutionMustBeZeroIfAppVersionHasChanged,
        ) {
            // Task body; runWhen ties the task to unpersistedSettings.inForegroundObservable. The
            // period comes from the config_update_period resource, read as milliseconds.
            logger.info { "Fetch Firebase remote config" }
            // Firebase honours the minimum fetch interval from configureRemoteConfig: in a release
            // build a call within 19 minutes of the last fetch uses cached values, while a debug
            // build fetches every time.
            val fetchTask = firebaseRemoteConfig.fetchAndActivate()
            // The listener is added without an executor, so it runs on Firebase's default callback
            // thread, not on fetchTaskExecutor.
            fetchTask.addOnCompleteListener {
                if (it.isSuccessful) {
                    logger.info { "Remote config fetched successfully" }
                    // Replacing the value notifies observers. getRemoteConfig may itself reset
                    // Firebase and parse again if the fetched values fail to parse.
                    delegate.value = getRemoteConfig(
                        context = context,
                        executor = fetchTaskExecutor,
                        analytics = analytics,
                        appRandom = appRandom,
                        buildConfigProvider = buildConfigProvider,
                        firebaseRemoteConfig = firebaseRemoteConfig,
                        firebaseUserProperties = firebaseUserProperties,
                        moshi = moshi,
                        settings = settings,
                    )
                } else {
                    // On failure the previous value stays in delegate; only the event and the log
                    // record the failure.
                    analytics.sendEvent("internals", "remote-config-fetch-failed", "")
                    logger.info { "Remote config fetch failed" }
                }
            }
        }.runWhen(unpersistedSettings.inForegroundObservable)

        // Kotlin runs property initializers and init blocks in source order, so this block must
        // stay below task, which it references.
        init {
            subscriptions.add(
                settings.backendFlavorObservable.onChange {
                    // Done on a new thread because resetRemoteConfig waits inside sync, which
                    // would otherwise hold up the onChange callback.
                    thread {
                        // User properties are persisted before the reset, which reads them again
                        // through get() when it rebuilds the defaults.
                        firebaseUserProperties.persist()
                        resetRemoteConfig(
                            context = context,
                            executor = fetchTaskExecutor,
                            firebaseRemoteConfig = firebaseRemoteConfig,
                            firebaseUserProperties = firebaseUserProperties,
                            buildConfigProvider = buildConfigProvider,
                        )
                        // executeNow = true fetches for the new backend at once instead of waiting
                        // out the current period.
                        task.start(executeNow = true)
                    }
                }
            )
        }
    }
}

/**
 * Called once from remoteConfigComponent to produce the observable's first value.
 */
fun initialRemoteConfig(
    context: Context,
    executor: Executor,
    analytics: Analytics,
    appRandom: AppRandom,
    buildConfigProvider: BuildConfigProvider,
    firebaseRemoteConfig: FirebaseRemoteConfig,
    firebaseUserProperties: FirebaseUserProperties,
    moshi: Moshi,
    preferences: RemoteConfigPreferences,
    settings: Settings,
): RemoteConfig {
    // After an app version change, values activated by the earlier version are cleared and
    // defaults are rebuilt for the current version before the first parse.
    if (preferences.hasAppVersionChanged(context)) {
        resetRemoteConfig(
            context = context,
            executor = executor,
            firebaseRemoteConfig = firebaseRemoteConfig,
            firebaseUserProperties = firebaseUserProperties,
            buildConfigProvider = buildConfigProvider,
        )
    }

    return getRemoteConfig(
        context = context,
        executor = executor,
        analytics = analytics,
        appRandom = appRandom,
        buildConfigProvider = buildConfigProvider,
        firebaseRemoteConfig = firebaseRemoteConfig,
        firebaseUserProperties = firebaseUserProperties,
        moshi = moshi,
        settings = settings,
    )
}

/**
 * Clears all fetched, activated and default values and the settings in Firebase, then restores
 * settings and defaults through initRemoteConfig. The reset must finish first, or it could wipe
 * the values that initRemoteConfig sets.
 */
fun resetRemoteConfig(
    context: Context,
    executor: Executor,
    firebaseRemoteConfig: FirebaseRemoteConfig,
    firebaseUserProperties: FirebaseUserProperties,
    buildConfigProvider: BuildConfigProvider,
) {
    sync("resetRemoteConfig", RESET_TIMEOUT) {
        // done() is called from the listener on the executor, which signals to sync that the reset
        // has completed.
        firebaseRemoteConfig.reset().addOnCompleteListener(executor) {
            done()
        }
    }

    initRemoteConfig(
        context = context,
        executor = executor,
        buildConfigProvider = buildConfigProvider,
        firebaseRemoteConfig = firebaseRemoteConfig,
        firebaseUserProperties = firebaseUserProperties,
    )
}

/**
 * Applies the fetch settings, with the minimum fetch interval taken from the build type.
 */
fun configureRemoteConfig(
    executor: Executor,
    buildConfigProvider: BuildConfigProvider,
    firebaseRemoteConfig: FirebaseRemoteConfig,
) {
    sync("configureRemoteConfig", CONFIG_SET_TIMEOUT) {
        // Release build: 19 minutes, so the minimum interval is 1140 seconds. Debug build: 0
        // seconds. Every build has a fetch timeout of 20 seconds.
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(
                buildConfigProvider.fetchInterval.toSeconds
            )
            .setFetchTimeoutInSeconds(20)
            .build()
        firebaseRemoteConfig.setConfigSettingsAsync(configSettings).addOnCompleteListener(executor) {
            done()
        }
    }
}

/**
 * Settings are applied first, then defaults; resetRemoteConfig relies on both being restored after
 * a reset.
 */
fun initRemoteConfig(
    context: Context,
    executor: Executor,
    buildConfigProvider: BuildConfigProvider,
    firebaseRemoteConfig: FirebaseRemoteConfig,
    firebaseUserProperties: FirebaseUserProperties,
) {
    configureRemoteConfig(
        executor,
        buildConfigProvider,
        firebaseRemoteConfig,
    )

    sync("initRemoteConfig", CONFIG_SET_TIMEOUT) {
        // Defaults are computed on the device from the current user properties, app version name
        // and Google app ID, so each reset rebuilds them from the current values.
        firebaseRemoteConfig.setDefaultsAsync(
            remoteConfigDefaults(
                conditionProcessor = conditionProcessor(
                    userProperties = firebaseUserProperties.get(),
                    appVersion = context.appVersionName,
                    googleAppId = buildConfigProvider.googleAppId,
                )
            )
        ).addOnCompleteListener(executor) {
            done()
        }
    }
}

/**
 * Parses the current Firebase values into a RemoteConfig and recovers from a parse failure with
 * one reset and one retry.
 */
fun getRemoteConfig(
    context: Context,
    executor: Executor,
    analytics: Analytics,
    appRandom: AppRandom,
    buildConfigProvider: BuildConfigProvider,
    firebaseRemoteConfig: FirebaseRemoteConfig,
    firebaseUserProperties: FirebaseUserProperties,
    moshi: Moshi,
    settings: Settings,
): RemoteConfig {
    return try {
        remoteConfig(
            appRandom = appRandom,
            context = context,
            firebaseRemoteConfig = firebaseRemoteConfig,
            moshi = moshi,
            settings = settings,
        )
    } catch (exception: Exception) {
        // exception.message may be null, and it is passed as the label unchanged.
        analytics.sendEvent(
            category = "internals",
            action = "remote-config-parsing-failed",
            label = exception.message,
        )
        // After the reset, no fetched values are active, so the retry parses the locally built
        // defaults.
        resetRemoteConfig(
            context = context,
            executor = executor,
            firebaseRemoteConfig = firebaseRemoteConfig,
            firebaseUserProperties = firebaseUserProperties,
            buildConfigProvider = buildConfigProvider,
        )

        // retry only once
        remoteConfig(
            appRandom = appRandom,
            context = context,
            firebaseRemoteConfig = firebaseRemoteConfig,
            moshi = moshi,
            settings = settings,
        )
    }
}

/**
 * Moshi adapter factories needed by the remote config models.
 */
fun getRemoteConfigJsonFactories(): List<JsonAdapter.Factory> {
    // Audio factories come first, followed by the pages factories.
    return audioJsonFactories.plus(getPagesJsonFactories())
}

/**
 * Creates an instance of [RemoteConfig].
 */
fun remoteConfig(
    appRandom: AppRandom,
    context: Context,
    firebaseRemoteConfig: FirebaseRemoteConfig,
    moshi: Moshi,
    settings: Settings,
): RemoteConfig {
    // A single parser instance serves every field below.
    val parser = parser(
        context = context,
        firebaseRemoteConfig = firebaseRemoteConfig,
        moshi = moshi
    )

    // The raw split tests are parsed first because the personalized front page setting and the
    // resolved split tests both depend on them.
    val rawSplitTests = parser.splitTestsRaw()

    val personalizedFrontPage = parser.personalizedFrontPageSetting(
        splitTestsRaw = rawSplitTests,
    )

    // Resolves the raw split tests using appRandom and the settings.
    val splitTests = splitTests(
        appRandom = appRandom,
        personalizedFrontPageSetting = personalizedFrontPage,
        settings = settings,
        splitTests = rawSplitTests,
    )

    // Pages depend on the resolved split tests. The bottom menu, side menu and stock markets
    // widget are built from these pages.
    val pages = parser.pages(
        splitTests = splitTests,
    )

    // Parsed once, because the same icons go into bottomMenu and the icons field.
    val icons = parser.icons()

    // Fully qualified to build this module's RemoteConfig model, not the imported
    // fi.hs.android.common.api.config.RemoteConfig.
    return fi.hs.android.remoteconfig.RemoteConfig(
        ads = parser.ads(),
        allowedCdpSegments = parser.allowedCdpSegments(),
        allowedCdpSegmentsWithCodes = parser.allowedCdpSegmentsWithCode(),
        audio = parser.audio(),
        autoDownload = parser.autoDownload(),
        appCenterEnabled = parser.parseBoolean(
            key = Key.ANALYTICS_SWITCHES_APPCENTER_ENABLED,
        ),
        garlerenEnabled = parser.parseBoolean(
            key = Key.ANALYTICS_SWITCHES_GARLEREN_ENABLED,
        ),
        audienceProjectEnabled = parser.parseBoolean(
            key = Key.ANALYTICS_SWITCHES_AUDIENCEPROJECT_ENABLED,
        ),
        adobeEdgeEnabled = parser.parseBoolean(
            key = Key.ANALYTICS_SWITCHES_ADOBE_EDGE_ENABLED,
        ),
        kilkayaEnabled = parser.parseBoolean(
            key = Key.ANALYTICS_SWITCHES_KILKAYA_ENABLED,
        ),
        bottomMenu = parser.bottomMenu(
            configPages = pages,
            configIcons = icons,
        ),
        cdpDevelopmentId = parser.parseString(
            key = Key.CDP_DEVELOPMENT_ID,
        ),
        cdpProductionId = parser.parseString(
            key = Key.CDP_PRODUCTION_ID,
        ),
        commentsEnabled = parser.parseBoolean(
            key = Key.COMMENTS_ENABLED,
        ),
        consents = parser.consents(),
        defaultLandingPageId = parser.parseString(
            key = Key.DEFAULT_LANDING_PAGE_ID,
        ),
        digiSubscriptionProductTags = parser.digiSubscriptionProductTags(),
        editionTypes = parser.editionTypes(),
        eolArticleUrl = parser.parseString(
            key = Key.EOL_ARTICLE_URL,
        ),
        eolEnabled = parser.parseBoolean(
            key = Key.EOL_ENABLED,
        ),
        externalTransactionTokenEnabled = parser.parseBoolean(
            key = Key.EXTERNAL_TRANSACTION_TOKEN_ENABLED,
        ),
        facebookAuthEnabled = parser.parseBoolean(
            key = Key.FACEBOOK_AUTH_ENABLED,
        ),
        googleAuthEnabled = parser.parseBoolean(
            key = Key.GOOGLE_AUTH_ENABLED,
        ),
        googleAnalyticsEnabled = parser.parseBoolean(
            key = Key.GOOGLE_ANALYTICS_ENABLED,
        ),
        brazeEnabled = parser.parseBoolean(
            key = Key.BRAZE_ENABLED,
        ),
        homeScreenWidgetEndpoint = parser.parseString(
            key = Key.HOME_SCREEN_WIDGET_ENDPOINT,
        ),
        icons = icons,
        iapProductIdDigiMonthly = parser.iapDigiMonthly(),
        onboarding = parser.onboarding(),
        ordersEnabled = parser.parseBoolean(
            key = Key.ORDERS_ENABLED,
        ),
        pages = pages,
        personalData = parser.personalData(),
        picture = parser.picture(),
        releaseCard = parser.releaseCard(),
        settingUrls = parser.settingUrls(),
        sideMenu = parser.sideMenu(
            pages = pages,
        ),
        softPaywall = parser.softPaywall(),
        personalizedFrontPageSetting = personalizedFrontPage,
        splitTests = splitTests,
        stickyCards = parser.stickyCards(),
        userSessionTimeouts = parser.userSessionTimeouts(),
        stockMarketsWidget = parser.stockMarketsWidget(
            configPages = pages
        ),
        androidVersionLatest = parser.parseLong(
            key = Key.ANDROID_VERSION_LATEST,
        ),
        androidVersionMinimum = parser.parseLong(
            key = Key.ANDROID_VERSION_MINIMUM,
        ),
        androidVersionRecommended = parser.parseLong(
            key = Key.ANDROID_VERSION_RECOMMENDED,
        ),
        urlToDeeplinkMappings = parser.deeplinkMappings()
    )
}

/**
 * The debug check decides the minimum fetch interval used by configureRemoteConfig.
 */
val BuildConfigProvider.fetchInterval: Duration
    get() = when (buildType.debug) {
        // Zero lets debug builds fetch fresh values on every fetchAndActivate.
        true -> Duration.ZERO
        // Release builds reuse cached values fetched within the last 19 minutes.
        false -> 19.minutes
    }
