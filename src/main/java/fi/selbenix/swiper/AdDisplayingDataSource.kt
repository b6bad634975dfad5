package fi.selbenix.swiper

import android.content.Context
import android.view.View

/**
 * Stands between a swiper and the content's data source and delegate, adding the ad pages that
 * [policy] places. Callers use it as the swiper: page indices they pass and get back are the
 * content's (origin) indices; the swiper sees its own indices, ad pages included.
 */
class AdDisplayingDataSource(private val policy: AdViewDisplayPolicy) : Swiper, Swiper.DataSource, Swiper.Delegate {
    private var originDataSource: Swiper.DataSource? = null
    private var originDelegate: Swiper.Delegate? = null
    private var swiper: Swiper? = null
    private var listener: Swiper.DataSource.Listener? = null
    private val appearedPages = mutableSetOf<Int>()

    fun setOriginDataSource(dataSource: Swiper.DataSource?) {
        originDataSource = dataSource
    }

    fun setOriginDelegate(delegate: Swiper.Delegate?) {
        originDelegate = delegate
    }

    fun setSwiper(swiper: Swiper?) {
        this.swiper = swiper
    }

    /**
     * The swiper as a view, the parent of the pages; null while there is none.
     */
    fun getSwiperView(): View? = swiper as? View

    /**
     * Whether the swiper's current page is an ad page.
     */
    fun isOnAdPage(): Boolean = swiper?.getCurrentPageIndex()?.let { it >= 0 && policy.isAdIndex(it) } ?: false

    private fun originPageCount(): Int = originDataSource?.getPageCount() ?: 0

    // Swiper: origin indices in and out.

    override fun getCurrentPageIndex(): Int {
        val index = swiper?.getCurrentPageIndex() ?: return -1
        return if (index < 0) index else policy.originIndex(index)
    }

    override fun setCurrentPageIndex(pageIndex: Int, animated: Boolean) {
        swiper?.setCurrentPageIndex(policy.swiperIndex(pageIndex), animated)
    }

    override fun getPageCount(): Int = originPageCount() + policy.getAdViewCount()

    override fun insertPage(pageIndex: Int) {
        swiper?.insertPage(policy.swiperIndex(pageIndex))
    }

    override fun removePage(pageIndex: Int) {
        swiper?.removePage(policy.swiperIndex(pageIndex))
    }

    override fun reloadData() {
        policy.onWillReloadData(originPageCount())
        appearedPages.clear()
        swiper?.reloadData()
        policy.onDidReloadData()
        listener?.onDataChanged()
    }

    // Swiper.DataSource: swiper indices.

    override fun getContentForPage(pageIndex: Int, context: Context): View =
        if (policy.isAdIndex(pageIndex)) {
            policy.getAdViewForPage(pageIndex, context)
        } else {
            originDataSource!!.getContentForPage(policy.originIndex(pageIndex), context)
        }

    override fun onDidRemovePage(view: View, pageIndex: Int) {
        val isAd = policy.isAdIndex(pageIndex)
        policy.onRemovedPage(view, pageIndex, isAd)
        if (!isAd) {
            originDataSource?.onDidRemovePage(view, policy.originIndex(pageIndex))
        }
    }

    override fun setListener(listener: Swiper.DataSource.Listener?) {
        this.listener = listener
    }

    // Swiper.Delegate: swiper indices.

    override fun onPageDidAppear(pageIndex: Int) {
        val isAd = policy.isAdIndex(pageIndex)
        if (!policy.areAppearanceCallbacksDisabled()) {
            swiper?.let { policy.onPageAppeared(it, pageIndex, isAd, !appearedPages.add(pageIndex)) }
        }
        if (!isAd) {
            originDelegate?.onPageDidAppear(policy.originIndex(pageIndex))
        }
    }

    override fun onPageDidDisappear(pageIndex: Int) {
        val isAd = policy.isAdIndex(pageIndex)
        if (!policy.areAppearanceCallbacksDisabled()) {
            swiper?.let { policy.onPageDisappeared(it, pageIndex, isAd) }
        }
        if (!isAd) {
            originDelegate?.onPageDidDisappear(policy.originIndex(pageIndex))
        }
    }

    override fun onPan(pageIndex: Float, visibleFirstPage: Int, visibleLastPage: Int) {
        originDelegate?.onPan(pageIndex, policy.originIndex(visibleFirstPage), policy.originIndex(visibleLastPage))
    }
}
