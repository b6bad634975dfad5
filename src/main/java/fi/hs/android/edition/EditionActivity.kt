/*
 * Shows one edition as a swipeable pager of sections and ads, with a tab strip, a sliding control
 * panel and section-view analytics. The edition named by the intent is observed from the database,
 * and each non-null emission rebuilds the tabs, the SectionAdapter and the page-change listener. A
 * position marker is the shared current-page state, and both the page index and the page-to-tab
 * mapping are derived from it and the edition. The control panel slides away when the adapter's
 * current fragment is null or an ad, and slides back otherwise. Appear and disappear events are
 * sent on page changes, onStart and onStop, with the visible time measured between them.
 */
package fi.hs.android.edition

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.fenravo.android.ColorAttrWrapper
import com.fenravo.android.MeasureSpecBuilder
import com.fenravo.android.attrToColorAttrOrRes
import com.fenravo.android.colorFromAttr
import com.fenravo.android.intentString
import com.fenravo.android.isNotNull
import com.fenravo.android.runInUi
import com.fenravo.android.throwIfDebug
import com.fenravo.android.time.Duration
import com.fenravo.android.time.Timestamp
import fi.hs.android.appnexus.AdVisibility
import fi.hs.android.common.DeviceType
import fi.hs.android.common.UnpersistedSettings
import fi.hs.android.common.api.EditionId
import fi.hs.android.common.api.analytics.Action
import fi.hs.android.common.api.analytics.Analytics
import fi.hs.android.common.api.analytics.EventType
import fi.hs.android.common.api.config.showEditionProductNameInToolbar
import fi.hs.android.common.api.db.observable
import fi.hs.android.common.api.providers.AdFragment
import fi.hs.android.common.api.providers.ComponentProvider
import fi.hs.android.common.api.providers.DataBindingComponentsProvider
import fi.hs.android.common.api.settings.Settings
import fi.hs.android.common.api.toEditionId
import fi.hs.android.common.databinding.SnapBindActivity
import fi.hs.android.common.deviceType
import fi.hs.android.database.EditionDatabase
import fi.hs.android.database.boa.Edition
import fi.hs.android.database.boa.EditionAd
import fi.hs.android.database.boa.EditionPart
import fi.hs.android.database.boa.EditionSection
import fi.hs.android.edition.databinding.EditionActivityBinding
import fi.hs.android.edition.databinding.EditionTabBinding
import fi.hs.android.recyclerviewsegment.bindingInflaterWithComponent
import fi.hs.android.richiead.RichieAdCacheViewModel
import fi.hs.android.richiead.SlotAdFlightPagerAdapter
import fi.selbenix.ads.AdManager
import info.ljungqvist.yaol.MutableObservable
import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.android.closeOnDestroy
import info.ljungqvist.yaol.android.observableField
import info.ljungqvist.yaol.android.primitive
import info.ljungqvist.yaol.android.runAndOnChangeOnMain
import info.ljungqvist.yaol.immutableObservable
import info.ljungqvist.yaol.lazyWrapper
import info.ljungqvist.yaol.mutableObservable
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * createIntent picks one of the two subclasses, EditionActivityTablet or EditionActivityPortrait.
 */
sealed class EditionActivity : SnapBindActivity<EditionActivityBinding>() {

    private val componentProvider: ComponentProvider by inject()
    private val db: EditionDatabase by inject()
    private val analytics: Analytics by inject()
    private val bindingComponentsProvider: DataBindingComponentsProvider by inject()
    private val adManager: AdManager by inject()
    private val unpersistedSettings: UnpersistedSettings by inject()
    private val adVisibility: AdVisibility by inject()

    private val adCache: RichieAdCacheViewModel by viewModel()
    /**
     * Both animators are kept so that starting one direction can cancel a running animation in the
     * other.
     */
    private var hideAnimator: ValueAnimator? = null
    private var showAnimator: ValueAnimator? = null
    /**
     * Set when an appear event is sent and consumed by the next disappear event, so it spans one
     * visible period of a section.
     */
    private var visibilityStartTimeStamp: Timestamp.RelativeTime? = null

    companion object {
        /**
         * Stores the edition id in the intent as a string extra and reads it back as an EditionId.
         */
        var Intent.editionId: EditionId by intentString().toEditionId()

        fun createIntent(context: Context, settings: Settings, editionId: EditionId): Intent {
            // Tablets, and phones whose settings ask for rotating activities, get the tablet
            // class. Every other phone gets the portrait class.
            val activityClass =
                if (context.deviceType == DeviceType.TABLET || settings.rotatePhoneActivities) {
                    EditionActivityTablet::class.java
                } else {
                    EditionActivityPortrait::class.java
                }
            return Intent(context, activityClass).also { it.editionId = editionId }
        }
    }

    /**
     * It is lazy because the intent is read when it is first used. Subscribers below ignore null
     * emissions.
     */
    private val editionObservable: Observable<Edition?> by lazy {
        db.getEdition(intent.editionId).observable()
    }

    /**
     * The current page is stored as a marker (a section lane id or an ad position) rather than an
     * index. The index is recomputed whenever the edition changes.
     */
    private val currentPositionMarkerObservable: MutableObservable<PositionMarker> = mutableObservable(ZeroPosition)
    var currentPositionMarker: PositionMarker by currentPositionMarkerObservable

    val currentPageIndexObservable: Observable<Int> by lazy {
        // Example: for parts [section lane A, ad at position 3, section lane B], AdPosition(3)
        // gives 1. A lane id that is not present gives -1, which falls back to 0.
        currentPositionMarkerObservable.join(editionObservable) { currentPosition, edition ->
            // Index of the part the marker points at, or 0 when there is none
            edition?.parts?.indexOfFirst {
                (currentPosition is SectionPosition && it is EditionSection && currentPosition.laneId == it.laneId) ||
                        (currentPosition is AdPosition && it is EditionAd && currentPosition.position == it.position)
            }?.takeIf { it >= 0 } ?: 0
        }
    }

    private val currentPageIndex: Int by lazyWrapper { currentPageIndexObservable }

    private val sectionAdapterObservable: MutableObservable<SectionAdapter?> = mutableObservable(null)

    /**
     * Follows whichever adapter is currently set. It stays null while there is no adapter.
     */
    private val currentFragmentObservable: Observable<Fragment?> =
        sectionAdapterObservable.flatMapNullable { sectionAdapter -> sectionAdapter?.currentFragmentObservable }

    // Tab index for each page index
    val pagePosToTabPosObservable: Observable<List<Int>> by lazy {
        // Each element is the count of sections before that part. For [section, ad, section,
        // section] the fold gives [0,1,1,2,3], and dropLast gives [0,1,1,2]. An ad therefore maps
        // to the tab of the next section, and a leading ad maps to tab 0.
        editionObservable.map { edition ->
            edition?.parts?.fold(listOf(0)) { acc, next ->
                acc + (acc.last() + if (next is EditionSection) 1 else 0)
            }?.dropLast(1) ?: listOf()
        }
    }

    val pagePosToTabPos: List<Int> by lazyWrapper { pagePosToTabPosObservable }

    // Content invariants
    override val statusBarColorAttrOrRes: ColorAttrWrapper = attrToColorAttrOrRes(R.attr.snap_color_edition_navigationbar_background)
    override val inflater: (LayoutInflater, ViewGroup?, Boolean) -> EditionActivityBinding by lazy {
        // The binding gets data-binding components built for this edition id.
        bindingInflaterWithComponent(EditionActivityBinding::inflate, bindingComponentsProvider.createForEdition(intent.editionId))
    }

    // Real content
    override fun onCreate(savedInstanceState: Bundle?) = super.onCreate(savedInstanceState).also {
        // Runs once immediately and then on every change. Before an adapter exists the fragment is
        // null, so the panel is hidden.
        currentFragmentObservable.runAndOnChangeOnMain {
            when (it) {
                null -> hideControlPanel()
                is AdFragment -> hideControlPanel()
                else -> showControlPanel()
            }
        }.closeOnDestroy(this)

        // Tint the back button
        binding.backButton.setColor(colorFromAttr(R.attr.snap_color_edition_navigationbar_tint))

        // Every non-null emission rebuilds the pager from scratch for the new edition.
        editionObservable.runAndOnChangeOnMain {
            if (it != null) {
                // The marker comes from the saved state first, then from the first part, then
                // ZeroPosition. Later emissions reuse the same onCreate bundle, so a saved marker
                // wins again.
                currentPositionMarker =
                        savedInstanceState?.getPositionMarker()
                                ?: it.parts.firstOrNull()?.positionMarker()
                                ?: ZeroPosition

                init(it)

                // The panel is measured before the adapter is built so that sections can be padded
                // by its height.
                val toolbarHeight = measureControlPanel()
                // An adapter exists here only from an earlier emission. A disappear event is sent
                // through it before it is replaced.
                if (sectionAdapter.isNotNull()) {
                    // Send analytics for current page.
                    sendAnalytics(currentPageIndex, false, false, 0)
                }

                val sectionAdapter = SectionAdapter(
                        context = this,
                        sectionTopPadding = toolbarHeight,
                        adManager = adManager,
                        adVisibility = adVisibility,
                        settings = settings,
                        componentProvider = componentProvider,
                        fm = supportFragmentManager,
                        adCache = adCache,
                        edition = it
                )

                this@EditionActivity.sectionAdapter = sectionAdapter
                val onPageChangeListener = OnPageChangeListener(binding.tabs, it, sectionAdapter)
                // Removes listeners from earlier emissions, which hold the previous edition and
                // adapter.
                binding.pager.clearOnPageChangeListeners()
                binding.pager.addOnPageChangeListener(onPageChangeListener)
                binding.pager.adapter = sectionAdapter

                // When starting on an ad, the panel is moved off-screen at once without animation.
                // The flag is cleared so that a later showControlPanel animates it back.
                if (currentPositionMarker is AdPosition) {
                    with(binding.controlPanel) {
                        translationY = -toolbarHeight.toFloat()
                    }
                    controlPanelVisibility = false
                }
                setToolbarTitle(it)

                // Send analytics for current page.
                sendAnalytics(currentPageIndex, true, false, 0)
            }
        }.closeOnDestroy(this)

        setSupportActionBar(binding.toolbar)

        binding.backButton.backButton.setOnClickListener { onBackPressedDispatcher.onBackPressed() }

        // Both flags start cleared on every create.
        isMenuClick = false
        backFromArticle = false
        // The window draws the system bar backgrounds itself, so statusBarColorAttrOrRes can
        // colour them.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    }

    fun init(edition: Edition) {
        val sections = edition.parts
        createCustomTabs(sections)
        val pageCount = sections.size

        // Reset the position when it is out of range
        if (currentPageIndex !in 0 until pageCount) {
            intent.editionId.let {
                throwIfDebug("Edition parts is empty for '$it' having id=${edition.id.value} sections.size=${sections.size} currentPosition=$currentPageIndex")
            }
            currentPositionMarker = ZeroPosition
        }
        setSectionColor(edition, currentPageIndex, binding.tabs::setSelectedTabIndicatorColor)

        // getOrNull keeps an empty edition from failing here. An ad page leaves the panel as it
        // is.
        if (sections.getOrNull(currentPageIndex) is EditionSection) {
            showControlPanel()
        }
    }

    /**
     * The marker is written before the super call so that onCreate can restore it through
     * getPositionMarker.
     */
    override fun onSaveInstanceState(outState: Bundle) = outState.run {
        putPositionMarker(currentPositionMarker)
        super.onSaveInstanceState(this)
    }

    /**
     * Measuring with unspecified specs gives the panel's natural height even before a layout pass
     * has run.
     */
    fun measureControlPanel(): Int =
            with(binding.controlPanel) {
                measure(MeasureSpecBuilder.unspecified, MeasureSpecBuilder.unspecified)
            }.run {
                binding.controlPanel.measuredHeight
            }

    /**
     * Only sections get tabs, in part order, which is what pagePosToTabPos assumes. pos is the
     * page index, so a tab is selected only while its own section page is current, and no tab
     * state is selected on an ad page.
     */
    fun createCustomTabs(parts: List<EditionPart>) = parts.forEachIndexed { pos, part ->
        if (part is EditionSection) {
            val editionTabBinding: EditionTabBinding =
                    EditionTabBinding.inflate(
                            layoutInflater,
                            binding.tabs,
                            false
                    )
            val magazineTabState = MagazineTabState(
                    selected = currentPageIndexObservable.map { it == pos }.primitive(),
                    text = part.title.immutableObservable().observableField()
            )
            editionTabBinding.setState(magazineTabState)
            // The page index is converted to a pager position through the adapter. The click is
            // ignored when there is no adapter or no position.
            editionTabBinding.tab.setOnClickListener {
                sectionAdapter
                        ?.toPosition(pos)
                        ?.let { pagerPos ->
                            binding.pager.currentItem = pagerPos
                        }
            }

            val tab = binding.tabs.newTab()
            tab.customView = editionTabBinding.root
            binding.tabs.addTab(tab)
        }
    }

    /**
     * A section colour of 0 counts as unset. Ads, out-of-range indexes and unset colours all use
     * the brand colour.
     */
    fun setSectionColor(edition: Edition, position: Int, setter: (Int) -> Unit) {
        runInUi {
            val editionSection = edition.parts.getOrNull(position) as? EditionSection
            val colorInt = editionSection?.let {
                if (it.color != 0) {
                    it.color
                } else {
                    colorFromAttr(R.attr.snap_color_brand_1)
                }
            } ?: colorFromAttr(R.attr.snap_color_brand_1)
            setter(colorInt)
        }
    }


    private var isMenuClick: Boolean = false
    /**
     * Set when returning from an article, so that the page change it causes sends no analytics.
     * onPageSelected clears it.
     */
    private var backFromArticle: Boolean = false

    /**
     * Wraps TabLayout's own listener and translates pager positions into tab positions before
     * forwarding.
     */
    inner class OnPageChangeListener(tabLayout: TabLayout,
                                     private val edition: Edition,
                                     private val adapter: SlotAdFlightPagerAdapter<*>) : ViewPager.OnPageChangeListener {

        private val tabLayoutOnPageChangeListener: TabLayout.TabLayoutOnPageChangeListener

        init {
            this.tabLayoutOnPageChangeListener = TabLayout.TabLayoutOnPageChangeListener(tabLayout)
        }

        override fun onPageScrollStateChanged(state: Int) {
            this.tabLayoutOnPageChangeListener.onPageScrollStateChanged(state)
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            // Pager positions go through the adapter's toPageIndex before any edition lookup.
            val currentPagePos = adapter.toPageIndex(position)
            val tabLayoutPos = pagePosToTabPos[currentPagePos]

            // If page is ad we don't want to update indicator (simulate fake indicator on ad)
            if (editionObservable.value?.parts?.get(currentPagePos) is EditionAd) {
                // A zero offset pins the indicator at the ad's tab while a scroll starts from an
                // ad page.
                tabLayoutOnPageChangeListener.onPageScrolled(tabLayoutPos, 0.0f, 0)
            } else {
                tabLayoutOnPageChangeListener.onPageScrolled(tabLayoutPos, positionOffset, positionOffsetPixels)
            }
        }

        /**
         * Order matters here. The analytics use the old currentPageIndex, which only changes after
         * the marker is reassigned below.
         */
        override fun onPageSelected(position: Int) {
            val newPagePos = adapter.toPageIndex(position)
            logger.debug { "Current page pos is $currentPageIndex, new page pos is $newPagePos" }

            if (!backFromArticle) {
                // Example: moving from page 2 to page 3 closes page 2 and opens page 3, both with
                // direction +1, which means SwipeRightCat.
                sendAnalytics(currentPageIndex, false, isMenuClick, newPagePos - currentPageIndex)
                sendAnalytics(newPagePos, true, isMenuClick, newPagePos - currentPageIndex)
            }
            // If the new index has no part, the marker becomes ZeroPosition, which maps back to
            // page 0.
            currentPositionMarker = edition.parts.getOrNull(newPagePos)?.positionMarker()
                    ?: ZeroPosition
            isMenuClick = false
            backFromArticle = false

            // Notify adapter about now visible item
            sectionAdapter?.also {
                // Tells the adapter which page is visible, which is what drives its current
                // fragment and so the panel visibility.
                it.currentPosition = newPagePos
            }

            // Update page listener for new page
            val tabLayoutPos = pagePosToTabPos[newPagePos]
            logger.debug { "New tab pos is $tabLayoutPos" }
            setSectionColor(edition, newPagePos, binding.tabs::setSelectedTabIndicatorColor)
            tabLayoutOnPageChangeListener.onPageSelected(tabLayoutPos)
        }
    }


    /**
     * The onStart/onStop pair brackets the visible time of the current section across
     * backgrounding.
     */
    override fun onStart() {
        super.onStart()
        sendAnalytics(currentPageIndex, true, false, 0)
        unpersistedSettings.magazineWasOpened = true
    }

    override fun onStop() {
        super.onStop()
        sendAnalytics(currentPageIndex, false, false, 0)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // On a successful return, the pager jumps to the adapter's position for the returned
        // section name. If the pager is already there, no page change follows and backFromArticle
        // stays set until the next one.
        if (requestCode == 1234 && resultCode == Activity.RESULT_OK) {
            backFromArticle = true
            data?.getStringExtra("articleSection")?.also { section ->
                sectionAdapter?.also { sectionAdapter ->
                    sectionAdapter.getSectionPosition(section)?.also {
                        binding.pager.currentItem = it
                    }
                }
            }
        }
    }

    fun setToolbarTitle(edition: Edition) {
        binding.toolbarTitle.title.text =
            if (showEditionProductNameInToolbar) {
                edition.info.product
            } else {
                edition.getDateForCoverOrTitleBar(this)
            }
        // Blanks the toolbar's own title so that only the custom title view shows text.
        binding.toolbar.title = ""
    }

    fun hideControlPanel() {
        // Guarded by the flag, so repeated calls do nothing. The hide starts from the current
        // translationY, so an interrupted show reverses from where it stopped.
        if (controlPanelVisibility) {
            showAnimator?.cancel()

            if (hideAnimator?.isRunning != true) {
                with(binding.controlPanel) {
                    // The target is the panel's negative height, which moves it fully above its
                    // place.
                    hideAnimator = createControlPanelAnimator(this, translationY, -height.toFloat()).apply { start() }
                }
            }

            controlPanelVisibility = false
        }
    }

    fun showControlPanel() {
        // Mirrors hideControlPanel and returns the panel to a translation of 0.
        if (!controlPanelVisibility) {
            hideAnimator?.cancel()

            if (showAnimator?.isRunning != true) {
                with(binding.controlPanel) {
                    showAnimator = createControlPanelAnimator(this, translationY, 0.0f).apply { start() }
                }
            }

            controlPanelVisibility = true
        }
    }

    /**
     * Starts true because the panel is initially laid out in place.
     */
    private var controlPanelVisibility = true


    /**
     * The animation runs for 500 ms with ease-in-out. It moves the view by translation only, so
     * the layout is not redone.
     */
    fun createControlPanelAnimator(view: View, start: Float, end: Float): ValueAnimator = ValueAnimator.ofFloat(start, end).apply {
        addUpdateListener { valueAnimator ->
            view.translationY = valueAnimator.animatedValue as Float
        }

        duration = 500
        interpolator = AccelerateDecelerateInterpolator()
    }

    fun sendAnalytics(pageIndex: Int, open: Boolean, fromMenu: Boolean, swipeDirection: Int) {
        // Does nothing when there is no adapter or the adapter returns no section for the index.
        sectionAdapter?.getEditionSection(pageIndex)?.also { editionSection ->
            var visibilityTime: Duration? = null
            if (open) {
                visibilityStartTimeStamp = Timestamp.RelativeTime.now()
            } else {
                // Closing reads and clears the start time. A close without an earlier open sends a
                // null duration.
                visibilityTime = visibilityStartTimeStamp?.elapsed
                visibilityStartTimeStamp = null
            }

            // A menu click wins over the direction. A positive difference means SwipeRightCat, and
            // zero or negative means SwipeLeftCat.
            val action = if (fromMenu) {
                Action.Click
            } else {
                if (swipeDirection > 0) {
                    Action.SwipeRightCat
                } else {
                    Action.SwipeLeftCat
                }
            }

            // Click is used only when opening from the menu. Other calls send Appear when opening
            // and Disappear when closing.
            val eventType =
                if (open && fromMenu) {
                    EventType.Click
                } else {
                    if (open) {
                        EventType.Appear
                    } else {
                        EventType.Disappear
                    }
                }

            logger.debug {
                "Send analytics for section ${editionSection.title} ${if (open) "opening" else "closing"} with parameters: ${if (fromMenu) "menu click" else if (swipeDirection > 0) "swipe right" else "swipe left"}, visibilityTime = $visibilityTime"
            }

            analytics.sendSectionView(
                    activity = this,
                    metadata = editionSection.analyticsMetadata,
                    eventType = eventType,
                    action = if (swipeDirection != 0) action else null,
                    duration = visibilityTime
            )
        }
    }

    /**
     * Assigning updates sectionAdapterObservable, which re-targets currentFragmentObservable and
     * so the panel visibility.
     */
    var sectionAdapter: SectionAdapter? by sectionAdapterObservable
}
