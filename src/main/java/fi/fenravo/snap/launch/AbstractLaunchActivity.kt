/*
 * Runs the app's start-up sequence behind the splash screen, then opens the real screens and
 * finishes itself. In onCreate, an incoming URL may be mapped to a deep link through remote config
 * and stored on the activity's own intent. A main-thread coroutine in the view model's scope then
 * runs suspend steps in a fixed order: backend flavor choice, error-report consent, the Launch
 * splash-screen work with its first-use steps, and settings updates. It then starts the intent
 * stack built by launchActivityStack. Each step that waits on a dialog or fragment wraps a
 * callback in suspendCoroutine and keeps its subscription on the view model.
 */
package fi.fenravo.snap.launch

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.core.app.TaskStackBuilder
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.viewModelScope
import com.fenravo.android.extensions.notificationManager
import com.fenravo.android.intentParcelableOpt
import com.fenravo.android.intentStringOpt
import com.fenravo.android.time.Duration
import com.fenravo.android.time.seconds
import fi.hs.android.common.DeviceType
import fi.hs.android.common.UnpersistedSettings
import fi.hs.android.common.api.analytics.Analytics
import fi.hs.android.common.api.analytics.ArticleSource
import fi.hs.android.common.api.config.BackendFlavor
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.config.defaultBackendFlavor
import fi.hs.android.common.api.launch.FueStep
import fi.hs.android.common.api.launch.Launch
import fi.hs.android.common.api.network.FinalUrl
import fi.hs.android.common.api.network.UrlUtils
import fi.hs.android.common.api.providers.BuildConfigProvider
import fi.hs.android.common.api.providers.ComponentProvider
import fi.hs.android.common.api.providers.DialogProvider
import fi.hs.android.common.api.settings.Settings
import fi.hs.android.common.deviceType
import fi.hs.android.common.ui.SnapActivity
import fi.hs.android.common.ui.dialog.alertDialogBuilder
import fi.hs.android.common.ui.dialog.snapDismiss
import fi.hs.android.common.ui.dialog.snapShow
import fi.fenravo.kit.sanomakit_analytics_base.ActionRef
import fi.fenravo.kit.sanomakit_analytics_base.Engine
import fi.fenravo.kit.sanomakit_analytics_base.events.AppEvent
import info.ljungqvist.yaol.Observable
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import mu.KotlinLogging
import org.koin.android.ext.android.inject

private val logger = KotlinLogging.logger {}

/**
 * Which subclass is started is decided by createIntentTemplate, so callers should build launch
 * intents through the companion helpers.
 */
sealed class AbstractLaunchActivity : SnapActivity(R.layout.launch_activity) {

    companion object {
        /**
         * These extension properties read and write extras on any Intent. The first three pass
         * explicit keys, and the rest pass no key to their delegate.
         */
        var Intent.openFragmentById  : String? by intentStringOpt("OPEN_FRAGMENT_BY_ID")
        var Intent.openFragmentByName  : String? by intentStringOpt("OPEN_FRAGMENT_BY_NAME")
        var Intent.openFragment  : String? by intentStringOpt("OPEN_THIS_FRAGMENT")
        var Intent.notificationArticleId : String? by intentStringOpt()
        var Intent.notificationTagId     : String? by intentStringOpt()
        var Intent.ref                   : String? by intentStringOpt()
        var Intent.deepLink              : Intent? by intentParcelableOpt()

        fun createIntentTemplate(context: Context, settings: Settings): Intent {
            // A tablet device, or a phone with rotatePhoneActivities set, gets the tablet
            // activity. Every other case gets the portrait one.
            val activityClass =
                    if (context.deviceType == DeviceType.TABLET || settings.rotatePhoneActivities)
                        LaunchActivityTablet::class.java
                    else
                        LaunchActivityPortrait::class.java

            return Intent(context, activityClass)
        }

        fun createIntentTemplateNewTask(context: Context, settings: Settings) =
                createIntentTemplate(context, settings).apply {
                    // NEW_TASK with CLEAR_TASK starts the launch activity as the root of a fresh
                    // task and drops whatever was in the old task, so the stack rebuilt in
                    // onCreate is the only one left.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                }

        /**
         * Both the article id and the ref are read back by launchActivityStack. The ref chooses
         * the article source.
         */
        fun createIntent(context: Context, settings: Settings, articleId: String?, ref: String?) =
                createIntentTemplateNewTask(context, settings).apply {
                    notificationArticleId = articleId
                    this.ref = ref
                }

        fun createIntentByTag(context: Context, settings: Settings, tagId: String?) =
                createIntentTemplateNewTask(context, settings).apply {
                    notificationTagId = tagId
                }

        fun createIntentByDeepLink(context: Context, settings: Settings, intent: Intent) =
                createIntentTemplateNewTask(context, settings).apply {
                    // The whole incoming intent is kept as an extra and later becomes the last,
                    // topmost entry of the started stack.
                    deepLink = intent
                }
    }

    /**
     * Dependencies are resolved lazily through Koin on first access, with synchronized
     * initialization.
     */
    private val launchAnalytics: Analytics by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    private val componentProvider: ComponentProvider by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    private val unpersistedSettings: UnpersistedSettings by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    private val dialogProvider: DialogProvider by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    val launch: Launch by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    val buildComponentProvider: BuildConfigProvider by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    private val remoteConfigComponent: Observable<RemoteConfig> by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    private val urlUtils: UrlUtils by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    /**
     * The view model holds the waiting flag, the pending subscriptions and the creation time used
     * by the timeout helpers.
     */
    val viewModel: LaunchViewModel by lazy { ViewModelProvider(this).get(LaunchViewModel::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The androidx splash screen has to be installed before super.onCreate.
        installSplashScreen()
        super.onCreate(savedInstanceState)
        // Remote config is read once, at creation. A later change does not affect this launch.
        val urlMappings = remoteConfigComponent.value.urlToDeeplinkMappings
        val deeplink = getDeeplinkForUrl(intent?.dataString, urlMappings)
        if (deeplink != null) {
            val finalUrl = urlUtils.getUrl(deeplink)
            // The deep link is written onto this activity's own intent, so launchActivityStack
            // appends it like a deep link passed in by createIntentByDeepLink.
            intent?.deepLink = getDeeplinkIntent(finalUrl)
            logger.debug { "adding deep link intent to activity stack ${intent?.deepLink}" }
        }
        // The steps run in sequence. Each call below returns only after its dialog, fragment or
        // task has finished, so the stack is never started while user input is still pending.
        viewModel.viewModelScope.launch(Dispatchers.Main) {
            selectBackendFlavor()
            errorReportsConsent(this@AbstractLaunchActivity, settings, dialogProvider)
            // The handler routes first-use steps to fueStepImpl. It runs timed tasks with a limit
            // shortened by the time already spent since the view model was created.
            launch.runInSplashScreen(
                this@AbstractLaunchActivity,
                this,
                object : Launch.Handler {
                    override suspend fun fueStep(fueStep: FueStep, onlyFirstLaunch: Boolean) {
                        fueStepImpl(fueStep, onlyFirstLaunch)
                    }

                    // A task that times out or fails yields null, as withTimeoutAndAnalytics returns it.
                    @Suppress("UNCHECKED_CAST")
                    override suspend fun <T> withTimeout(
                        timeout: Duration,
                        id: String,
                        block: suspend CoroutineScope.() -> T
                    ): T = withTimeoutAndAnalytics(launchAnalytics, timeout.toRelativeMs(), id, block) as T
                }
            )

            // The counter is raised only after runInSplashScreen. During it, fueStepImpl still
            // sees a launchCount of 0 on the very first launch.
            incLaunchCount(settings)
            setTimeOfFirstLaunch(settings)

            val locationPermissionGranted = locationPermission.isGranted()
            // If the OS does not grant location access, the app setting is forced off so the two
            // stay consistent.
            if (!locationPermissionGranted) {
                logger.debug { "Location permission denied at OS level" }
                settings.isLocationEnabled = false
            }

            // if this activity was launched here from a notification, cancel the notification
            intent?.notificationId?.let {
                @Suppress("DEPRECATION")
                notificationManager.cancel(it)
            }

            logger.debug { "launching activity stack" }

            // Intents are added in list order. TaskStackBuilder starts them as one back stack,
            // with the last intent on top and visible.
            var taskStackBuilder = TaskStackBuilder.create(this@AbstractLaunchActivity)
            taskStackBuilder = launchActivityStack().fold(taskStackBuilder) { builder, activity ->
                builder.addNextIntent(activity)
            }

            taskStackBuilder.startActivities()

            // A dialog or first-use fragment sets waitingUserInput. Startup duration is reported
            // only when neither was shown, so user think-time never inflates it.
            if (!viewModel.waitingUserInput) {
                reportStartupDuration(launchAnalytics, unpersistedSettings)
            }

            Engine.send(AppEvent(AppEvent.AppEventType.Launch), false)
            // Finishing removes the splash activity, so Back from the started screens does not
            // return here.
            finish()
        }
    }

    /**
     * The front screen always comes first. An article, a tag and a deep link follow only when the
     * intent carries them, and listOfNotNull drops the rest. For example, an intent with only an
     * article id yields [front, article].
     */
    fun launchActivityStack(): List<Intent> {
        val front = componentProvider.createFrontActivityIntent(
            context = this,
            openFragmentById = intent?.openFragmentById,
            openFragmentByName = intent?.openFragmentByName,
            openFragment = intent?.openFragment
        )
        val article = intent?.let { launchIntent ->
            launchIntent.notificationArticleId?.let { articleId ->
                logger.info("Start ArticleActivity from intent")
                componentProvider.createArticleActivityIntent(
                    context = this,
                    articleId = articleId,
                    source = when (launchIntent.ref) {
                        ActionRef.getInstance(ActionRef.StandardActionRef.Notif).value -> ArticleSource.Builder.NOTIFICATION.build()
                        ActionRef.getInstance(ActionRef.StandardActionRef.Widget).value -> ArticleSource.Builder.WIDGET.build()
                        else -> ArticleSource.Builder.OTHER().build()
                    },
                    share = launchIntent.notificationShare
                )
            }
        }
        val tag = intent?.notificationTagId?.let {
            componentProvider.createTagActivityIntent(this, it)
        }

        return listOfNotNull(
            front,
            article,
            tag,
            intent?.deepLink
        )
    }

    /**
     * Asks for consent only when the previous app instance crashed and the user has not been asked
     * yet. Otherwise it resumes at once without waiting.
     */
    suspend fun errorReportsConsent(
        context: Context,
        settings: Settings,
        dialogProvider: DialogProvider
    ) = suspendCoroutine<Unit> { cont ->
        if (settings.previousAppInstanceCrashed && !settings.hasUserBeenAskedForErrorReportsConsent) {
            viewModel.waitingUserInput = true
            dialogProvider.defaultDialog(context, createErrorReportsConsentDialogConfiguration(settings)) { it.show() }
            // The lambda runs with the current value and on each change, and its result is the
            // value itself. The coroutine is resumed only once, when the asked flag turns true.
            viewModel.errorReportsConsentCompletedSubscription = settings
                .hasUserBeenAskedForErrorReportsConsentObservable
                .runAndOnChangeUntilTrue { isTrue ->
                    if (isTrue) {
                        cont.resume(Unit)
                        viewModel.errorReportsConsentCompletedSubscription?.close()
                        viewModel.errorReportsConsentCompletedSubscription = null
                    }
                    isTrue
                }
        } else {
            cont.resume(Unit)
        }
    }

    /**
     * Suspends until the given first-use step is done, showing its fragment when it is not.
     */
    suspend fun fueStepImpl(fueStep: FueStep, onlyFirstLaunch: Boolean) =
        suspendCoroutine<Unit> { cont ->
            val isDoneObservable = fueStep.isDoneObservable(this)

            // On a later launch, an unfinished step limited to the first launch gets setToCurrent.
            // For example, with launchCount 3 it is not shown as a fragment here if that call
            // marks it done.
            if (onlyFirstLaunch && settings.launchCount > 0 && !isDoneObservable.value) {
                fueStep.setToCurrent(this)
            }

            // The value is read again because setToCurrent may have changed it.
            val isDone = isDoneObservable.value
            when {
                !isDone -> {
                    viewModel.waitingUserInput = true
                    val fragment = fueStep.fragment()
                    // commitAllowingStateLoss lets the fragment be shown even if the activity
                    // state was already saved.
                    supportFragmentManager
                        .beginTransaction()
                        .setCustomAnimations(R.anim.launch_fue_fade_in, R.anim.launch_fue_hold)
                        .replace(R.id.root, fragment)
                        .commitAllowingStateLoss()
                    // Closing the subscription before resuming stops further callbacks, since a
                    // second resume of the same continuation would throw.
                    viewModel.fueStepCompletedSubscription = isDoneObservable.runAndOnChangeUntilTrue { isTrue ->
                        if (isTrue) {
                            viewModel.fueStepCompletedSubscription?.close()
                            viewModel.fueStepCompletedSubscription = null
                            cont.resume(Unit)
                        }
                        isTrue
                    }
                }
                isDone -> cont.resume(Unit)
            }
        }

    /**
     * Resumes at once when a flavor is already stored. A non-debug build stores the default
     * flavor. A debug build blocks on a non-cancellable chooser.
     */
    suspend fun selectBackendFlavor() {
        return suspendCoroutine { cont ->
            val backendFlavor = settings.backendFlavor
            when {
                backendFlavor != null -> cont.resume(Unit)
                !buildComponentProvider.buildType.debug -> {
                    settings.backendFlavor = defaultBackendFlavor
                    cont.resume(Unit)
                }
                else -> {
                    val backendFlavors = BackendFlavor.values()
                    alertDialogBuilder {
                        setCancelable(false)
                            .setTitle("Select Backend Flavor")
                            .setSingleChoiceItems(
                                backendFlavors.map { it.key }.toTypedArray(),
                                -1
                            ) { dialog, idx ->
                                settings.backendFlavor = backendFlavors[idx]
                                dialog.snapDismiss()
                                cont.resume(Unit)
                            }
                    }.snapShow()
                }
            }
        }
    }

    /**
     * Subtracts the time elapsed since the view model was created, with a floor of zero. For
     * example, a 5 s limit with 2 s elapsed gives 3 s, and with 7 s elapsed gives 0 s.
     */
    fun Duration.relativeToViewModel() =
        (this - viewModel.createdAt.elapsed).coerceAtLeast(0.seconds)

    fun Duration.toRelativeMs() =
        relativeToViewModel().toMilliseconds

    /**
     * Returns null when either the URL or the mapping list is null or empty.
     */
    fun getDeeplinkForUrl(
        url: String?,
        deeplinkMapping: List<RemoteConfig.DeeplinkMapping>?
    ) = if (url.isNullOrEmpty() || deeplinkMapping.isNullOrEmpty()) {
        null
    } else {
        // One trailing slash is stripped from both sides before comparing, so "a/b/" matches a
        // mapping for "a/b". The first match wins.
        deeplinkMapping.find { it.url.replace("/$".toRegex(), "") == url.replace("/$".toRegex(), "") }?.deeplink
    }

    /**
     * A plain VIEW intent, so whatever component handles the URI is opened at the top of the
     * stack.
     */
    fun getDeeplinkIntent(url: FinalUrl) = Intent(Intent.ACTION_VIEW, url.toUri())
}
