/*
 * Builds the book library screen inside a given container view. It inflates the main layout and
 * keeps only the top or bottom tab bar. It uses the supplied action bar provider, or else creates
 * a default ActionBarController whose Back clicks call activity.onBackPressed. It then creates a
 * TabBarController and, if a resource flag allows, a MiniplayerController. A ContentState listener
 * keeps the loading and failure indicators in step through updateViews, while the navigation
 * methods delegate to TabBarController and TabFragment. Once onDestroyView has run, every method
 * does nothing or returns false or null, because the fields they read have been cleared.
 */
package fi.selbenix.booklibraryui

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import fi.selbenix.booklibraryui.controllers.ActionBarController
import fi.selbenix.booklibraryui.databinding.BooklibraryuiMainLayoutBinding
import fi.selbenix.booklibraryui.library.BookLibraryEntry
import fi.selbenix.booklibraryui.library.Item
import fi.selbenix.booklibraryui.playlists.PlaylistResponse
import fi.selbenix.common.Log
import fi.selbenix.common.rx.disposeIn
import fi.selbenix.common.rx.subscribeBy
import fi.selbenix.common.ui.tabbar.ITab
import fi.selbenix.common.ui.tabbar.TabBarController
import fi.selbenix.common.ui.tabbar.TabFragment
import fi.selbenix.rxjava.disposables.CompositeDisposable

class BookLibraryViewController(
    bookLibraryController: BookLibraryController,
    activity: Activity,
    containerView: ViewGroup,
    fragmentManager: FragmentManager?,
    tabBarType: TabBarType = TabBarType.TOP,
    tabs: List<ITab>,
    initialTab: ITab,
    uiConfiguration: BookLibraryUiConfiguration?,
    tabSelectionListener: TabBarController.TabSelectionListener,
    contentState: ContentState,
    actionBarProvider: ActionBarProvider?,
    featuredHeaderViewUpdater: FeaturedHeaderViewUpdater?
) {
    /**
     * Nullable so onDestroyView can drop it; handleBackPressed returns false once it is null.
     */
    private var fragmentManager: FragmentManager? = fragmentManager
    val uiConfiguration: BookLibraryUiConfiguration? = uiConfiguration
    var activity: Activity? = activity
        private set
    var featuredHeaderViewUpdater: FeaturedHeaderViewUpdater? = featuredHeaderViewUpdater
        private set
    var contentState: ContentState? = contentState
        private set
    /**
     * Kept as a single lambda instance so onDestroyView can pass removeListener the exact
     * reference given to addListener in init.
     */
    private val contentUpdateListener: (ContentState.State) -> Unit = { _ -> updateViews() }

    /**
     * Non-null from init until onDestroyView; the view methods reach it through safe calls, so
     * they do nothing after teardown.
     */
    private var binding: BooklibraryuiMainLayoutBinding?
    var tabBarController: TabBarController? = null
        private set
    var miniplayerController: MiniplayerController? = null
        private set
    var actionBarProvider: ActionBarProvider? = null
        private set
    /**
     * Holds the Back-click subscription of the default ActionBarController and is disposed in
     * onDestroyView.
     */
    private val disposeBag: CompositeDisposable = CompositeDisposable()

    init {
        val layoutInflater = activity.layoutInflater
        val binding = BooklibraryuiMainLayoutBinding.inflate(layoutInflater, containerView, true)
        this.binding = binding

        // The bar that is not chosen is hidden and passed on as null, so TabBarController and
        // ActionBarController only receive the bar that is in use.
        val bottomNavigationView: BottomNavigationView? = if (tabBarType == TabBarType.BOTTOM) {
            // Hide other tab bar.
            binding.booklibraryuiTopTabBar.visibility = View.GONE
            binding.booklibraryuiBottomTabBar
        } else {
            null
        }

        val topTabBarLayout: TabLayout? = if (tabBarType == TabBarType.TOP) {
            // Hide other tab bar.
            binding.booklibraryuiBottomTabBar.visibility = View.GONE
            binding.booklibraryuiTopTabBar
        } else {
            null
        }

        // With one tab, tabBarHidden is true, so the chosen bar is hidden as well, and
        // ActionBarController is told about it.
        val tabBarHidden = tabs.size <= 1
        if (tabBarHidden) {
            bottomNavigationView?.visibility = View.GONE
            topTabBarLayout?.visibility = View.GONE
        }

        // A caller-supplied provider is used as it is; only the default ActionBarController gets
        // the subscription that forwards Back clicks to activity.onBackPressed.
        this.actionBarProvider = actionBarProvider ?: ActionBarController(
                activity,
                topTabBarLayout,
                this@BookLibraryViewController.uiConfiguration,
                tabBarHidden,
                bookLibraryController
            ).also {
                it.onButtonClicked
                    .filter { click -> click is ActionBarProvider.ButtonClick.Back }
                    .subscribeBy {
                        activity.onBackPressed()
                    }.disposeIn(disposeBag)
            }

        this.tabBarController = TabBarController(
            activity,
            fragmentManager,
            bottomNavigationView,
            topTabBarLayout,
            R.id.booklibraryui_content_view,
            tabs,
            initialTab,
            tabSelectionListener,
            activity.resources.getBoolean(R.bool.booklibraryui_bottom_tab_bar_show_labels)
        )

        // The miniplayer exists only when this boolean resource is true; otherwise
        // miniplayerController stays null.
        this.miniplayerController = when (activity.resources.getBoolean(R.bool.booklibraryui_miniplayer_enabled)) {
            true -> MiniplayerController(binding.booklibraryuiMiniplayer)
            else -> null
        }

        // Registers for later state changes; the updateViews call that follows syncs the
        // indicators with the current state.
        contentState.addListener(contentUpdateListener)

        updateViews()
    }

    internal val currentTab: ITab?
        get() = tabBarController?.currentTab

    fun onDestroyView() {
        tabBarController?.onDestroyView()
        tabBarController = null
        actionBarProvider?.onDestroyView()
        actionBarProvider = null
        fragmentManager = null
        binding = null
        miniplayerController = null
        activity = null
        featuredHeaderViewUpdater = null
        contentState?.removeListener(contentUpdateListener)
        contentState = null
        disposeBag.dispose()
    }

    fun verifyStateAfterActivityRestore() {
        tabBarController?.checkTabBarState()
    }

    fun resetViewState() {
        tabBarController?.popAllTabsToRoot()
    }

    /**
     * Returns false when there is no fragment manager, as after onDestroyView, so the caller
     * handles the back press itself.
     */
    fun handleBackPressed(): Boolean {
        return fragmentManager?.let { TabFragment.handleBackPressed(it) } ?: false
    }

    /**
     * Returns false when the tab bar controller has been released.
     */
    fun hasTab(tab: Tab): Boolean {
        tabBarController?.let { controller ->
            return controller.hasTab(tab)
        }
        return false
    }

    fun openTab(tab: Tab) {
        tabBarController?.switchToTab(tab)
    }

    /**
     * Returns early after teardown. An entry starts its audiobook intent only if it has one. A
     * playlist is opened through the playlist store, delivered in a callback; if that store is
     * absent, nothing opens. Any other value, including null, only logs a warning.
     */
    fun openAudioPlayerWithItemGuid(item: Item?) {
        val activity: Activity = this.activity ?: return
        when (item) {
            is BookLibraryEntry -> {
                val intent = item.audiobookIntent(activity)
                if (intent != null) {
                    activity.startActivity(intent)
                }
            }
            is PlaylistResponse -> {
                Provider.playlistStore.get { playlistStoreOptional ->
                    playlistStoreOptional.value?.openPlaylist(activity, item.guid, false)
                }
            }
            else -> Log.warn { "Item is null" }
        }
    }

    /**
     * Does nothing once contentState is cleared. READY hides both indicators, WAITING shows only
     * the progress view, and FAILED shows only the failure view, so at most one of them is ever
     * visible.
     */
    fun updateViews() {
        when (contentState?.state ?: return) {
            ContentState.State.READY -> {
                hideContentLoadingViews()
            }
            ContentState.State.WAITING -> {
                binding?.booklibraryuiWaitingForContentProgress?.visibility = View.VISIBLE
                binding?.booklibraryuiContentLoadingFailed?.visibility = View.GONE
            }
            ContentState.State.FAILED -> {
                binding?.booklibraryuiWaitingForContentProgress?.visibility = View.GONE
                binding?.booklibraryuiContentLoadingFailed?.visibility = View.VISIBLE
            }
        }
    }

    private fun hideContentLoadingViews() {
        binding?.booklibraryuiWaitingForContentProgress?.visibility = View.GONE
        binding?.booklibraryuiContentLoadingFailed?.visibility = View.GONE
    }
}
