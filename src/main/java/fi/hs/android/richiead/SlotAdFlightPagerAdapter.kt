/*
 * Pages a list of items in which ad pages can drop out. Visible positions map to page indexes by
 * skipping the indexes in hiddenAds. Fragments come from the abstract getFragment and
 * getAdFragment and are cached weakly with their page index. When an ad page gets no fragment, it
 * is queued for hiding, and a later UI-thread pass calls notifyDataSetChanged. getItemPosition
 * then moves the surviving fragments and their saved state to their new slots in
 * FragmentStatePagerAdapter's lists. The current primary fragment is published through
 * currentFragmentObservable.
 */
package fi.hs.android.richiead

import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.PagerAdapter

import com.fenravo.android.findClosestMatchingOrNull
import com.fenravo.android.runInUi

import fi.hs.android.appnexus.AdVisibility
import fi.hs.android.common.api.SlotAdFlightPagerAdapterAd
import fi.hs.android.common.api.settings.Settings
import fi.selbenix.ads.AdManager

import info.ljungqvist.yaol.MutableObservable
import info.ljungqvist.yaol.mutableObservable
import info.ljungqvist.yaol.Observable

import java.util.WeakHashMap

import mu.KotlinLogging

private val logger = KotlinLogging.logger {}

abstract class SlotAdFlightPagerAdapter<PAGE>(
    fm: FragmentManager,
    private val adManager: AdManager,
    private val adVisibility: AdVisibility,
    private val settings: Settings,
    private val adCache: RichieAdCacheViewModel,
    val pages: List<PAGE>,
) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Contains dynamically generated fragments and their page numbers.
     */
    private val internalCache = WeakHashMap<Fragment, Int>()

    /**
     * Contains pageIndexes that are hidden(not available) for their ads
     */
    private var hiddenAds = setOf<Int>()
    /**
     * Page indexes waiting to be merged into hiddenAds by the UI-thread pass in hideAd.
     */
    private var toHide = setOf<Int>()

    private val internalCurrentFragmentObservable: MutableObservable<Fragment?> = mutableObservable(null)
    val currentFragmentObservable: Observable<Fragment?> = internalCurrentFragmentObservable
    /**
     * Delegates to the observable, so each assignment in setPrimaryItem notifies observers of
     * currentFragmentObservable.
     */
    private var internalCurrentFragment: Fragment? by internalCurrentFragmentObservable

    /**
     * Drops the fragment from internalCache before destroying it, so getItem cannot hand back a
     * destroyed fragment.
     */
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) =
        (obj as? Fragment)?.let(internalCache::remove).let { super.destroyItem(container, position, obj) }

    override fun getItemPosition(obj: Any): Int {
        if (obj is Fragment) {
            // With hiddenAds = {2}, a fragment cached for page 4 maps to position 3. A hidden
            // page, or a fragment missing from the cache such as DummyFragment, falls through to
            // POSITION_NONE and is removed.
            internalCache[obj]?.takeIf { it !in hiddenAds }?.let(::toPosition)?.let {
                updatePosition(it, obj)
                return it
            }
        }
        return POSITION_NONE
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
        internalCurrentFragment = (obj as? Fragment)
        super.setPrimaryItem(container, position, obj)
    }

    private fun updatePosition(position: Int, fragment: Any?) {
        if (position in setOf(PagerAdapter.POSITION_UNCHANGED, PagerAdapter.POSITION_NONE)) return

        // Acts only when the fragment is not already in the target slot of mFragments.
        val changedFragment = if (mFragments.getOrNull(position) !== fragment) fragment else null

        if (changedFragment is Fragment) {
            val oldPosition = mFragments.indexOf(changedFragment)
            if (oldPosition >= 0) {
                // Clears the old slot, then pads mFragments with nulls until the new position
                // exists.
                mFragments[oldPosition] = null

                while (mFragments.size <= position) {
                    mFragments.add(null)
                }
                mFragments[position] = changedFragment

                // Saved state moves with its fragment, and the old slot is cleared so the state is
                // not restored twice.
                val state = if (mSavedState.size > oldPosition) {
                    mSavedState[oldPosition].also {
                        mSavedState[oldPosition] = null
                    }
                } else null

                // mSavedState grows only when there is state to store or the target slot already
                // exists.
                if (state != null || mSavedState.size > position) {
                    while (mSavedState.size <= position) {
                        mSavedState.add(null)
                    }
                    mSavedState[position] = state
                }
            }
        }
    }

    fun toPageIndex(position: Int): Int {
        // Walks hidden indexes in ascending order and shifts past each one at or below the running
        // index. With hidden {1, 3} and position 2: 1 ≤ 2 gives 3, then 3 ≤ 3 gives page index 4.
        return hiddenAds.sorted().fold(position) { index, hiddenAd ->
            if (hiddenAd <= index) index + 1
            else index
        }
    }

    fun toPosition(pageIndex: Int): Int {
        if (pageIndex in hiddenAds) return POSITION_NONE
        // Inverse of toPageIndex: page 4 with hidden {1, 3} counts 2 removed pages, giving
        // position 2.
        val numberOfRemovedPages = hiddenAds.count { it <= pageIndex }
        return pageIndex - numberOfRemovedPages
    }

    fun getPageOnPosition(position: Int): PAGE {
        return pages[toPageIndex(position)]
    }

    fun getPositionOfPage(page: PAGE): Int {
        // A page not in the list gives -1 from indexOf, which passes through unchanged.
        return toPosition(pages.indexOf(page))
    }

    fun getClosestMatchingPage(startIndex: Int, matching: (item: PAGE) -> Boolean) =
        findClosestMatchingOrNull(startIndex, 0, count, matching, ::getPageOnPosition)

    override fun getItem(position: Int): Fragment {
        val pageIndex = toPageIndex(position)

        // Linear scan of the weak cache for a fragment already made for this page index.
        val cachedFragment = internalCache.entries.firstOrNull { it.value == pageIndex }?.key

        // Uses cached fragments
        val fragment = if (cachedFragment != null) cachedFragment
        else when (val page = pages[pageIndex]) {
            // Creates and returns ad
            is SlotAdFlightPagerAdapterAd -> getSlotAdFlight(pageIndex, page)
            // Or caller's fragment
            else -> getFragment(page)
        }

        return when {
            fragment != null -> fragment.also { internalCache[it] = pageIndex }
            else -> {
                // No fragment means the page is hidden. A DummyFragment fills the slot because
                // getItem must return a Fragment.
                hideAd(pageIndex)
                DummyFragment()
            }
        }
    }

    /**
     * Each hidden page shortens the visible count by one.
     */
    override fun getCount(): Int = pages.count() - hiddenAds.count()

    protected abstract fun getFragment(page: PAGE): Fragment?
    protected abstract fun getAdFragment(pageIndex: Int): Fragment?

    private fun getSlotAdFlight(pageIndex: Int, page: SlotAdFlightPagerAdapterAd): Fragment? {

        // While the ad-free segment is active, ad pages get no fragment and are hidden.
        if (adVisibility.isAdFreeCDPSegmentActive(settings)) return null

        return when {
            // Cache doesn't exists
            adCache.get(pageIndex) == null -> {
                // Asks for a flight only when none is cached for this index. No flight gives null,
                // which hides the page.
                adManager.nextFlightForSlot(page.getSlotName())?.let { flight ->
                    logger.debug { "Found ad for pageIndex $pageIndex" }
                    adCache.set(pageIndex, flight)
                    getAdFragment(pageIndex)
                }
            }
            // Uses caches relevant ad
            else -> getAdFragment(pageIndex)
        }
    }

    /**
     * Runs [notifyDataSetChanged] to trigger positions and fragments to be constructed again.
     */
    private fun hideAd(pageIndex: Int) {
        toHide += pageIndex
        // Batches hides: several calls before the runnable runs merge into one
        // notifyDataSetChanged, and any later runnables find toHide empty and do nothing.
        runInUi {
            if (toHide.isNotEmpty()) {
                hiddenAds += toHide
                toHide = setOf()
                notifyDataSetChanged()
            }
        }
    }
}
