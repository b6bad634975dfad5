/*
 * Base activity that shows a swipeable list of articles in a ViewPager and keeps itemId in step
 * with the page in view. onCreate calls parseIntent, which reads the launch extras that
 * addAttributes wrote and sets itemId, the list of intent ids and the source. Assigning
 * viewPagerAdapter fires setViewPagerAdapter through its observable; that attaches the adapter and
 * jumps to the page for itemId. Page selections reach onPageSelectedInternal, which sends close
 * analytics for the old id, switches itemId and sends open analytics for the new one, with
 * visibility time measured through visibilityStartTimeStamp. onSaveInstanceState stores the
 * current id so parseIntent can restore it on recreation.
 */
package fi.hs.android.article

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager

import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.fenravo.android.extensions.notificationManager
import com.fenravo.android.extensions.sequenceOfNotNull
import com.fenravo.android.extensions.isFinishingOrDestroyed
import com.fenravo.android.runInUi
import com.fenravo.android.intentBoolean
import com.fenravo.android.intentSerializable
import com.fenravo.android.intentString
import com.fenravo.android.intentStringListOpt
import com.fenravo.android.intentStringOpt
import com.fenravo.android.map
import com.fenravo.android.time.Timestamp

import fi.hs.android.analytics.FirebaseEvents
import fi.hs.android.common.SnapUtils
import fi.hs.android.common.api.AdId
import fi.hs.android.common.api.ArticleId
import fi.hs.android.common.api.Id
import fi.hs.android.common.api.analytics.Action
import fi.hs.android.common.api.analytics.ArticleSource
import fi.hs.android.common.api.db.toOption
import fi.hs.android.common.api.notifications.NotificationTracker
import fi.hs.android.database.whenReady
import fi.hs.android.richiead.RichieAdCacheViewModel
import fi.selbenix.ads.AdManager

import info.ljungqvist.yaol.immutableObservable
import info.ljungqvist.yaol.mutableObservable
import info.ljungqvist.yaol.android.closeOnDestroy

import java.lang.ref.WeakReference

import mu.KotlinLogging
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Base activity for swiping between articles in a [ViewPager] backed by an
 * [AbstractArticleViewPagerAdapter].
 */
abstract class AbstractArticleActivity<B : ViewDataBinding> : AbstractArticleToolbarActivity<B>() {

    /**
     * Intent extension properties keep the launch arguments as extras. The Bundle helpers save and
     * restore the selected id under SAVED_ID.
     */
    companion object {
        private const val SAVED_ID = "savedId"

        var Intent.source by intentSerializable<ArticleSource>()

        var Intent.articleIdList by intentStringListOpt()

        /**
         * Stored as a plain string. Reading wraps it in ArticleId, and writing stores its value.
         */
        var Intent.articleId by intentString().map(::ArticleId) { it.value }

        var Intent.shareKey by intentBoolean(false)

        var Intent.pageId by intentStringOpt()

        /**
         * pageId is copied out of source so parseIntent can read it as its own extra. The id list
         * is copied into a new ArrayList, so later changes to the caller's list don't reach the
         * intent. A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity, so the
         * flag is added only in that case.
         */
        fun Intent.addAttributes(context: Context, articleId: String, source: ArticleSource, articleIdList: List<String>? = null, share: Boolean = false): Intent {
            this.articleId = ArticleId(articleId)
            this.source = source
            this.shareKey = share
            this.pageId = source.pageId
            if (articleIdList != null) {
                // Attach the list of ids the article page reader can swipe between, if available.
                this.articleIdList = ArrayList(articleIdList)
            }
            return if (context is Activity) this else this.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        fun Bundle.putSavedId(id: Id?) = putSerializable(SAVED_ID, id)

        /**
         * From API 33 the typed getSerializable is used; older versions use the deprecated untyped
         * call with a cast. Returns null when nothing was saved.
         */
        fun Bundle.getSavedId(): Id? {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getSerializable(SAVED_ID, Id::class.java)
            } else {
                @Suppress("DEPRECATION")
                getSerializable(SAVED_ID) as Id?
            }
        }
    }

    // ------------------- Fields -------------------

    val adManager: AdManager by inject()

    /**
     * onCreate subscribes setViewPagerAdapter to this observable, and the toolbar handler
     * flat-maps it to the adapter's current fragment. So one assignment of viewPagerAdapter drives
     * both.
     */
    private val viewPagerAdapterObservable = mutableObservable<AbstractArticleViewPagerAdapter?>(null)

    var viewPagerAdapter: AbstractArticleViewPagerAdapter? by viewPagerAdapterObservable

    // Attaches a new adapter to the ViewPager and moves it to the current item
    private val setViewPagerAdapter: (AbstractArticleViewPagerAdapter?) -> Unit = { adapter ->
        runInUi {
            // Posted to the UI thread and skipped once the activity is finishing or destroyed, so
            // no view is touched after teardown.
            if (!isFinishingOrDestroyed()) {
                binding.viewPager.adapter = adapter
                adapter?.let {
                    // currentPosition, previousVisitedPage and visitedPages are seeded with the
                    // page of itemId. The first page then counts as visited, and later selections
                    // compare against it.
                    currentPosition = it.getPositionOfPage(itemId)
                    binding.viewPager.currentItem = currentPosition
                    previousVisitedPage = currentPosition
                    visitedPages.add(currentPosition)
                    setOnPageListenerForAnalytics()
                }
                // Runs for a null adapter too, so the toolbar still matches the now empty pager.
                updateToolbarVisibility()
            }
        }
    }

    /**
     * Subclasses map these views out of their own binding. barLayout may be null, and its uses are
     * null-safe.
     */
    abstract val B.viewPager: ViewPager
    abstract val B.backButton: View
    abstract val B.barLayout: NestedWebViewAppBarLayout?
    abstract val B.statusBarBackground: View
    abstract val B.toolbarWrapper: View

    private val firebaseEvents: FirebaseEvents by inject()
    val notificationTracker: NotificationTracker by inject()

    // cache for article ads, each activity has one since it can
    // hold the ads until the activity is killed. The lifecycle
    // of the cache follows that of the activity.
    val adCache: RichieAdCacheViewModel by viewModel()

    override var pageId: String? = null
    private var pageName: String? = null

    // Article ids obtained from the intent.
    private var intentItemIds: List<String>? = null
    /**
     * Holds itemId as captured in onCreate. sendAnalyticsInternal uses the intent's source only
     * for this id and a SWIPE source for every other id.
     */
    var originalItemId: Id = Id.DUMMY

    /**
     * Pager index of the page that itemId belongs to. getActionRef compares it with
     * viewPager.currentItem to tell the swipe direction.
     */
    private var currentPosition = 0
    private var previousVisitedPage: Int? = null
    private var openShare = false
    /**
     * Once true, every page selection switches itemId and sends the close/open analytics pair.
     */
    var hasBeenSwiped = false
    /**
     * Reset by each appearing sendAnalytics; the matching closing call subtracts it to get the
     * seconds visible.
     */
    var visibilityStartTimeStamp: Long = System.currentTimeMillis()

    /**
     * The article ids that the user can swipe between.
     *
     * The current article is prepended to the ids from the intent unless they already contain it.
     */
    open val articleIds: List<Id> by lazy {
        // Lazy, so parseIntent must have set itemId and intentItemIds before the first access.
        // Example: intent ids [a, b, c] with itemId b keep [a, b, c]; itemId d gives [d, a, b, c];
        // with no intent list the result is [d].
        val alreadyContainsOriginal = intentItemIds?.asSequence()?.any { it == itemId.value } ?: false
        val prependingSeq = if (alreadyContainsOriginal)
            emptySequence()
        else
            sequenceOfNotNull(itemId.value)

        val allIds = (
            intentItemIds?.asSequence()?.takeIf { alreadyContainsOriginal }
                ?: (
                    prependingSeq + (
                        intentItemIds?.asSequence() ?: emptySequence()
                        )
                    )
            )
            .map { ArticleId(it) }
            .toList()

        // The id list is passed through addAds, and its result is what the pager sees.
        allIds.addAds()
    }

    /**
     * Pager positions already counted in numberOfOpenedArticles, so swiping back to a page doesn't
     * count it again.
     */
    private var visitedPages: MutableSet<Int> = mutableSetOf()

    val createTimestamp = Timestamp.AbsoluteTime.now()

    // ------------------- View Pager gestures -------------------

    /**
     * Forwards page selections to the activity, which it holds weakly.
     */
    class PageChangeListener<B : ViewDataBinding>(activity: AbstractArticleActivity<B>) : ViewPager.OnPageChangeListener {

        // Held weakly so that the pager's listener list doesn't keep a finished activity alive.
        // Once the activity is gone, selections are ignored.
        private val weakActivity = WeakReference(activity)

        override fun onPageScrollStateChanged(state: Int) {
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        override fun onPageSelected(position: Int) {
            val activity = weakActivity.get() ?: return
            activity.onPageSelectedInternal(position)
        }
    }

    /**
     * A saved id wins over the intent id, so a recreated activity returns to the page last shown.
     * The source is rebuilt with the page id and name, and singleArticlePlaylist is forced true
     * for the "search" page.
     */
    open fun parseIntent(intent: Intent, savedInstanceState: Bundle?) {
        itemId = savedInstanceState?.getSavedId() ?: intent.articleId
        intentItemIds = intent.articleIdList
        pageId = intent.pageId
        pageName = intent.source.pageName
        source = intent.source.copy(
            // Override possibly missing pagename
            pageId = pageId,
            pageName = pageName,
            // Override search pages in any case, but leave others unchanged (Intent extras are the source
            // of truth for those)
            singleArticlePlaylist = pageId == "search" || intent.source.singleArticlePlaylist,
        )
        // Only a fresh launch opens the share sheet; a recreation with saved state doesn't open it
        // again.
        openShare = savedInstanceState == null && intent.shareKey
    }

    /**
     * Shows or hides the toolbar for the page now in view; the subclasses decide how.
     */
    open fun updateToolbarVisibility() = Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The ViewPager doesn't save its own state
        binding.viewPager.isSaveEnabled = false

        viewPagerAdapterObservable.onChange(setViewPagerAdapter)

        // Must run before originalItemId is captured below and before articleIds is first read.
        parseIntent(intent, savedInstanceState)

        // The layout flags let content draw behind the status bar, and the translucent status flag
        // is cleared.
        window.decorView.systemUiVisibility =
            window.decorView.systemUiVisibility or (
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                )
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

        // Runs now and on every itemId change, clearing the notification for each non-blank
        // article shown. The subscription is closed on destroy.
        itemIdObservable.runAndOnChange { value ->
            if (value.value.isNotBlank()) {
                val articleNotificationId = SnapUtils.articleNotificationId(value.value)
                notificationTracker.cancelNotification(notificationManager, articleNotificationId)
            }
        }.closeOnDestroy(this)

        title = ""

        binding.backButton.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        originalItemId = itemId

        // Without an adapter the handler gets a fixed null fragment. The transparent flag is true
        // only for the TRANSPARENT top style. Every subscription returned is closed on destroy.
        setupArticleActivityToolbarHandler(
            this,
            viewPagerAdapterObservable.flatMap {
                it?.currentFragmentObservable ?: immutableObservable<Fragment?>(null)
            },
            themeObservable,
            layoutModelObservable.map { model -> model?.options?.topStyle == ArticleTopStyle.TRANSPARENT },
            textToSpeechActiveObservable,
            binding.barLayout,
            listOf(binding.toolbarWrapper, binding.statusBarBackground),
        ).forEach { it.closeOnDestroy(this) }
        // Counts the first article; pages swiped to later are counted in onPageSelectedInternal.
        unpersistedSettings.apply { numberOfOpenedArticles++ }
    }

    /**
     * Registers the page change listener that sends analytics when the user swipes between articles.
     */
    fun setOnPageListenerForAnalytics() {
        // always send analytics on page change
        val analyticsPageChangeListener = PageChangeListener(this)

        // swipe pager on first article -> analytics
        // on other articles enable swipe and analytics on transition
        val listener = object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                // One-shot: it hands later selections to the analytics listener and removes
                // itself, but still handles this first selection.
                binding.viewPager.addOnPageChangeListener(analyticsPageChangeListener)
                binding.viewPager.removeOnPageChangeListener(this)
                onPageSelectedInternal(position)
            }
        }

        // A pager starting at 0 gets the analytics listener at once; otherwise the one-shot
        // listener is attached first.
        if (currentPosition == 0) {
            binding.viewPager.addOnPageChangeListener(analyticsPageChangeListener)
        } else {
            binding.viewPager.addOnPageChangeListener(listener)
        }
    }

    override fun onDestroy() {
        // Removes every page listener before teardown, so no selection reaches a destroyed
        // activity.
        binding.viewPager.clearOnPageChangeListeners()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        updateToolbarVisibility()
        // Paired with the closing call in onStop, so each time in the foreground is reported with
        // its own visibility time.
        sendAnalytics(itemId, true)
    }

    override fun onLongBackground() {
        super.onLongBackground()
        // The activity finishes after a long time in the background.
        finish()
    }

    override fun onResume() {
        super.onResume()
        if (openShare) {
            // Cleared first so sharing happens once. The observer waits until the article is
            // loaded, opens sharing and returns true to stop observing.
            openShare = false
            articleObservable.runAndOnChangeUntilTrue {
                if (it.toOption() != null) {
                    openShare()
                    true
                } else {
                    false
                }
            }.closeOnDestroy(this)
        }
    }

    override fun onStop() {
        super.onStop()
        sendAnalytics(itemId, false)
    }

    fun fade(show: Boolean, v: View) {
        SnapUtils.animateVisibilityChange(
            show,
            v,
            R.anim.slide_in_top_no_fade,
            R.anim.slide_out_top_no_fade,
        )
    }

    fun View.fadeIn() = fade(true, this)

    fun View.fadeOut() = fade(false, this)

    override fun onUserInteraction() {
        super.onUserInteraction()
        analytics.onUserInteraction()
    }

    open fun setSectionHeader(id: Id) {
    }

    fun onPageSelectedInternal(position: Int) {
        // Sent for every selection, before itemId changes, so it names the article being left.
        analytics.sendEvent("gesture", "swipe", "from-article: ${itemId.value}")

        // Expand the toolbar when the user swipes to another article
        binding.barLayout?.run {
            setExpanded(true, false)
        }
        // Open/close analytics and the itemId update happen once the pager has been swiped
        // before, when it started at position 0, or when the selected page differs from the
        // current one.
        if (hasBeenSwiped || currentPosition == 0 || position != currentPosition) {
            // Example: the pager starts at 2 and the first event reports 2 while hasBeenSwiped is
            // false. The pair is skipped, so the open event from onStart isn't closed and sent
            // again. The close is sent before currentPosition changes, so getActionRef compares
            // the new pager item with the old position.
            sendAnalytics(itemId, false)
            itemId = viewPagerAdapter?.getPageOnPosition(position) ?: Id.DUMMY
            sendAnalytics(itemId, true)
        }
        currentPosition = position
        hasBeenSwiped = true

        updateToolbarVisibility()
        setSectionHeader(itemId)
        // Only the first visit to a position increases numberOfOpenedArticles.
        if (!visitedPages.contains(position)) {
            visitedPages.add(position)
            unpersistedSettings.apply { numberOfOpenedArticles++ }
        }
        previousVisitedPage = position

        updateToolbarWidget(position)
    }

    fun sendAnalytics(id: Id, appear: Boolean, skipCheck: Boolean = false) {
        // On article open visibility time is always 0 and on close the time is taken from timestamp system current time millis
        val visibilityTime = if (!appear) (System.currentTimeMillis() - visibilityStartTimeStamp) / 1000 else {
            visibilityStartTimeStamp = System.currentTimeMillis()
            0L
        }
        // Each call from here starts as try 1.
        sendAnalyticsInternal(id, appear, skipCheck, 1, visibilityTime)
    }

    open fun sendAnalyticsInternal(id: Id, appear: Boolean, skipCheck: Boolean, tryNr: Int, visibilityTimeInSeconds: Long) {
        (id as? ArticleId)?.let {
            // Ids that are not ArticleId send nothing. The event waits until the article entry is
            // ready and has a value.
            getArticleEntry(it)?.whenReady { result ->
                result.toOption()?.let { article ->
                    val usedSource = when (id) {
                        originalItemId -> source
                        else -> ArticleSource.Builder.SWIPE(pageId, pageName).build()
                    }
                    logger.debug {
                        "Send analytics for article $id (${article.mainHeader}) ${if (appear) "opening" else "closing"} " +
                            "with parameters: notification = $openedFromNotification, widget = $openedFromWidget, swipe right = ${binding.viewPager.currentItem < currentPosition}, swipe left = ${binding.viewPager.currentItem > currentPosition}, visibility time = $visibilityTimeInSeconds"
                    }
                    analytics.articleViewBuilder(article, usedSource, getActionRef(skipCheck), visibilityTimeInSeconds, appear).sendAnalytics(this@AbstractArticleActivity)

                    // The paywall event is sent only when the article appears; its label depends
                    // on paidType, with one fallback for any other value.
                    if (appear && userEntitlements.shouldShowHardPaywall(article)) {
                        val paywall = when (article.paidType) {
                            "authenticated" -> "show kirjautumismuuri"
                            "archived" -> "show arkistomuuri"
                            else -> "show kovamuuri"
                        }
                        analytics.sendEvent(
                            "paywall",
                            paywall,
                            "v1",
                            article.analyticsMetadata.pageId?.toString(),
                            article.analyticsMetadata,
                        )
                    }
                }
            }
        }
    }

    /**
     * Order matters: skipCheck, notification and widget win over direction. Example: currentItem 3
     * with currentPosition 4 gives SwipeRightArticle; equal values give Click.
     */
    fun getActionRef(skipCheck: Boolean) =
        when {
            skipCheck -> Action.Click
            this.openedFromNotification -> Action.Notif
            this.openedFromWidget -> Action.Widget
            binding.viewPager.currentItem < this.currentPosition -> Action.SwipeRightArticle
            binding.viewPager.currentItem > this.currentPosition -> Action.SwipeLeftArticle
            else -> Action.Click
        }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // If the current item is an ad, save a nearby article instead.
        val selectedId = when (val id = itemId) {
            is AdId -> viewPagerAdapter?.getNearbyArticle(id)
            else -> id
        }

        outState.putSavedId(selectedId)
    }
}

/**
 * File-level logger used for the debug line in sendAnalyticsInternal.
 */
private val logger = KotlinLogging.logger {}
