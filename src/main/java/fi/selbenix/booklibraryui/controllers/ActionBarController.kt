/*
 * Builds the custom action bar for a library screen by choosing a title layout from a navigation
 * id and inflating it into the container's custom action bar view. actionBar picks the setter.
 * Each setter inflates a binding, then sets the back button and the top tab bar.
 * setTopActionBarVisibility also tells Provider.navigationDelegate whether the top level of a
 * library tab was reached or left. Back taps go into a subject exposed as onButtonClicked. After
 * onDestroyView clears the inflater, the inflating setters return early.
 */
package fi.selbenix.booklibraryui.controllers

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import fi.selbenix.booklibraryui.ActionBarProvider
import fi.selbenix.booklibraryui.BookLibraryController
import fi.selbenix.booklibraryui.BookLibraryUiConfiguration
import fi.selbenix.booklibraryui.Provider
import fi.selbenix.booklibraryui.R
import fi.selbenix.booklibraryui.Tab
import fi.selbenix.booklibraryui.binding.ColorProvider
import fi.selbenix.booklibraryui.databinding.BooklibraryuiActionBarPlaylistBinding
import fi.selbenix.booklibraryui.databinding.BooklibraryuiActionBarTitleDefaultBinding
import fi.selbenix.booklibraryui.databinding.BooklibraryuiActionBarTitleFeaturedBinding
import fi.selbenix.booklibraryui.fragments.ActionBarUpdatingFragment
import fi.selbenix.booklibraryui.fragments.SearchFragment
import fi.selbenix.rxjava.Observable
import fi.selbenix.rxjava.Single
import fi.selbenix.rxjava.subjects.PublishSubject

internal class ActionBarController(
    context: Context,
    private var topTabBar: ViewGroup?,
    private var uiConfiguration: BookLibraryUiConfiguration?,
    private val hideTopTabBar: Boolean,
    private val bookLibraryController: BookLibraryController,
) : ActionBarProvider {
    private var context: Context? = context
    /**
     * Context and inflater are nullable so onDestroyView can clear them, and every inflating
     * setter checks the inflater first.
     */
    private var layoutInflater: LayoutInflater? = LayoutInflater.from(context)

    /**
     * Receives Back whenever a visible back button is tapped.
     */
    private val buttonClickSubject = PublishSubject.create<ActionBarProvider.ButtonClick>()
    override val onButtonClicked: Observable<ActionBarProvider.ButtonClick> = buttonClickSubject

    override fun actionBar(
        integer: Int?,
        title: String?,
        actionBarContainerView: ViewGroup,
        actionBarView: ViewGroup,
    ): Single<ActionBarProvider.ExtraContents>? {
        // A null, zero or negative id skips the id match and shows the default title with the
        // passed text; for example, 0 leads straight to setDefaultTitleView.
        if (integer != null && integer > 0) {
            // Any positive id other than the two playlist ids is read as a tab id through
            // Tab.fromId.
            when (integer) {
                R.id.booklibraryui_navigation_playlist -> setPlaylistActionBar(actionBarContainerView, title)
                R.id.booklibraryui_navigation_add_to_playlist -> setDefaultTitleView(actionBarContainerView, title)
                else -> setActionBar(actionBarContainerView, Tab.fromId(integer))
            }
        } else {
            setDefaultTitleView(actionBarContainerView, title)
        }
        // The background is set on every path, even when a setter returned early without
        // inflating.
        actionBarContainerView.setBackgroundColor(ColorProvider.defaultActionBarBackgroundColor)
        // No extra contents are ever supplied.
        return null
    }

    private fun setActionBar(
        actionBarContainerView: ViewGroup,
        tab: Tab,
    ) {
        val bookLibraryController = bookLibraryController
        // Tabs the controller hosts get the featured title. Other tabs get the default title from
        // the tab's title resource, and nothing is inflated when identifierInfo is null.
        if (bookLibraryController.hasTab(tab)) {
            setFeaturedTitleView(actionBarContainerView, tab)
        } else {
            val identifierInfo = tab.identifierInfo
            if (identifierInfo != null) {
                // With a cleared context the title is null.
                setDefaultTitleView(actionBarContainerView, context?.getString(identifierInfo.titleId))
            }
        }
    }

    private fun setFeaturedTitleView(actionBarContainer: ViewGroup, tab: Tab) {
        val layoutInflater = layoutInflater
        if (layoutInflater == null) {
            return
        }

        val actionBar = actionBarContainer.findViewById<ViewGroup>(R.id.booklibraryui_custom_action_bar)
        val titleView =
            BooklibraryuiActionBarTitleFeaturedBinding.inflate(layoutInflater, actionBar, true)

        // The top tab bar is shown only for the current tab; otherwise its visibility is left as
        // it was, and the back button is not touched here.
        if (bookLibraryController.currentTab == tab) {
            setTopActionBarVisibility(actionBarContainer, View.VISIBLE)
        }
        // The configured top-level title replaces the layout text only when both the configuration
        // and the title are non-null.
        uiConfiguration?.topLevelTitle?.let { topLevelTitle ->
            titleView.booklibraryuiActionBarTitle.root.let {
                if (it is TextView) {
                    it.text = topLevelTitle
                }
            }
        }

        // Tapping search makes a search fragment, asks it to show the keyboard on resume, and
        // opens it in the current tab.
        actionBarContainer.findViewById<View>(R.id.booklibraryui_search_button).setOnClickListener {
            val searchFragment = Tab.SEARCH.fragment()
            if (searchFragment is SearchFragment) {
                searchFragment.setShowKeyboardOnResume()
            }
            bookLibraryController.openFragmentInCurrentTab(searchFragment as ActionBarUpdatingFragment)
        }

    }

    private fun setDefaultTitleView(actionBarContainer: ViewGroup, title: String?) {
        val layoutInflater = layoutInflater ?: return
        val actionBar = actionBarContainer.findViewById<ViewGroup>(R.id.booklibraryui_custom_action_bar)
        val titleView =
            BooklibraryuiActionBarTitleDefaultBinding.inflate(layoutInflater, actionBar, true)

        (titleView.booklibraryuiActionBarTitle.root as? TextView)?.text = title
        // Default and playlist titles both show the back button and hide the top tab bar.
        setBackButtonVisibility(actionBar, true)
        setTopActionBarVisibility(actionBarContainer, View.GONE)
    }

    private fun setTopActionBarVisibility(actionBarContainer: ViewGroup, visibility: Int) {
        // hideTopTabBar wins over the request: asking for VISIBLE with the flag set still gives
        // GONE for both the padding and the bar.
        val actualVisibility = if (hideTopTabBar) {
            View.GONE
        } else {
            visibility
        }

        actionBarContainer.findViewById<View>(R.id.booklibraryui_top_tab_bar_padding)
            .visibility = actualVisibility
        topTabBar?.visibility = actualVisibility

        val delegate = Provider.navigationDelegate
        if (delegate != null) {
            // The delegate sees the requested visibility, not the actual one, so a VISIBLE request
            // reports reaching the top level even while the bar stays hidden.
            if (visibility == View.VISIBLE) {
                delegate.onDidNavigateToLibraryTabTopLevel()
            } else {
                delegate.onDidNavigateFromLibraryTabTopLevel()
            }
        }
    }

    private fun setBackButtonVisibility(actionBar: ViewGroup, isVisible: Boolean) {
        val backButton = actionBar.findViewById<View>(R.id.backButton)
        // INVISIBLE keeps the button's layout space, so the title does not shift.
        backButton.visibility = if (isVisible) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }

        // Only the visible case attaches a click listener.
        if (isVisible) {
            backButton.setOnClickListener {
                buttonClickSubject.onNext(ActionBarProvider.ButtonClick.Back)
            }
        }
    }

    /**
     * Same steps as setDefaultTitleView, but with the playlist binding.
     */
    private fun setPlaylistActionBar(actionBarContainer: ViewGroup, title: String?) {
        val layoutInflater = layoutInflater ?: return
        val actionBar = actionBarContainer.findViewById<ViewGroup>(R.id.booklibraryui_custom_action_bar)
        val titleView = BooklibraryuiActionBarPlaylistBinding.inflate(layoutInflater, actionBar, true)
        (titleView.booklibraryActionBarTitle.root as? TextView)?.text = title
        setBackButtonVisibility(actionBar, true)
        setTopActionBarVisibility(actionBarContainer, View.GONE)
    }

    override fun onDestroyView() {
        // uiConfiguration and the subject are kept. Later actionBar calls still set the background
        // but inflate nothing.
        context = null
        topTabBar = null
        layoutInflater = null
    }
}
