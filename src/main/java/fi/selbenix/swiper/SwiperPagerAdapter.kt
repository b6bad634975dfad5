/*
 * Connects a Swiper.DataSource to a ViewPager. Each instantiated page is tracked as an Item that
 * pairs its view with its current index. getItemPosition returns that tracked index. Insert and
 * remove therefore shift the stored indices before notifyDataSetChanged, so ViewPager moves or
 * drops the existing views instead of rebuilding them. setPrimaryItem turns changes of the shown
 * page into delegate disappear and appear calls and emissions on currentPageFlow.
 * isInsertingOrRemovingPages silences those events while an insert, remove or update notification
 * runs.
 */
package fi.selbenix.swiper

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import fi.selbenix.common.Log
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

internal class SwiperPagerAdapter(private val dataSource: Swiper.DataSource,
                                  private val delegate: Swiper.Delegate)
    : PagerAdapter(),
      ViewPager.OnPageChangeListener,
      Swiper.DataSource.Listener {

    /**
     * This holds only live pages: an Item is added in instantiateItem and removed in destroyItem.
     * Item does not override equals or hashCode, so membership is by identity, and changing index
     * does not disturb the set.
     */
    private val items = HashSet<Item>()
    /**
     * This stays -1 until the first setPrimaryItem and means that no page has been shown yet.
     */
    private var currentPageIndex = -1
    private var isInsertingOrRemovingPages = false
    /**
     * Replay 1 gives new collectors the current page. tryEmit never suspends; with a full buffer
     * the oldest index is dropped.
     */
    private val pageFlow = MutableSharedFlow<Int>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val currentPageFlow: SharedFlow<Int> = pageFlow

    init {
        dataSource.setListener(this)
    }

    override fun getCount(): Int {
        Log.verbose("")
        return dataSource.getPageCount()
    }

    /**
     * POSITION_NONE makes ViewPager destroy the item, and any other index moves it to that
     * position.
     */
    override fun getItemPosition(obj: Any): Int {
        if (obj !is Item) throw IllegalStateException()
        Log.debug("object: $obj")
        return obj.index
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        if (obj !is Item) throw IllegalStateException()
        Log.verbose("view = $view, item = $obj")
        // An item marked POSITION_NONE no longer claims its view.
        return view === obj.view && obj.index != PagerAdapter.POSITION_NONE
    }

    @Suppress("LongLogLine")
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = dataSource.getContentForPage(position, container.context)
        container.addView(view)
        val item = Item()
        item.view = view
        item.index = position
        items.add(item)
        Log.debug("instantiateItem: $item")
        return item
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        if (obj is Item) {
            container.removeView(obj.view)
            Log.debug("destroyItem: $obj")

            obj.view?.let {
                dataSource.onDidRemovePage(it, position)
            }
            items.remove(obj)
        }
    }

    /**
     * currentPageIndex is updated even when events are suppressed. Example: moving from page 2 to
     * page 3 calls disappear(2) and then appear(3), while the very first call, with -1 as the
     * previous index, only calls appear.
     */
    override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
        val previousPageIndex = currentPageIndex
        currentPageIndex = position
        Log.debug("setPrimaryItem: $position")
        if (!isInsertingOrRemovingPages && previousPageIndex != position) {
            if (previousPageIndex >= 0) {
                postOnPageDidDisappear(previousPageIndex)
            }
            postOnPageDidAppear(position)
        }
    }

    override fun onPageScrolled(position: Int, positionOffest: Float, positionOffsetPixels: Int) {
        // The delegate gets the offset of the pan from position toward the next page.
        delegate.onPan(positionOffest, position, position + 1)
    }

    override fun onPageSelected(position: Int) {
        // no-op
    }

    override fun onPageScrollStateChanged(state: Int) {
        // no-op
    }

    /**
     * Example: items at 1, 2 and 3 with an insert at 2 become 1, 3 and 4. With notify false,
     * ViewPager is not told until notifyOfUpdateCompletion.
     */
    fun insertPage(pageIndex: Int, notify: Boolean = true) {
        for (item in items) {
            Log.debug("insertPage before: $item")
            if (item.index >= pageIndex) {
                item.index++
            }
            Log.debug("insertPage after: $item")
        }
        if (!notify) {
            return
        }
        // The flag is held only for the duration of the notification, so setPrimaryItem calls made
        // inside it raise no events.
        isInsertingOrRemovingPages = true
        notifyDataSetChanged()
        isInsertingOrRemovingPages = false
    }

    /**
     * Example: removing page 2 from items at 1, 2 and 3 gives 1, POSITION_NONE and 2.
     */
    fun removePage(pageIndex: Int, notify: Boolean = true) {
        for (item in items) {
            Log.debug("removePage before: $item")
            if (item.index == pageIndex) {
                item.index = PagerAdapter.POSITION_NONE
            } else if (item.index > pageIndex) {
                item.index--
            }
            Log.debug("removePage after: $item")
        }
        if (!notify) {
            return
        }
        // If the current page is removed, a different page takes its index, so disappear and
        // appear are both sent. The appear call reads currentPageIndex after notifying, so it uses
        // any value that setPrimaryItem set during the notification.
        val isCurrentPage = pageIndex == currentPageIndex
        isInsertingOrRemovingPages = true
        if (isCurrentPage) {
            postOnPageDidDisappear(currentPageIndex)
        }
        notifyDataSetChanged()
        if (isCurrentPage) {
            postOnPageDidAppear(currentPageIndex)
        }
        isInsertingOrRemovingPages = false
    }

    fun notifyOfUpdateCompletion() {
        isInsertingOrRemovingPages = true
        notifyDataSetChanged()
        isInsertingOrRemovingPages = false
    }

    /**
     * Every item is marked POSITION_NONE, so ViewPager rebuilds all views from the data source.
     */
    fun reloadData() {
        for (item in items) {
            item.index = PagerAdapter.POSITION_NONE
        }
        if (currentPageIndex >= 0) {
            postOnPageDidDisappear(currentPageIndex)
        }
        notifyDataSetChanged()
        if (currentPageIndex >= 0) {
            postOnPageDidAppear(currentPageIndex)
        }
    }

    private fun postOnPageDidAppear(pageIndex: Int) {
        // Nothing is announced when there are no pages. With replay 1 and DROP_OLDEST, tryEmit
        // always succeeds.
        if (count > 0) {
            pageFlow.tryEmit(pageIndex)
            delegate.onPageDidAppear(pageIndex)
        }
    }

    private fun postOnPageDidDisappear(pageIndex: Int) {
        delegate.onPageDidDisappear(pageIndex)
    }

    /**
     * Indices are left unchanged here, so existing views keep their tracked positions.
     */
    override fun onDataChanged() {
        notifyDataSetChanged()
    }

    /**
     * index is rewritten in place by insertPage, removePage and reloadData.
     */
    class Item {
        var view: View? = null
        var index: Int = 0
        override fun toString(): String {
            return "Item{" +
                   "view=" + view +
                   ", index=" + index +
                   '}'
        }
    }
}
