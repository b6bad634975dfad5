/*
 * Hosts one tab's content in its own child fragment manager, holding the content fragment until
 * the view exists and then placing it in the container. rootId keeps the id of the first
 * back-stacked commit so popToRoot can unwind everything pushed after the initial content. rootId
 * survives recreation through saved state, but the held content fragment does not and is cleared
 * in onDestroy. Back presses go first to nested visible TabFragments through handleBackPressed,
 * then to this fragment's own back stack.
 */
package fi.selbenix.common.ui.tabbar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE
import androidx.fragment.app.FragmentTransaction.TRANSIT_FRAGMENT_OPEN
import fi.selbenix.common.Assertions
import fi.selbenix.common.R

open class TabFragment : Fragment(), TabVisibility {
    private var rootId: Int? = null

    var tabId: Int? = null
        private set
    private var fragment: Fragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // arguments are set only by create; without them tabId stays null.
        tabId = arguments?.getInt(TAB_ID)
        // containsKey is checked because getInt returns 0 for a missing key.
        if (savedInstanceState?.containsKey(ROOT_ID) == true) {
            rootId = savedInstanceState.getInt(ROOT_ID)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        rootId?.let { outState.putInt(ROOT_ID, it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The held content is placed without a back stack entry, so it is the base that popToRoot
        // returns to.
        return inflater.inflate(R.layout.richie_tab_fragment, container, false).also {
            fragment?.let {
                replaceFragment(it, false)
            }
        }
    }

    fun replaceFragment(fragment: Fragment, addToBackStack: Boolean) {
        Assertions.assertMainThread()
        childFragmentManager.beginTransaction().also { transition ->
            transition.replace(R.id.tab_fragment_container, fragment)
            if (addToBackStack) {
                transition.setTransition(TRANSIT_FRAGMENT_OPEN)
                transition.addToBackStack(null)
            }
        }.commit().also {
            // commit returns a negative number unless the transaction was back-stacked. Example:
            // the initial placement returns -1 and leaves rootId null; the first pushed fragment
            // returns 0, so rootId becomes 0.
            if (rootId == null && it >= 0) {
                rootId = it
            }
        }
    }

    fun popToRoot() {
        Assertions.assertMainThread()
        rootId?.let {
            // Popping inclusively removes the root entry and everything above it, leaving the
            // initial content.
            childFragmentManager.popBackStackImmediate(it, POP_BACK_STACK_INCLUSIVE)
        }
    }

    fun onBackPressed(): Boolean {
        childFragmentManager.let {
            if (handleBackPressed(it)) {
                return true
            }
            // Nested tabs get the back press first, then this fragment pops its own stack when
            // userVisibleHint is set and entries exist.
            if (userVisibleHint && it.backStackEntryCount > 0) {
                it.popBackStack()
                return true
            }
        }
        return false
    }

    override fun onTabVisibilityChanged(isVisible: Boolean) {
        Assertions.assertMainThread()
        val actualFragment = try {
            childFragmentManager.fragments.firstOrNull()
        } catch (exception: Exception) {
            // Fall back to the held fragment if the child fragments can't be read.
            fragment
        }
        (actualFragment as? TabVisibility)?.onTabVisibilityChanged(isVisible)
        // When the tab becomes visible, the content fragment's onResume is called directly.
        if (isVisible) {
            actualFragment?.onResume()
        }
    }

    override fun onDestroy() {
        fragment = null
        super.onDestroy()
    }

    companion object {
        private const val TAB_ID = "tab"
        private const val ROOT_ID = "rootId"

        /**
         * The arguments carry only the tab id, while the content is kept in a field, so a
         * recreated instance has only the child fragments its manager restored.
         */
        fun create(fragment: Fragment, tab: ITab): TabFragment {
            return TabFragment().also {
                it.fragment = fragment
                it.arguments = Bundle().apply {
                    putInt(TAB_ID, tab.id)
                }
            }
        }

        /**
         * Call the [TabFragment.onBackPressed] method of the visible [TabFragment]s of the given [FragmentManager].
         * If any of the [TabFragment]s consume the back press, no other processing is done.
         *
         * @param fragmentManager The [FragmentManager] whose fragments will be checked
         * @return `true` if the back press was handled in one of the tabs. `false` otherwise.
         */
        fun handleBackPressed(fragmentManager: FragmentManager): Boolean {
            Assertions.assertMainThread()
            // No back press is handled while LibraryVisibilityTracker reports the library as not
            // visible.
            if (LibraryVisibilityTracker.isLibraryVisible.not()) {
                return false
            }
            fragmentManager.fragments.forEach {
                // The first visible TabFragment that consumes the press stops the loop.
                if (it != null && it.isVisible && it is TabFragment && it.onBackPressed()) {
                    return true
                }
            }
            return false
        }
    }
}
