package fi.selbenix.swiper

import android.content.Context
import android.view.View

/**
 * A horizontally swiped row of pages, whose content a [DataSource] supplies.
 */
interface Swiper {
    fun getCurrentPageIndex(): Int
    fun setCurrentPageIndex(pageIndex: Int, animated: Boolean)
    fun getPageCount(): Int
    fun insertPage(pageIndex: Int)
    fun removePage(pageIndex: Int)
    fun reloadData()

    /**
     * The pages: how many there are and the view of each.
     */
    interface DataSource {
        /**
         * Told when the data source's pages change.
         */
        interface Listener {
            fun onDataChanged()
        }

        fun getPageCount(): Int
        fun getContentForPage(pageIndex: Int, context: Context): View
        fun onDidRemovePage(view: View, pageIndex: Int)
        fun setListener(listener: Listener?)
    }

    /**
     * Told as pages come and go on screen and while the user pans between them.
     */
    interface Delegate {
        fun onPageDidAppear(pageIndex: Int)
        fun onPageDidDisappear(pageIndex: Int)
        fun onPan(pageIndex: Float, visibleFirstPage: Int, visibleLastPage: Int)
    }

    companion object {
        /**
         * A swiper view showing the pages of [dataSource].
         */
        @JvmStatic
        fun create(context: Context, dataSource: DataSource, delegate: Delegate): View =
            SwiperView(context, dataSource, delegate)
    }
}
