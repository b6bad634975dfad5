/*
 * Runs tab switching for either a bottom navigation bar or a top tab layout, keeping one page
 * fragment per tab in a single container and showing one page while the others stay hidden. The
 * constructor fills the given bar from each ITab's info, attaches selection listeners, then
 * configureTabs either creates a hidden TabFragment per tab or reuses fragments already held by
 * the fragment manager, and shows the starting tab. Bar selections pass through selectTab and
 * showTab, which either pops the current tab to its root or calls switchToTab. switchToTab swaps
 * the visible page, updates currentFragment and currentTab, notifies TabVisibility pages and syncs
 * the bar back.
 */
package fi.selbenix.common.ui.tabbar

import android.app.Activity
import android.view.Menu
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationBarView
import com.google.android.material.navigation.NavigationBarView.LABEL_VISIBILITY_LABELED
import com.google.android.material.navigation.NavigationBarView.LABEL_VISIBILITY_UNLABELED
import com.google.android.material.tabs.TabLayout
import fi.selbenix.common.Assertions

class TabBarController(
    private val activity: Activity,
    fragmentManager: FragmentManager?,
    private val bottomTabBar: BottomNavigationView?,
    private val topTabBar: TabLayout?,
    private val containerId: Int,
    private val tabs: List<ITab>,
    initialTab: ITab,
    private val tabSelectionListener: TabSelectionListener?,
    private val showLabels: Boolean,
) {
    interface TabSelectionListener {
        fun onTabSelected(activity: Activity, tab: ITab)
    }

    private var fragmentManager: FragmentManager? = fragmentManager
    private var pages: List<Fragment>? = null
    private var currentFragment: Fragment? = null
    var currentTab: ITab? = null
        private set

    /**
     * Returns selectTab's result, so a menu id with no matching tab yields false.
     */
    private val onItemSelectedListener = NavigationBarView.OnItemSelectedListener { item ->
        selectTab(item.itemId)
    }

    private val onTopTabBarItemSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            // Tags are the tab ids set when the top tabs are built; tabs without an Int tag are
            // ignored.
            tab.tag?.let {
                if (it is Int) {
                    selectTab(it)
                }
            }
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
        }

        override fun onTabReselected(tab: TabLayout.Tab) {
            popCurrentTabToRoot()
        }

    }

    init {
        Assertions.assertMainThread()
        // Exactly one of the two bars must be given; passing both or neither throws
        // IllegalStateException.
        check((topTabBar != null) != (bottomTabBar != null))

        bottomTabBar?.let {
            bottomTabBar.labelVisibilityMode = if (showLabels) {
                LABEL_VISIBILITY_LABELED
            } else {
                LABEL_VISIBILITY_UNLABELED
            }
            bottomTabBar.menu.clear()
            // The menu order is the tab's list index, and identifierInfo wins over localInfo; a
            // tab with neither gets no menu item.
            tabs.forEachIndexed { index, tab ->
                tab.identifierInfo?.let {
                    bottomTabBar.menu.add(Menu.NONE, tab.id, index, it.titleId)?.let { menuItem ->
                        menuItem.setIcon(it.iconId)
                    }
                } ?: tab.localInfo?.let {
                    bottomTabBar.menu.add(Menu.NONE, tab.id, index, it.title)?.let { menuItem ->
                        menuItem.icon = it.icon
                    }
                }
            }
            bottomTabBar.setOnItemSelectedListener(onItemSelectedListener)
        }

        // Only tabs with identifierInfo get a tab in the top bar, while updateTabBarIfNeeded
        // selects by list index.
        topTabBar?.let { tabLayout ->
            tabs.forEach { tab ->
                tab.identifierInfo?.let {
                    tabLayout.addTab(tabLayout.newTab().setText(it.titleId).setTag(tab.id))
                }
            }
            tabLayout.addOnTabSelectedListener(onTopTabBarItemSelectedListener)
        }
        configureTabs(tabs, initialTab)
    }

    /**
     * Example: a bottom item with id 5 finds the tab with id 5, shows it, then notifies the
     * listener. Reselecting the current tab pops it to its root instead.
     */
    private fun selectTab(id: Int): Boolean {
        tabs.find { tab -> tab.id == id }
            ?.let {
                showTab(it)
                tabSelectionListener?.onTabSelected(activity, it)
                return true
            }
        return false
    }

    /**
     * Re-shows the tab the bottom bar marks as selected without popping it to root; first throws
     * if no tab has that id.
     */
    fun checkTabBarState() {
        bottomTabBar?.let {
            showTab(tabs.first { it.id == bottomTabBar.selectedItemId }, false)
        }
    }

    fun popAllTabsToRoot() {
        pages?.forEach {
            if (it is TabFragment) {
                it.popToRoot()
            }
        }
    }

    /**
     * Throws when currentFragment is null or not a TabFragment.
     */
    fun openFragment(fragment: Fragment) {
        (currentFragment as TabFragment).replaceFragment(fragment, true)
    }

    fun hasTab(tab: ITab): Boolean {
        return tabs.contains(tab)
    }

    private fun configureTabs(tabs: List<ITab>, initialTab: ITab) {
        val fragmentManager = fragmentManager ?: return
        // An empty manager means a fresh start, so pages are created. Otherwise the manager's
        // existing fragments become the pages, matched to tabs by position, and the first unhidden
        // one becomes current if none is set.
        val newPages = if (fragmentManager.fragments.isEmpty()) {
            createTabs(tabs)
        } else {
            fragmentManager.fragments.apply {
                if (currentFragment == null) {
                    currentFragment = firstOrNull { fragment -> !fragment.isHidden }
                }
            }
        }

        pages = newPages

        (currentFragment as? TabFragment)?.tabId?.let {
            // A restored current page re-shows its own tab without popping. When no TabFragment
            // tab id is known, initialTab is shown.
            showTab(tabs.first { tab -> tab.id == it }, false)
        } ?: run { showTab(initialTab) }
    }

    private fun createTabs(tabs: List<ITab>): List<Fragment> {
        val fragmentManager = fragmentManager ?: return emptyList()
        // Each page is added and hidden in its own transaction, so every page exists before any is
        // shown.
        return tabs.map { tab ->
            TabFragment.create(tab.fragment(), tab)
        }.onEach { fragment ->
            fragmentManager.beginTransaction()
                .add(containerId, fragment)
                .hide(fragment)
                .commit()
        }
    }

    /**
     * With allowPopToRoot false, the same tab goes through switchToTab again instead of being
     * popped.
     */
    private fun showTab(tab: ITab, allowPopToRoot: Boolean = true) {
        if (tab == currentTab && allowPopToRoot) {
            popCurrentTabToRoot()
        } else {
            switchToTab(tab)
        }
    }

    private fun popCurrentTabToRoot() {
        val currentFragment = currentFragment ?: return
        if (currentFragment is TabFragment) {
            currentFragment.popToRoot()
        }
    }

    fun switchToTab(tab: ITab) {
        val fragmentManager = fragmentManager ?: return
        val previousFragment = currentFragment
        val tabIndex = tabs.indexOf(tab)
        // A tab not in the list gives index -1, getOrNull yields null, and nothing changes.
        val pageToShow = pages?.getOrNull(tabIndex) ?: return
        fragmentManager.beginTransaction()?.let { transaction ->
            previousFragment?.let { transaction.hide(it) }
            transaction.show(pageToShow)
            transaction.commit()
        }
        currentFragment = pageToShow
        currentTab = tab
        // Previous page may, due to back stack, be the same as new page.
        // This listener should take care of both gaining and losing visibility.
        if (pageToShow is TabVisibility) {
            pageToShow.onTabVisibilityChanged(true)
        }
        // The previous page is told it lost visibility only when it is a different page, so a page
        // shown again gets only the true call.
        if (previousFragment is TabVisibility && previousFragment != pageToShow) {
            previousFragment.onTabVisibilityChanged(false)
        }
        updateTabBarIfNeeded(tabIndex)
    }

    private fun updateTabBarIfNeeded(tabIndex: Int) {
        if (topTabBar != null && topTabBar.selectedTabPosition != tabIndex) {
            topTabBar.getTabAt(tabIndex)?.select()
        }
        if (bottomTabBar != null) {
            tabs[tabIndex].id.also { selectedId ->
                if (bottomTabBar.selectedItemId != selectedId) {
                    // The listener is detached while the selection is set in code, so the change
                    // does not run back into selectTab.
                    bottomTabBar.setOnItemSelectedListener(null)
                    bottomTabBar.selectedItemId = selectedId
                    bottomTabBar.setOnItemSelectedListener(onItemSelectedListener)
                }
            }
        }
    }

    /**
     * After this, switchToTab and configureTabs return early because the fragment manager is null.
     */
    fun onDestroyView() {
        // Release the references to the fragments and the fragment manager.
        currentFragment = null
        fragmentManager = null
        pages = null
    }
}
