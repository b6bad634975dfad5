/*
 * Implements Swiper as a layout that holds one full-size SwiperViewPager wired to a
 * SwiperPagerAdapter. The adapter serves as both the pager's adapter and its page change listener.
 * Inserts and removals go through the adapter, which shifts its tracked indices. The view then
 * moves currentItem without animation so the same page stays visible. The "Quietly" variants skip
 * the adapter notification so several edits can be batched, and notifyOfUpdateCompletion must be
 * called afterwards to tell the pager.
 */
package fi.selbenix.swiper

import android.annotation.SuppressLint
import android.content.Context
import androidx.appcompat.widget.LinearLayoutCompat
import fi.selbenix.common.Log
import kotlinx.coroutines.flow.SharedFlow

/**
 * The lint check is suppressed because this view has only a programmatic constructor.
 */
@SuppressLint("ViewConstructor")
internal class SwiperView(context: Context,
                          private val dataSource: Swiper.DataSource,
                          delegate: Swiper.Delegate)
        : LinearLayoutCompat(context),
          Swiper {

    private val viewPager: SwiperViewPager = SwiperViewPager(context)
    private val pagerAdapter: SwiperPagerAdapter

    init {
        viewPager.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT,
                                              LayoutParams.MATCH_PARENT)
        pagerAdapter = SwiperPagerAdapter(dataSource, delegate)
        viewPager.addOnPageChangeListener(pagerAdapter)
        viewPager.adapter = pagerAdapter
        // The pages next to the current one stay instantiated, so they remain in the adapter's
        // item set.
        viewPager.offscreenPageLimit = 1
        addView(viewPager)
    }

    /**
     * -1 is returned for an empty swiper, the same "no page" value the adapter uses.
     */
    override fun getCurrentPageIndex(): Int =
            if (dataSource.getPageCount() > 0)
                viewPager.currentItem
            else
                -1

    override fun setCurrentPageIndex(pageIndex: Int, animated: Boolean) {
        Log.debug("setCurrentPageIndex: $pageIndex, $animated")
        viewPager.setCurrentItem(pageIndex, animated)
    }

    override fun getPageCount() = dataSource.getPageCount()

    override fun insertPage(pageIndex: Int) {
        Log.debug("insertPage: $pageIndex")
        val currentIndex = viewPager.currentItem
        pagerAdapter.insertPage(pageIndex)
        // Example: with page 4 current, an insert at 2 moves currentItem to 5 so the same page
        // stays visible, while an insert at 5 leaves it at 4.
        if (pageIndex <= currentIndex) {
            viewPager.setCurrentItem(currentIndex + 1, false)
        }
    }

    fun insertPagesQuietly(pageIndexes: IntRange) {
        // currentItem is read again on each pass. Example: at 3, inserting 1..2 moves the current
        // item to 4 and then to 5.
        for (i in pageIndexes) {
            val currentIndex = viewPager.currentItem
            pagerAdapter.insertPage(i, notify = false)
            if (i <= currentIndex) {
                viewPager.setCurrentItem(currentIndex + 1, false)
            }
        }
    }

    override fun removePage(pageIndex: Int) {
        Log.debug("removePage: $pageIndex")
        val currentPageIndex = viewPager.currentItem
        pagerAdapter.removePage(pageIndex)
        // Removing the current page itself leaves currentItem unchanged, so the following page
        // takes its place. Example: with 4 current, removing 2 moves to 3.
        if (pageIndex < currentPageIndex) {
            viewPager.setCurrentItem(currentPageIndex - 1, false)
        }
    }

    fun removePageQuietly(pageIndex: Int) {
        val currentPageIndex = viewPager.currentItem
        pagerAdapter.removePage(pageIndex, notify = false)
        if (pageIndex < currentPageIndex) {
            viewPager.setCurrentItem(currentPageIndex - 1, false)
        }
    }

    fun notifyOfUpdateCompletion() {
        pagerAdapter.notifyOfUpdateCompletion()
    }

    override fun reloadData() {
        Log.debug("reloadData")
        pagerAdapter.reloadData()
    }

    fun setSwipeEnabled(enabled: Boolean) = viewPager.setSwipeEnabled(enabled)

    fun notifyDataSetChanged() = pagerAdapter.notifyDataSetChanged()

    /**
     * This exposes the adapter's flow, which replays the most recently shown page index to new
     * collectors.
     */
    val currentPageFlow: SharedFlow<Int>
        get() = pagerAdapter.currentPageFlow
}
