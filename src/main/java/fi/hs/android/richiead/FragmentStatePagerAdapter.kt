package fi.hs.android.richiead

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle
import androidx.viewpager.widget.PagerAdapter

/**
 * A pager adapter that keeps a fragment for each position while the pager uses it, and only the
 * fragment's saved state once the pager lets it go. Subclasses reach both by position
 * ([mFragments], [mSavedState]), so that [SlotAdFlightPagerAdapter] can move them when it hides
 * a page.
 */
abstract class FragmentStatePagerAdapter(
    private val fragmentManager: FragmentManager,
    private val behavior: Int,
) : PagerAdapter() {

    protected val mFragments = ArrayList<Fragment?>()
    protected val mSavedState = ArrayList<Fragment.SavedState?>()

    private var transaction: FragmentTransaction? = null
    private var currentPrimaryItem: Fragment? = null

    /**
     * The fragment for [position], made when the pager first needs it.
     */
    abstract fun getItem(position: Int): Fragment

    private fun pendingTransaction(): FragmentTransaction =
        transaction ?: fragmentManager.beginTransaction().also { transaction = it }

    private fun setActive(fragment: Fragment, active: Boolean) {
        fragment.setMenuVisibility(active)
        if (behavior == BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            pendingTransaction().setMaxLifecycle(fragment, if (active) Lifecycle.State.RESUMED else Lifecycle.State.STARTED)
        } else {
            @Suppress("DEPRECATION")
            fragment.userVisibleHint = active
        }
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        mFragments.getOrNull(position)?.let { return it }

        val fragment = getItem(position)
        mSavedState.getOrNull(position)?.let { fragment.setInitialSavedState(it) }
        while (mFragments.size <= position) {
            mFragments.add(null)
        }
        mFragments[position] = fragment
        // Added first: a fragment's lifecycle cap is set only once the transaction holds it.
        pendingTransaction().add(container.id, fragment)
        setActive(fragment, false)
        return fragment
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        val fragment = obj as Fragment
        while (mSavedState.size <= position) {
            mSavedState.add(null)
        }
        mSavedState[position] = if (fragment.isAdded) fragmentManager.saveFragmentInstanceState(fragment) else null
        if (position < mFragments.size) {
            mFragments[position] = null
        }
        if (fragment === currentPrimaryItem) {
            currentPrimaryItem = null
        }
        pendingTransaction().remove(fragment)
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
        val fragment = obj as? Fragment
        if (fragment !== currentPrimaryItem) {
            currentPrimaryItem?.let { setActive(it, false) }
            fragment?.let { setActive(it, true) }
            currentPrimaryItem = fragment
        }
    }

    override fun finishUpdate(container: ViewGroup) {
        transaction?.commitNowAllowingStateLoss()
        transaction = null
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean = (obj as Fragment).view === view

    companion object {
        /** Only the pager's current fragment is resumed; the others stay started. */
        const val BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT = 1
    }
}
