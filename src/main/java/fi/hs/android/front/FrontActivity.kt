/*
 * Runs the app's main front screen, with a bottom navigation bar and a side drawer built from
 * remote config, toolbar widgets that depend on the page, and one content area that shows one
 * page's fragment at a time. Remote-config observables feed initMenuAndContent, which picks a page
 * and calls switchFragment; that call either starts another activity or asks FrontFragmentHandler
 * to swap fragments, then stores selectedPage and runs onPageChange to refresh the toolbar,
 * tooltips and the personal intro. The selectedPage and currentThemeHolder observables are the
 * shared state: the first drives the logos and the top widget, and the second, set by fragment
 * lifecycle callbacks, drives theming and icon tint. Lifecycle methods also run update, consent,
 * token, ad and session-count checks. onDestroy stores a session expiry time that the next
 * onCreate compares with the clock.
 */
package fi.hs.android.front

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import com.microsoft.appcenter.AppCenter
import com.microsoft.appcenter.crashes.AbstractCrashesListener
import com.microsoft.appcenter.crashes.Crashes
import com.fenravo.android.FenravoApplication
import com.fenravo.android.cancelRunInUi
import com.fenravo.android.colorFromAttr
import com.fenravo.android.extensions.BackPressedHandler
import com.fenravo.android.extensions.context
import com.fenravo.android.extensions.disableChangeAnimation
import com.fenravo.android.extensions.getString
import com.fenravo.android.extensions.isFirstInstall
import com.fenravo.android.extensions.isNotNullOrEmpty
import com.fenravo.android.extensions.isNotTrue
import com.fenravo.android.extensions.isTrue
import com.fenravo.android.extensions.logd
import com.fenravo.android.extensions.visible
import com.fenravo.android.extensions.visibleIf
import com.fenravo.android.extensions.withTheme
import com.fenravo.android.function.Reader
import com.fenravo.android.identity
import com.fenravo.android.intentStringOpt
import com.fenravo.android.map
import com.fenravo.android.pass
import com.fenravo.android.runInUi
import com.fenravo.android.time.Timestamp
import com.fenravo.android.time.seconds
import fi.hs.android.bottomnavigation.BottomNavigationView
import fi.hs.android.common.DeviceType
import fi.hs.android.common.R.attr
import fi.hs.android.common.UnpersistedSettings
import fi.hs.android.common.UpdateManager
import fi.hs.android.common.api.Rating
import fi.hs.android.common.api.analytics.Analytics
import fi.hs.android.common.api.analytics.ArticleSource
import fi.hs.android.common.api.analytics.EventType
import fi.hs.android.common.api.auth.Safe
import fi.hs.android.common.api.auth.SafeLoginManager
import fi.hs.android.common.api.auth.SafeManager
import fi.hs.android.common.api.auth.SafeViewType
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.config.RemoteConfig.BottomMenu
import fi.hs.android.common.api.config.RemoteConfig.Page
import fi.hs.android.common.api.network.UrlUtils
import fi.hs.android.common.api.providers.AdProvider
import fi.hs.android.common.api.providers.AdProviderFactory
import fi.hs.android.common.api.providers.BuildConfigProvider
import fi.hs.android.common.api.providers.ComponentProvider
import fi.hs.android.common.api.providers.ConsentClient
import fi.hs.android.common.api.providers.ConsentProvider
import fi.hs.android.common.api.providers.DialogProvider
import fi.hs.android.common.api.providers.Tooltip
import fi.hs.android.common.api.providers.WeatherProvider
import fi.hs.android.common.api.settings.Settings
import fi.hs.android.common.api.settings.Settings.PersonalizedFrontPageFUE
import fi.hs.android.common.api.settings.Settings.PersonalizedFrontPageMode
import fi.hs.android.common.assertExhaustive
import fi.hs.android.common.databinding.SnapBindActivity
import fi.hs.android.common.fragments.Loadable
import fi.hs.android.common.fragments.SnapFragment
import fi.hs.android.common.fragments.ThemeHolder
import fi.hs.android.common.deviceType
import fi.hs.android.common.ui.FragmentHandler
import fi.hs.android.common.utils.BoaLinkHandling
import fi.hs.android.common.webview.GenericWebViewActivity
import fi.hs.android.front.databinding.FrontActivityBinding
import fi.hs.android.front.databinding.FrontToolbarTextLinkBinding
import fi.hs.android.fronttopcenterwidget.FrontTopCenterWidgetData
import fi.hs.android.onboarding.fragments.OnboardingPersonalizationStep
import fi.hs.android.weather.databinding.WeatherViewBinding
import info.ljungqvist.yaol.MutableObservable
import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.android.closeOnDestroy
import info.ljungqvist.yaol.android.observableField
import info.ljungqvist.yaol.android.onChangeUntilTrueOnMain
import info.ljungqvist.yaol.android.primitive
import info.ljungqvist.yaol.android.runAndOnChangeOnMain
import info.ljungqvist.yaol.lazyWrapper
import info.ljungqvist.yaol.mutableObservable
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import fi.hs.android.front.setEnabled as setAppBarEnabled

open class FrontActivity : SnapBindActivity<FrontActivityBinding>(), UpdateManager.AppUpdateListener {

    /**
     * Holds the keys and marker values for intent extras and saved state, plus factory methods
     * that choose the activity class and fill in which page to open.
     */
    companion object {
        /**
         * Bundle key for the selected page id, written in onSaveInstanceState and read back by
         * getPageFromBundle.
         */
        private const val OPEN_FRAGMENT_BY_URL = "OPEN_FRAGMENT_BY_URL"
        /**
         * Marker values stored in the openFragment extra by the enum-based createIntent and
         * matched in getPageFromIntent.
         */
        private const val LIBRARY_OPEN = "LIBRARY_OPEN"
        private const val PAPERS_OPEN = "PAPERS_OPEN"

        /**
         * On read, the mapping turns a blank extra into null, so lookup falls through to the next
         * source in getPageFromIntent. On write, the value is passed through unchanged by
         * identity.
         */
        var Intent.openFragmentById: String? by intentStringOpt().map({ it?.takeUnless(String::isBlank) }, identity())
        var Intent.openFragmentByName: String? by intentStringOpt().map({ it?.takeUnless(String::isBlank) }, identity())
        var Intent.openFragment: String? by intentStringOpt().map({ it?.takeUnless(String::isBlank) }, identity())

        fun createIntent(
            context: Context,
            settings: Settings
        ): Intent {
            // Tablets, or phones with rotatePhoneActivities set, get FrontActivity. Other phones
            // get FrontActivityPortrait.
            return Intent(context, if (context.deviceType == DeviceType.TABLET || settings.rotatePhoneActivities) FrontActivity::class.java else FrontActivityPortrait::class.java)
        }
        fun createIntent(
            context: Context,
            settings: Settings,
            openFragmentById: String?,
            openFragmentByName: String?,
            openFragment: String?
        ): Intent {
            // Any of the three may be null. getPageFromIntent tries the id first, then the name,
            // then the openFragment marker.
            return createIntent(context, settings).apply {
                this.openFragmentById = openFragmentById
                this.openFragmentByName = openFragmentByName
                this.openFragment = openFragment
            }
        }
        fun createIntentByName(
            context: Context,
            settings: Settings,
            byName: String?
        ): Intent {
            return createIntent(context, settings).apply {
                openFragmentByName = byName
            }
        }
        fun createIntentById(
            context: Context,
            settings: Settings,
            byId: String?
        ): Intent {
            return createIntent(context, settings).apply {
                openFragmentById = byId
            }
        }
        fun createIntent(
            context: Context,
            settings: Settings,
            openFragment: ComponentProvider.FrontActivityFragment
        ): Intent {
            return createIntent(context, settings).apply {
                // The when covers every FrontActivityFragment value, so a new enum value won't
                // compile until it is mapped to a marker here and matched in getPageFromIntent.
                this.openFragment = when (openFragment) {
                    ComponentProvider.FrontActivityFragment.PAPERS -> PAPERS_OPEN
                    ComponentProvider.FrontActivityFragment.LIBRARY -> LIBRARY_OPEN
                }
            }
        }
    }

    override val inflater: (LayoutInflater, ViewGroup?, Boolean) -> FrontActivityBinding = FrontActivityBinding::inflate
    /**
     * Holds the provider from the latest cover-ad load. It is resumed in onResume, paused in
     * onPause and destroyed in onDestroy, and it is replaced every time a foreground cover-ad
     * config is emitted.
     */
    internal var adProviderRef: AdProvider? = null
    /**
     * Assigned from consentProvider.checkConsents in onResume, unless that resume follows a
     * cancelled consent activity.
     */
    var consentClient: ConsentClient? = null
        private set
    @Suppress("LateinitUsage")
    private lateinit var fragmentHandler: FragmentHandler<Page>
    /**
     * Set by onActivityResult for the consent request code and read by the startTimer coroutine.
     * Its internal visibility also lets other code in the module set it.
     */
    internal var isConsentActivityLaunched = false
    /**
     * When true, the next onResume skips checkConsents once and resets the flag, so a cancelled
     * consent screen doesn't reopen right away.
     */
    private var isReturningFromConsent = false
    val adProviderFactory: AdProviderFactory by inject()
    private val analytics: Analytics by inject()
    val buildConfigProvider: BuildConfigProvider by inject()
    val componentProvider: ComponentProvider by inject()
    private val consentProvider: ConsentProvider by inject()
    private val dialogProvider: DialogProvider by inject()
    private val safeLoginManager: SafeLoginManager by inject()
    val safeManager: SafeManager by inject()

    val rating: Rating by inject()

    internal val remoteConfigComponent: Observable<RemoteConfig> by inject()
    private val safe: Safe by inject()

    private val unpersistedSettings: UnpersistedSettings by inject()
    val urlUtils: UrlUtils by inject()
    val weatherProvider: WeatherProvider by inject()
    internal val updateManager: UpdateManager by inject()
    /**
     * Runs the consent timer on the IO dispatcher. It is cancelled in onDestroy, so a pending
     * delay ends with the activity.
     */
    private val timerScope = CoroutineScope(Dispatchers.IO)
    /**
     * Seconds passed to startTimer on each onResume that runs the consent check.
     */
    private val timeoutSec = 60
    val consentListener by lazy { FrontActivityConsentListener(this) }
    /**
     * Plain-value view of remoteConfigComponent, used wherever the code needs the config at the
     * time of the call rather than as a stream.
     */
    private val remoteConfig: RemoteConfig by lazyWrapper { remoteConfigComponent }

    val sideMenuView: DrawerLayout by lazy { binding.drawerLayout }
    val toolbarItemContainer: ViewGroup by lazy { binding.toolbarItemContainer }
    /**
     * Built lazily with callbacks into this activity for menu, login and settings clicks. The safe
     * cast passes null when the application is not a FenravoApplication. It is detached in
     * onDestroy.
     */
    val sideMenuSegment: SideMenuSegment by lazy {
        SideMenuSegment(
            application as? FenravoApplication,
            safe,
            remoteConfigComponent,
            this::onMenuClick,
            this::onLoginClick,
            this::onSettingsClick
        )
    }
    /**
     * Inflated once and not attached. showWeatherGoodies adds its root after updateToolbarWidget
     * has cleared the container, so the same view can be added again each time. A click opens
     * FAKE_PAGE_WEATHER through switchFragment.
     */
    val weatherViewBinding: WeatherViewBinding by lazy {
        WeatherViewBinding.inflate(layoutInflater, toolbarItemContainer, false).apply {
            clickListener = View.OnClickListener { switchFragment(FAKE_PAGE_WEATHER) }
        }
    }

    /**
     * Stays null until the first fragment switch succeeds. selectedPage delegates to it, so each
     * assignment notifies the logo, the top-widget and logging observers set up in onCreate.
     */
    val selectedPageObservable: MutableObservable<Page?> = mutableObservable(null)
    var selectedPage: Page? by selectedPageObservable

    /**
     * Request codes compared in onActivityResult. The update code is also passed to updateManager
     * in onCreate and onResume.
     */
    private val APP_UPDATE_REQUEST_CODE = 1464
    internal val APP_CONSENT_REQUEST_CODE = 1468
    /**
     * Each remote-config section is exposed both as an observable and, through lazyWrapper, as a
     * plain current value.
     */
    val bottomMenuObservable: Observable<BottomMenu> by lazy { remoteConfigComponent.map { it.bottomMenu } }
    val bottomMenu: BottomMenu by lazyWrapper { bottomMenuObservable }
    val pagesObservable: Observable<RemoteConfig.Pages> by lazy { remoteConfigComponent.map { it.pages } }
    val pages: RemoteConfig.Pages by lazyWrapper { pagesObservable }

    val iconsObservable: Observable<RemoteConfig.Icons> by lazy { remoteConfigComponent.map { it.icons } }
    val icons: RemoteConfig.Icons by lazyWrapper { iconsObservable }
    /**
     * Maps the config to a function that builds the trailing "show more" navigation item.
     * initBottomMenu appends that item after the page items, and the LandingPage tooltip looks it
     * up by title.
     */
    val showMoreItemGetterObservable: Observable<() -> BottomNavigationView.Item> by lazy {
        remoteConfigComponent.map(ShowMoreItemGetterFactory(this))
    }
    val showMoreItemGetter: () -> BottomNavigationView.Item by showMoreItemGetterObservable
    /**
     * Set by the fragment lifecycle callbacks to the started fragment that implements ThemeHolder,
     * and cleared when that fragment stops.
     */
    val currentThemeHolderObservable: MutableObservable<ThemeHolder?> = mutableObservable(null)
    var currentThemeHolder: ThemeHolder? by currentThemeHolderObservable

    /**
     * The activity theme follows the current ThemeHolder through FrontActivityThemeObservable.
     * onCreate re-tints the toolbar whenever this changes.
     */
    override val themeObservable: Observable<Int?> = currentThemeHolderObservable.flatMapNullable(FrontActivityThemeObservable)

    /**
     * Posted with PERSONAL_INTRO_DELAY by showPersonalIntro. When it runs, it checks again that
     * the selected page is still a PERSONAL feed, so leaving the page before the delay ends
     * launches nothing.
     */
    private val introDelayRunnable: Runnable = Runnable {
        selectedPage?.takeIf { it.isFeed(Page.FeedType.PERSONAL) }
            ?.let {
                startActivity(componentProvider.createPersonalInterestsActivity(this))
            }
    }

    /**
     * Resolves the header tint attribute against a context wrapped in the current theme, or the
     * plain binding context when no theme is set. Icons created later then match the fragment's
     * theme.
     */
    private val toolbarIconColor: Int
        get() {
            val context = themeObservable.value?.let { binding.context.withTheme(it) } ?: binding.context
            return context.colorFromAttr(attr.snap_color_header_tint)
        }

    /**
     * Uses an inflater wrapped in the current theme, when there is one, and attaches the link
     * straight into the toolbar container.
     */
    fun showArchiveGoodies() {
        FrontToolbarTextLinkBinding
            .inflate(themeObservable.value?.let { layoutInflater.withTheme(it) } ?: layoutInflater, toolbarItemContainer, true)
            .apply {
                text = getString(R.string.generic_archive_label)
                onClick = View.OnClickListener { onArchiveClick() }
            }
    }

    fun showStockMarketGoodies() {
        FrontToolbarTextLinkBinding
            .inflate(themeObservable.value?.let { layoutInflater.withTheme(it) } ?: layoutInflater, toolbarItemContainer, true)
            .apply {
                text = getString(R.string.front_top_bar_widget_stock_markets)
                onClick = View.OnClickListener { onStockMarketClick() }
            }
    }

    /**
     * Resolution order is: the landing page id from settings or, if that is null, the remote
     * default id, looked up in pages; then the first configured page; then the first FRONT_PAGE
     * feed. Example: no id in settings and a remote default id that is not among the pages gives
     * null from pageById, so the first entry of remoteConfig.pages is used.
     */
    val selectedLandingPage: Page
        get() = (settings.selectedLandingPage ?: remoteConfig.defaultLandingPageId)?.let(pages::pageById)
            ?: remoteConfig.pages.firstOrNull()
            ?: pages.feedPages(Page.FeedType.FRONT_PAGE).first()
            ?: throw RuntimeException("Remote config pages configuration does not contain any page suitable for landing page")

    /**
     * The Snackbar is built inside runOnUiThread, so it is created on the main thread whichever
     * thread calls this listener.
     */
    override fun downloadStarted() {
        runOnUiThread {
            Snackbar.make(binding.root, R.string.update_download_started, Snackbar.LENGTH_LONG).apply {
                setAction(R.string.ok) { dismiss() }
            }.show()
        }
    }

    /**
     * The Snackbar stays until the user acts. Its restart action hands control back to
     * updateManager.completeUpdate.
     */
    override fun updateDownloaded(updateManager: UpdateManager) {
        logger.debug { "Update downloaded" }
        runOnUiThread {
            Snackbar.make(binding.root, R.string.update_downloaded, Snackbar.LENGTH_INDEFINITE).apply {
                setAction(R.string.restart) { updateManager.completeUpdate() }
            }.show()
        }
    }

    /**
     * Update results are only logged. For consent, a cancel sets the one-shot skip for the next
     * onResume, and any other result marks the consent activity as launched, which quiets the
     * timer.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == APP_UPDATE_REQUEST_CODE) {
            if (resultCode != RESULT_OK && resultCode != RESULT_CANCELED) {
                logger.debug { "Update flow failed, result code: $resultCode" }
            }
            if (resultCode == RESULT_CANCELED) {
                logger.debug { "Update flow cancelled" }
            }
        } else if (requestCode == APP_CONSENT_REQUEST_CODE) {
            logger.debug { "Returned from consent activity" }
            if (resultCode == RESULT_CANCELED) {
                logger.debug { "Consent activity cancelled" }
                isReturningFromConsent = true
                isConsentActivityLaunched = false
            } else {
                isConsentActivityLaunched = true
                isReturningFromConsent = false
            }
        }
    }

    /**
     * Converts seconds to milliseconds (60 becomes 60000 ms). After the delay, it logs an expiry
     * only if no consent result has set isConsentActivityLaunched. Logging is its only effect.
     */
    fun startTimer(delaySec: Int) {
        logger.debug { "Starting consent timer" }
        timerScope.launch {
            delay(delaySec * 1000L)
            if (!isConsentActivityLaunched) {
                logger.debug { "Consent timer expired" }
            }
        }
    }

    fun createShowMoreNavigationItem(iconUrl: String, activeIconUrl: String?): BottomNavigationView.Item =
        BottomNavigationView.Item(getString(R.string.front_menu_show_more_button_label), iconUrl, activeIconUrl, false)

    /**
     * Looks only in contentLayout. Library pages go into libraryLayout through
     * FrontFragmentHandler.getLayoutId, so they are never returned here.
     */
    private val currentFragment: Fragment?
        get() = supportFragmentManager.findFragmentById(R.id.contentLayout)

    fun initAppCenter() {
        // The listener is registered before AppCenter.start. Returning true makes Crashes hold
        // crash reports until the user answers the dialog shown here.
        Crashes.setListener(object : AbstractCrashesListener() {
            override fun shouldAwaitUserConfirmation(): Boolean {
                dialogProvider.defaultDialog(
                    this@FrontActivity,
                    appCenterConsentDialogConfiguration
                ) { dialog ->
                    // The dialog's buttons report the user's choice.
                    dialog.show()
                }
                return true
            }
        })
        AppCenter.start(application, buildConfigProvider.appCenterAppId, Crashes::class.java)
    }

    fun openEolArticle(articleUrl: String?) {
        // Null or empty URLs are ignored. If neither the deep-link parser nor the URL parser
        // yields an article id, no activity is started.
        if (!articleUrl.isNullOrEmpty()) {
            // url might be in format from article deep link or just some webview link from remoteConfig
            (BoaLinkHandling.getArticleIdFromDeepLink(articleUrl)
                ?: BoaLinkHandling.getArticleIdFromUrl(articleUrl))
                ?.also {
                    startActivity(
                        componentProvider.createArticleActivityIntent(
                            this,
                            it,
                            ArticleSource.Builder.OTHER().build(),
                            listOf(),
                            false
                        )
                    )
                }
        }
    }

    @Suppress("LongMethod")
    override fun onCreate(savedInstanceState: Bundle?) {
        updateManager.checkForUpdate(this, this, APP_UPDATE_REQUEST_CODE)

        if (remoteConfig.appCenterEnabled) {
            initAppCenter()
        }
        if (remoteConfig.eolEnabled) {
            openEolArticle(remoteConfig.eolArticleUrl)
        }
        // The false flag limits the callbacks to fragments added directly to
        // supportFragmentManager, not their child fragments.
        supportFragmentManager.registerFragmentLifecycleCallbacks(
            object : FragmentManager.FragmentLifecycleCallbacks() {
                override fun onFragmentStarted(
                    fm: FragmentManager,
                    f: Fragment
                ) {
                    (f as? ThemeHolder)?.let { themeHolder ->
                        currentThemeHolder = themeHolder
                    }
                    super.onFragmentStarted(fm, f)
                }
                override fun onFragmentStopped(
                    fm: FragmentManager,
                    f: Fragment
                ) {
                    super.onFragmentStopped(fm, f)
                    // Clears the holder only if it still points at the stopping fragment. When B
                    // starts before A stops, A's stop then leaves B as the theme holder.
                    if (currentThemeHolder == f) {
                        currentThemeHolder = null
                    }
                }
            },
            false
        )
        // Icons tinted at creation keep their old color, so a theme change re-tints the logos and
        // also rebuilds the toolbar widget for the current page.
        themeObservable.runAndOnChangeOnMain { theme ->
            binding.bottomNavigation.theme = theme
            binding.toolbarApplogo.setColorFilter(toolbarIconColor, PorterDuff.Mode.SRC_IN)
            binding.toolbarApplogoLong.setColorFilter(toolbarIconColor, PorterDuff.Mode.SRC_IN)
            binding.frontTopCenterWidget.toolbarNytLogo.setColorFilter(toolbarIconColor, PorterDuff.Mode.SRC_IN)
            binding.frontTopCenterWidget.toolbarVisioLogo.setColorFilter(toolbarIconColor, PorterDuff.Mode.SRC_IN)
            binding.frontTopCenterWidget.toolbarPremiumLogo.setColorFilter(toolbarIconColor, PorterDuff.Mode.SRC_IN)
            selectedPage?.let { updateToolbarWidget(it) }
        }.closeOnDestroy(this)
        statusBarColorObservable.runAndOnChangeOnMain {
            binding.toolbar.background = ColorDrawable(it)
        }.closeOnDestroy(this)
        // The tag saved in onSaveInstanceState lets the handler find the fragment that was showing
        // before the activity was recreated.
        fragmentHandler = FrontFragmentHandler(
            componentProvider,
            supportFragmentManager,
            savedInstanceState?.getString("currentTag")
        )
        window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)
        super.onCreate(savedInstanceState)
        selectedPageObservable.runAndOnChange { page -> logger.debug { "Selected page: ${page?.id}" } }.closeOnDestroy(this)
        // The long logo shows only when the resource flag is set and the selected page's id is
        // exactly "front_page". With no page selected, it stays hidden.
        binding.showLongToolbarLogo = selectedPageObservable.map {
            resources.getBoolean(R.bool.use_long_toolbar_logo_on_front_page) && it?.id == "front_page"
        }.primitive()
        binding.showShortToolbarLogo = resources.getBoolean(R.bool.use_short_toolbar_logo)
        // The widget's type comes from joining the selected page with the remote shouldBeShown
        // flag through TopCenterWidgetTypeResolver. Its label comes from PageNameProvider.
        binding.subscribeButtonData = FrontTopCenterWidgetData.create(
            componentProvider,
            analytics,
            remoteConfigComponent,
            dialogProvider,
            safeLoginManager,
            selectedPageObservable.join(FrontTopCenterWidgetData.shouldBeShown(remoteConfigComponent, safe), TopCenterWidgetTypeResolver),
            selectedPageObservable.map(PageNameProvider)
        )
        binding.right.menuList.apply {
            supportActionBar?.run {
                setDisplayHomeAsUpEnabled(false)
                setHomeButtonEnabled(false)
                // The error log fires only when there is no support action bar, in which case the
                // home-button and title settings are skipped.
                title = null
            } ?: logger.error { "Why is there no supportActionBar?" }
            adapter = sideMenuSegment.adapter()
            disableChangeAnimation()
            layoutManager = LinearLayoutManager(applicationContext)
        }

        // The bar shows only when the library fragment is not visible and the bottom-navigation
        // flag is on. For example, an open library hides it regardless of the other flag.
        unpersistedSettings.libraryFragmentVisibilityObservable
            .join(unpersistedSettings.frontPageBottomNaviVisibilityObservable) { libraryVisible, bottomNaviVisible ->
                !libraryVisible && bottomNaviVisible
            }
            .runAndOnChangeOnMain { visible ->
                binding.bottomNavigation.visibleIf { visible }
            }.closeOnDestroy(this)

        // bottomMenuSelectionListener builds a new listener on each access. It is read once here.
        binding.bottomNavigation.setSelectionListener(bottomMenuSelectionListener)

        // Runs now and on each new bottom menu. Once a page is selected, later runs look up the
        // same page id in the new pages, so a config refresh keeps the user's page.
        bottomMenuObservable.runAndOnChangeOnMain {
            initMenuAndContent(it, icons, pages, savedInstanceState)
        }.closeOnDestroy(this)

        // While the end drawer is open, the trailing show-more item is marked activated. Closing
        // the drawer clears that and collapses the side-menu segment.
        sideMenuView.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerStateChanged(newState: Int) {}
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}
            override fun onDrawerClosed(drawerView: View) {
                setMenuItemActivated(false)
                sideMenuSegment.collapse()
            }
            override fun onDrawerOpened(drawerView: View) {
                setMenuItemActivated(true)
            }
            private fun setMenuItemActivated(isActivated: Boolean) {
                with(binding.bottomNavigation) {
                    // An empty navigation bar gives null here, so no item is touched.
                    val lastItemIndex = if (getSize() > 0) getSize() - 1 else null
                    lastItemIndex?.apply {
                        getItem(this).isActivated = isActivated
                    }
                }
            }
        })
        // Listens until the lambda returns true, which happens on the first profile change while a
        // PERSONAL feed is selected. With no page selected, it returns false and keeps listening.
        safe.userProfileObservable.onChangeUntilTrueOnMain {
            selectedPage?.let { page ->
                page.isFeed(Page.FeedType.PERSONAL).also { isPersonal ->
                    if (isPersonal) {
                        enqueueTooltip(Tooltip.NewsSavedArticles)
                        showPersonalInterestsGoodies()
                    }
                }
            } ?: false
        }.closeOnDestroy(this)
        // Rebuilds the toolbar widget when the location setting changes, so the weather widget
        // appears or refreshes.
        settings.isLocationEnabledObservable.onChange {
            selectedPage?.let { updateToolbarWidget(it) }
        }.closeOnDestroy(this)
        // Shows the landing-page tooltip on the first change of the chosen landing page, then
        // stops listening by returning true.
        settings.selectedLandingPageObservable.onChangeUntilTrueOnMain {
            enqueueTooltip(Tooltip.LandingPage)
            true
        }.closeOnDestroy(this)
        // Binds the weather view to the forecast. With no forecast, the icon resource is 0 and the
        // view is hidden. Otherwise the temperature is formatted with the weather_temperature
        // string.
        runInUi {
            weatherViewBinding.temperature = weatherProvider.weatherForecast
                .map { forecast -> forecast?.let { getString(R.string.weather_temperature, it.temperature) } }
                .observableField()
            weatherViewBinding.location = weatherProvider.weatherForecast
                .map { it?.cityName }
                .observableField()
            weatherViewBinding.imageResId = weatherProvider.weatherForecast
                .map { forecast -> forecast?.let { weatherProvider.symbolDrawableResId(it.weatherSymbol) } ?: 0 }
                .primitive()
            weatherViewBinding.visible = weatherProvider.weatherForecast
                .map { it != null }
                .primitive()
        }
        // Enqueues the weather tooltip the first time a non-null forecast arrives, then stops
        // listening.
        weatherProvider.weatherForecast.onChangeUntilTrueOnMain {
            if (it != null) {
                enqueueTooltip(Tooltip.Weather)
                true
            } else {
                false
            }
        }.closeOnDestroy(this)
        // Cover ads are skipped on the first launch. The join emits the cover-ad config only while
        // the app is in the foreground, so each return to the foreground with a configured ad
        // creates and loads a new provider.
        if (settings.launchCount > 1) {
            unpersistedSettings.inForegroundObservable
                .join(remoteConfigComponent.map { it.ads.coverAd }) { inForeground, config ->
                    if (inForeground) config else null
                }
                .runAndOnChangeOnMain {
                    // Load InterstitialCoverAd
                    it?.let { coverAdConfig ->
                        adProviderFactory.createAdProvider().let { provider ->
                            adProviderRef = provider
                            provider.getAppNexusAdProviderLoader(this@FrontActivity).let { loader ->
                                loader.getInterstitialView(coverAdConfig, resources.getString(R.string.appnexus_interstitial_default))
                                loader.load()
                                // Schedule deletion when coverAd becomes useless
                                runInUi(
                                    remoteConfig.ads.coverAd?.autoCloseDelay
                                        ?.plus(5.seconds) ?: 60.seconds
                                ) {
                                    provider.destroy()
                                    currentFragment
                                        ?.childFragmentManager
                                        ?.executePendingTransactions()
                                }
                            }
                        }
                    }
                }.closeOnDestroy(this)
        }
        // Resolved only once: CAN_SHOW on a first install, otherwise CANNOT_SHOW. Later code only
        // reads it.
        if (settings.canShowPersonalizationFUE == PersonalizedFrontPageFUE.NOT_SET)
            settings.canShowPersonalizationFUE = if (isFirstInstall) PersonalizedFrontPageFUE.CAN_SHOW else PersonalizedFrontPageFUE.CANNOT_SHOW
        // The expiry comes from onDestroy, and -1 means none was stored or the activity was
        // recreated for a configuration change. Example: destroyed at time T with a 30-minute feed
        // timeout, the expiry is T plus 30 minutes, and reopening 40 minutes later counts a new
        // session.
        val lastTimeStamp = getSharedPreferences("userSessionPersistance", Context.MODE_PRIVATE)
            .getLong("frontActivityUserSessionExpiryTime", -1L)
        if (lastTimeStamp > 0L && lastTimeStamp < System.currentTimeMillis()) {
            incUserSessionsCount(settings)
            conditionallyShowPersonalizationFUE()
        }
    }

    val bottomNavigationTooltipView: View?
        get() {
            // Position of the selected page in the bottom menu, or -1 when it isn't there. The
            // range check then returns null for -1 or for an index past the items actually shown.
            val bottomNavIndex = bottomMenu.pages.indexOfFirst { page -> page.id == selectedPage?.id }
            return bottomNavIndex.takeIf { it in 0 until binding.bottomNavigation.getSize() }?.let { index ->
                binding.bottomNavigation.getItem(index)
            }
        }

    /**
     * Page resolution order is: the current page re-read from the new pages, then the saved
     * bundle, then the launch intent, then the landing page. force is true so the fragment is
     * applied even when the page id hasn't changed.
     */
    fun initMenuAndContent(menu: BottomMenu, icons: RemoteConfig.Icons, pages: RemoteConfig.Pages, savedInstanceState: Bundle?) {
        initBottomMenu(menu, icons)
        switchFragment(
            (
                selectedPage?.let { pages.pageById(it.id) }
                    ?: getPageFromBundle(savedInstanceState)
                    ?: getPageFromIntent(intent).use(pages)
                    ?: selectedLandingPage
                ).logd(logger) { "initMenuAndContent page.id: ${it.id} currentTag: ${fragmentHandler.currentTag}" },
            true
        )
    }

    override fun onResume() {
        super.onResume()
        adProviderRef?.resume()
        updateManager.checkForPendingUpdate(this, APP_UPDATE_REQUEST_CODE)
        // Posts the drawer invalidate to the UI queue instead of running it during onResume.
        runInUi(sideMenuView::invalidate)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING or WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)

        val notificationsOnboardingTimestamp = settings.notificationsOnboardingTimestamp
        val frontActivityPausedTimestamp = unpersistedSettings.frontActivityPausedTimestamp
        // If notifications onboarding finished after this activity was last paused, the user is
        // moved to the first page that has a notifications widget. Example: paused at 10:00 and
        // onboarding done at 10:02 triggers the switch.
        if (notificationsOnboardingTimestamp != null && frontActivityPausedTimestamp != null &&
            notificationsOnboardingTimestamp > frontActivityPausedTimestamp
        ) {
            remoteConfig.pages.firstOrNull { it.topBarWidgets.contains(Page.TopBarWidget.NOTIFICATIONS) }?.let { switchFragment(it) }
        }

        // The rating dialog is considered once five or more articles have been opened. Whether it
        // actually shows is up to rating.conditionallyShowRatingDialog.
        if (unpersistedSettings.numberOfOpenedArticles >= 5) {
            rating.conditionallyShowRatingDialog(this, settings)
        }
        // Rebuilds the toolbar widget and sends page analytics on every resume, not only on page
        // changes.
        selectedPage?.let { page ->
            updateToolbarWidget(page)
            sendPageAnalytics(page)
        }
        if (unpersistedSettings.magazineWasOpened) {
            // The flag is reset before the dialog check, so one magazine visit leads to at most
            // one rating check here.
            unpersistedSettings.magazineWasOpened = false
            rating.conditionallyShowRatingDialog(this, settings)
        }
        // Checks consent and starts the timer on every resume except the one right after a
        // cancelled consent activity, which only clears the skip flag.
        if (!isReturningFromConsent) {
            consentClient = consentProvider.checkConsents(this, consentListener, true, false)
            startTimer(timeoutSec)
        } else {
            isReturningFromConsent = false
        }

        logger.debug {
            val elapsedMs = unpersistedSettings.startupTimestamp.elapsedMs
            "FrontActivity shown $elapsedMs ms (${elapsedMs / 1000.0F} sec) after app launch"
        }
        // For logged-in or anonymous users, a token is fetched when the expiry is in the past or
        // unknown. A token that is still valid is not fetched.
        if (safe.isLoggedInOrIsAnonymousUser) {
            val tokenExpiry = safeManager.tokenExpiry
            if (tokenExpiry != null) {
                if (tokenExpiry.inPast) {
                    safeManager.token(false) { token -> logger.debug { "Received token ${token?.isNotBlank()} from resume" } }
                } else {
                    logger.debug { "Skipping token query as token has not expired" }
                }
            } else {
                safeManager.token(false) { token -> logger.debug { "Received token ${token?.isNotBlank()} from resume because at that time there seems to be no expiry" } }
            }
        }
    }
    override fun onPause() {
        super.onPause()
        adProviderRef?.pause()
        // Read by the next onResume to decide whether notifications onboarding happened in the
        // meantime.
        unpersistedSettings.frontActivityPausedTimestamp = Timestamp.AbsoluteTime.now()
    }

    /**
     * Returns the view a tooltip points at: the show-more item, found by its title, for
     * LandingPage; the toolbar container or the selected bottom item for the others; and null for
     * any other tooltip.
     */
    override fun getTooltipTargetView(tooltip: Tooltip): View? = when (tooltip) {
        Tooltip.LandingPage -> binding.bottomNavigation.findItem(showMoreItemGetter().title)
        Tooltip.NewsSavedArticles -> getTopBarWidgetTooltipView(Page.TopBarWidget.SAVED_ARTICLES)
        Tooltip.PersonalInterests,
        Tooltip.NewsTab -> bottomNavigationTooltipView
        Tooltip.Notifications -> getTopBarWidgetTooltipView(Page.TopBarWidget.NOTIFICATIONS)
        Tooltip.Weather -> getTopBarWidgetTooltipView(Page.TopBarWidget.WEATHER)
        else -> null
    }

    /**
     * Returns the whole toolbar item container, not a single icon, and only when the selected page
     * lists the widget. A null widget list counts as not listed.
     */
    fun getTopBarWidgetTooltipView(topBarWidget: Page.TopBarWidget): View? = with(toolbarItemContainer) { selectedPage?.takeIf { it.topBarWidgets?.contains(topBarWidget) == true }?.run { this@with } }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saves the page id and the handler's fragment tag before calling super. onCreate and
        // getPageFromBundle read them back after recreation.
        selectedPage?.id?.let { outState.putString(OPEN_FRAGMENT_BY_URL, it) }
        outState.putString("currentTag", fragmentHandler.currentTag)
        super.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        // A configuration change stores -1 so that a rotation is never counted as a new session.
        // getValue requires a FEED timeout entry and throws NoSuchElementException when it is
        // missing.
        val expiryTime = if (isChangingConfigurations) -1L else System.currentTimeMillis() + remoteConfig.userSessionTimeouts.getValue(RemoteConfig.UserSession.FEED).toMilliseconds
        getSharedPreferences("userSessionPersistance", Context.MODE_PRIVATE)
            .edit()
            .putLong("frontActivityUserSessionExpiryTime", expiryTime)
            .apply()
        adProviderRef?.destroy()
        timerScope.cancel()
        sideMenuSegment.detach()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Only pages found in the new intent are applied, and without force, so an intent for the
        // page already selected does nothing.
        getPageFromIntent(intent)(pages)?.let { switchFragment(it) }
    }

    override fun onBackPressed() {
        when {
            // An open drawer on either side takes the back press first and is closed.
            sideMenuView.isDrawerVisible(Gravity.START) || sideMenuView.isDrawerVisible(Gravity.END) -> {
                sideMenuView.closeDrawers()
            }
            // if fragment is not handling back press
            (fragmentHandler.currentFragment() as? BackPressedHandler)?.onBackPressed().isNotTrue() -> {
                super.onBackPressed()
            }
        }
    }

    /**
     * After a long time in the background, the app goes back to the landing page by force, scrolls
     * to the top, reloads the content and counts a new user session.
     */
    override fun onLongBackground() {
        super.onLongBackground()
        sideMenuView.closeDrawers()
        switchFragment(selectedLandingPage, true)
        val currentFragment = currentFragment
        (currentFragment as? SnapFragment)?.smoothScrollToTop()
        (currentFragment as? Loadable)?.load(true)
        incUserSessionsCount(settings)
        conditionallyShowPersonalizationFUE()
    }

    /**
     * Does nothing when the personalized front page is disabled. Otherwise, the counter goes up
     * only in RANDOM mode, outside the opted-out split-test variant, with CAN_SHOW, and below
     * Int.MAX_VALUE so that it cannot overflow. Any other case resets it to 0.
     */
    fun incUserSessionsCount(settings: Settings) {
        if (remoteConfig.personalizedFrontPageSetting.enabled) {
            val isNotAlreadyOptedOut = !remoteConfig.splitTests.isVariantActive(
                remoteConfig.personalizedFrontPageSetting.splitTestName,
                remoteConfig.personalizedFrontPageSetting.optedOutVariantName
            )
            if (
                settings.personalizedFrontPageMode == PersonalizedFrontPageMode.RANDOM &&
                isNotAlreadyOptedOut && settings.canShowPersonalizationFUE == PersonalizedFrontPageFUE.CAN_SHOW &&
                settings.userSessionsCountForDelayedFUE < Int.MAX_VALUE
            ) {
                settings.userSessionsCountForDelayedFUE++
            } else {
                settings.userSessionsCountForDelayedFUE = 0
            }
            logger.info { "Session count for delayed FUE increased to: ${settings.userSessionsCountForDelayedFUE}" }
        }
    }

    fun conditionallyShowPersonalizationFUE() {
        // Starts delayed onboarding once the session counter reaches the configured threshold,
        // while CAN_SHOW holds and the personalization step is not done. Example: with a threshold
        // of 3, the third qualifying session triggers it.
        if (remoteConfig.personalizedFrontPageSetting.enabled &&
            settings.userSessionsCountForDelayedFUE >= remoteConfig.onboarding.usersessionsBeforeShowingPersonalFrontpageInfo &&
            settings.canShowPersonalizationFUE == PersonalizedFrontPageFUE.CAN_SHOW &&
            !OnboardingPersonalizationStep.isDoneObservable(this).value)
            startActivity(componentProvider.createDelayedOnboardingActivity(this))
    }

    fun initBottomMenu(menu: BottomMenu, icons: RemoteConfig.Icons) {
        // Builds one item per menu page and then adds the show-more item last, so the position
        // equal to pages.size is show-more. requireNotNull throws IllegalArgumentException for a
        // page with no inactive icon.
        binding.bottomNavigation.menu = (
            menu.pages.map {
                val icon = requireNotNull(icons[it.id]?.inactive) { "Can't happen, Bottom Menu filters out pages without icon" }
                BottomNavigationView.Item(
                    it.name,
                    icon,
                    icons[it.id]?.active,
                    true
                )
            } + showMoreItemGetter()
        )
    }

    /**
     * The first lambda handles a selection and the second a reselection. Example with four pages:
     * position 4 opens the end drawer and sends a section view, while position 2 closes an open
     * end drawer and switches to the third page.
     */
    val bottomMenuSelectionListener: BottomNavigationView.SelectionListener
        get() = BottomNavigationView.selectionListener(
            { view: View, position: Int ->
                val bottomMenuPages = bottomMenu.pages
                if (sideMenuView.isDrawerVisible(Gravity.END)) {
                    sideMenuView.closeDrawer(Gravity.END)
                } else if (position >= bottomMenuPages.size) {
                    sideMenuView.openDrawer(Gravity.END)
                    view.isActivated = true
                    analytics.sendSectionView(this, "Navigointivalikko", EventType.Appear)
                }
                if (position >= 0 && position < bottomMenuPages.size) {
                    switchFragment(bottomMenuPages[position])
                }
            },
            {
                // Reselecting an item closes the end drawer if it is open and scrolls the current
                // fragment to the top.
                if (sideMenuView.isDrawerVisible(Gravity.END)) {
                    sideMenuView.closeDrawer(Gravity.END)
                }
                (currentFragment as? SnapFragment)?.smoothScrollToTop()
            }
        )

    /**
     * Enqueues tooltips based on the feed type first, then refreshes the app bar and the toolbar
     * widget, and schedules the personal intro.
     */
    fun onPageChange(selectedPage: Page) {
        when {
            selectedPage.isFeed(Page.FeedType.PERSONAL) -> showPersonalInterestsGoodies()
            selectedPage.isFeed(Page.FeedType.LATEST_NEWS) -> showNewsTabGoodies()
            else -> pass
        }
        updateToolbarVisibility(selectedPage)
        updateToolbarWidget(selectedPage)
        showPersonalIntro(selectedPage)
    }

    fun showPersonalIntro(selectedPage: Page) {
        // Any pending intro is cancelled on every page change. It is scheduled again only for a
        // PERSONAL feed while personal interests are not yet done.
        cancelRunInUi(introDelayRunnable)
        if (selectedPage.isFeed(Page.FeedType.PERSONAL)) {
            if (!settings.isPersonalInterestsDone) {
                runInUi(PERSONAL_INTRO_DELAY, introDelayRunnable)
            }
        }
    }

    fun updateToolbarVisibility(selectedPage: Page) {
        // Search feeds collapse the app bar without animation. Library and podcast pages disable
        // it through the setEnabled extension imported as setAppBarEnabled.
        val hideCollapsingToolbar = selectedPage.isFeed(Page.FeedType.SEARCH)
        val appBar = binding.appBarLayout
        appBar.setExpanded(!hideCollapsingToolbar, false)
        appBar.setAppBarEnabled(!selectedPage.isFeature(Page.FeatureType.LIBRARY) && !selectedPage.isFeature(Page.FeatureType.PODCASTS))
    }

    /**
     * Clears the container and then adds at most one widget, the first match in this order:
     * weather, notifications, saved articles, archive, stock markets. Example: a page listing both
     * ARCHIVE and NOTIFICATIONS shows only notifications.
     */
    fun updateToolbarWidget(selectedPage: Page) {
        runInUi {
            toolbarItemContainer.removeAllViews()
            val pagesWidgets = selectedPage.topBarWidgets
            when {
                Page.TopBarWidget.WEATHER in pagesWidgets -> showWeatherGoodies()
                Page.TopBarWidget.NOTIFICATIONS in pagesWidgets -> showNotificationsGoodies()
                Page.TopBarWidget.SAVED_ARTICLES in pagesWidgets -> showSavedArticlesGoodies()
                Page.TopBarWidget.ARCHIVE in pagesWidgets -> showArchiveGoodies()
                Page.TopBarWidget.STOCK_MARKETS in pagesWidgets -> showStockMarketGoodies()
            }
        }
    }

    fun showWeatherGoodies() {
        // This works only because updateToolbarWidget cleared the container first. Adding a view
        // that still has a parent throws IllegalStateException.
        toolbarItemContainer.addView(weatherViewBinding.root)
        weatherProvider.load()
        if (unpersistedSettings.alwaysShowTooltips) {
            enqueueTooltip(Tooltip.Weather)
        }
    }

    /**
     * Each toolbar icon is sized from the toolbar item dimensions and tinted with the current
     * theme color when created. That is why a theme change rebuilds the widget.
     */
    fun showNotificationsGoodies() {
        val notificationsIcon = ImageView(this).apply {
            setImageResource(R.drawable.notification_icon)
            setColorFilter(toolbarIconColor, PorterDuff.Mode.SRC_IN)
            layoutParams = ViewGroup.LayoutParams(
                this@FrontActivity.resources.getDimension(R.dimen.toolbar_item_width).toInt(),
                this@FrontActivity.resources.getDimension(R.dimen.toolbar_item_height).toInt()
            )
            setOnClickListener { onNotificationsClick() }
        }
        toolbarItemContainer.addView(notificationsIcon)
        enqueueTooltip(Tooltip.Notifications)
    }

    fun showSavedArticlesGoodies() {
        val savedArticlesIcon = ImageView(this).apply {
            setImageResource(R.drawable.general_article_saved_icon)
            layoutParams = ViewGroup.LayoutParams(
                resources.getDimension(R.dimen.toolbar_item_width).toInt(),
                resources.getDimension(R.dimen.toolbar_item_height).toInt()
            )
            setColorFilter(toolbarIconColor, PorterDuff.Mode.SRC_IN)
            setOnClickListener { onSavedArticlesClick() }
        }
        toolbarItemContainer.addView(savedArticlesIcon)
        WeakReference(savedArticlesIcon).get()?.visible()
    }

    fun showPersonalInterestsGoodies() {
        // These tooltips show only for logged-in users, or when alwaysShowTooltips is on.
        if (safe.isLoggedIn || unpersistedSettings.alwaysShowTooltips.isTrue()) {
            enqueueTooltip(Tooltip.PersonalInterests)
            enqueueTooltip(Tooltip.NewsSavedArticles)
        }
    }

    fun showNewsTabGoodies() {
        enqueueTooltip(Tooltip.NewsTab)
    }

    fun onMenuClick(selectedPage: Page) {
        switchFragment(selectedPage)
    }

    fun onLoginClick() {
        safeLoginManager.showOrderOptions(this, 1335, SafeViewType.DirectLogin)
        // The drawer is closed after the login options are shown, so the side menu isn't left open
        // behind them.
        sideMenuView.closeDrawers()
    }

    fun onNotificationsClick() {
        startActivity(componentProvider.createNotificationsActivityIntent(this))
    }

    fun onArchiveClick() {
        startActivity(componentProvider.createIssuesArchiveActivityIntent(this))
    }

    fun onStockMarketClick() {
        // Nothing happens when no stock page or URL is configured, or when urlUtils cannot produce
        // a URL.
        remoteConfig.stockMarketsWidget.page?.url
            ?.let { urlUtils.getUrl(it)?.toUri() }
            ?.let { startActivity(Intent(Intent.ACTION_VIEW, it)) }
    }

    fun onSavedArticlesClick() {
        analytics.sendEvent("ui-action", "click", "saved_articles_icon")
        // Goes to the first SAVED_ARTICLES feed and does nothing when none is configured.
        remoteConfig.pages.feedPages(Page.FeedType.SAVED_ARTICLES).firstOrNull()?.let {
            switchFragment(it)
        }
    }

    fun onSettingsClick() {
        switchFragment(FAKE_PAGE_SETTINGS)
    }

    /**
     * Always closes the drawers. Then it acts only when force is set or the page differs. Pages
     * that start activities or open links leave selectedPage unchanged.
     */
    fun switchFragment(selectedPage: Page, force: Boolean = false) {
        logger.debug { "switchFragment to ${selectedPage.id}, force: $force" }
        sideMenuView.closeDrawers()

        // Updates selectedPage, the bottom-bar selection and page-change effects only when the
        // handler reports that the switch happened. Pages outside the bottom menu pass index -1 to
        // select.
        fun switchFragment(page: Page) {
            if (fragmentHandler.switchFragment(page, true)) {
                if (this.selectedPage == page)
                    logger.info { "Selected page ${page.id} is already selected" }
                else
                    logger.info { "Selected page changed to ${page.id}" }
                this.selectedPage = page
                binding.bottomNavigation.select(bottomMenu.pages.indexOfFirst { it == page })
                onPageChange(page)
            }
        }

        if (force || selectedPage != this.selectedPage) {
            sendPageAnalytics(selectedPage)
            // Because this when is used as an expression, the compiler requires every Page subtype
            // to be covered. Analytics has already been sent by this point.
            when (selectedPage) {
                is Page.FeaturePage -> when (selectedPage.featureType) {
                    Page.FeatureType.SETTINGS ->
                        startActivity(componentProvider.createSettingsActivityIntent(this))
                    Page.FeatureType.WEATHER ->
                        startActivity(componentProvider.createWeatherActivityIntent(this, settings))
                    Page.FeatureType.NOTIFICATIONS ->
                        startActivity(componentProvider.createNotificationsActivityIntent(this))
                    Page.FeatureType.RATING ->
                        rating.launchReviewUI(this)
                    Page.FeatureType.AUDIO ->
                        startActivity(componentProvider.createAudioSectionActivityIntent(this, false))
                    else -> switchFragment(selectedPage)
                }
                is Page.WebViewPage -> {
                    startActivity(
                        GenericWebViewActivity.createIntent(
                            this,
                            selectedPage.url,
                            selectedPage.name
                        )
                    )
                }
                is Page.FeedPage -> switchFragment(selectedPage)
                is Page.Link -> {
                    val url = urlUtils.getUrl(selectedPage.url).toUri()
                    startActivity(Intent(Intent.ACTION_VIEW, url))
                }
                is Page.Unknown -> pass // don't do anything when new unsupported type of Page is found
            }.assertExhaustive()
        }
    }

    /**
     * Defers lookup until the caller supplies pages: first by id, then by page name, then by the
     * PAPERS or LIBRARY marker. Example: a blank id reads as null, so the name is tried next.
     */
    fun getPageFromIntent(intent: Intent): Reader<RemoteConfig.Pages, Page?> {
        return Reader { pages ->
            intent.openFragmentById?.let(pages::pageById)
                ?: intent.openFragmentByName?.let { name -> pages.find { it.name == name } }
                ?: when (intent.openFragment) {
                    PAPERS_OPEN -> pages.firstOrNull { it.isFeature(Page.FeatureType.PAPERS) }
                    LIBRARY_OPEN -> pages.firstOrNull { it.isFeature(Page.FeatureType.LIBRARY) }
                    else -> null
                }
        }
    }

    /**
     * Blank saved ids are ignored, and an id not found in the current pages gives null.
     */
    fun getPageFromBundle(bundle: Bundle?): Page? =
        bundle?.getString(OPEN_FRAGMENT_BY_URL)
            ?.takeUnless { id -> id.isBlank() }
            ?.let(pages::pageById)

    /**
     * Sends a section view for feature pages other than PAPERS, for web views, and for
     * FOLLOWED_TAGS and SAVED_ARTICLES feeds. Links send a menu event. Other feeds and unknown
     * pages send nothing.
     */
    fun sendPageAnalytics(selectedPage: Page) {
        when (selectedPage) {
            is Page.FeaturePage -> when (selectedPage.featureType) {
                Page.FeatureType.PAPERS -> pass
                else -> analytics.sendSectionView(
                    activity = this,
                    customTitle = selectedPage.name,
                    eventType = EventType.Appear,
                    sectionHierarchy = listOf(selectedPage.name),
                    page = selectedPage
                )
            }
            is Page.WebViewPage -> analytics.sendSectionView(
                activity = this,
                customTitle = selectedPage.name,
                eventType = EventType.Appear,
                sectionHierarchy = listOf(selectedPage.name),
                page = selectedPage
            )
            is Page.FeedPage -> when (selectedPage.feedType) {
                Page.FeedType.FOLLOWED_TAGS,
                Page.FeedType.SAVED_ARTICLES -> analytics.sendSectionView(
                    activity = this,
                    customTitle = selectedPage.name,
                    eventType = EventType.Appear,
                    sectionHierarchy = listOf(selectedPage.name),
                    page = selectedPage
                )
                else -> pass
            }
            is Page.Link -> {
                analytics.sendEvent(
                    "ui-action",
                    "menu",
                    selectedPage.name
                )
            }
            is Page.Unknown -> pass // don't do anything when new unsupported type of Page is found
        }.assertExhaustive()
    }

    /**
     * Maps pages to fragments for the shared FragmentHandler. The page id is the fragment tag, and
     * the container is chosen per page.
     */
    class FrontFragmentHandler(
        val componentProvider: ComponentProvider,
        supportFragmentManager: FragmentManager,
        currentTag: String?
    ) : FragmentHandler<Page>(supportFragmentManager, currentTag) {
        /**
         * Feed types without their own case get a news fragment. Feature types not listed here,
         * and any page that is neither a feed nor a feature, give null and throw
         * IllegalStateException.
         */
        override fun createFragment(t: Page): Fragment =
            when (t) {
                is Page.FeedPage -> when (t.feedType) {
                    Page.FeedType.SAVED_ARTICLES -> componentProvider.createSavedFragment(t.id)
                    Page.FeedType.FOLLOWED_TAGS -> componentProvider.createTagsFragment()
                    Page.FeedType.SEARCH -> componentProvider.createSearchFragment(t.id)
                    else -> componentProvider.createNewsFragment(t.id)
                }
                is Page.FeaturePage -> when (t.featureType) {
                    Page.FeatureType.WEATHER -> componentProvider.createWeatherFragment(t.id)
                    // LIBRARY and PODCASTS both build the library fragment, starting on the
                    // PODCASTS tab.
                    Page.FeatureType.LIBRARY -> componentProvider.createLibraryFragment(t.name, ComponentProvider.LibraryInitialTab.PODCASTS)
                    Page.FeatureType.PAPERS -> componentProvider.createPapersFragment()
                    Page.FeatureType.PODCASTS -> componentProvider.createLibraryFragment(t.name, ComponentProvider.LibraryInitialTab.PODCASTS)
                    else -> null
                }
                else -> null
            }
                ?: throw IllegalStateException("Only pages represented by Fragment can be created here")

        /**
         * The tag is the page id, which is also the value saved as currentTag and restored through
         * the constructor.
         */
        override fun getTag(t: Page): String {
            logger.debug { "getTag for page ${t.id}" }
            return t.id
        }

        /**
         * Only LIBRARY pages go into libraryLayout. Everything else goes into contentLayout, which
         * is the only container currentFragment looks in.
         */
        override fun getLayoutId(t: Page) =
            if (t.isFeature(Page.FeatureType.LIBRARY)) R.id.libraryLayout
            else R.id.contentLayout
    }
}
