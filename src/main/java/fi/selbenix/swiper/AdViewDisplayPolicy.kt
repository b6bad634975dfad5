package fi.selbenix.swiper

import android.content.Context
import android.view.View

/**
 * Decides where ad pages sit among a swiper's content pages: it maps between the swiper's indices
 * and the content's (origin) indices, makes the ad pages' views and is told as pages come and go.
 */
interface AdViewDisplayPolicy {
    /**
     * True while the policy wants no appear or disappear callbacks.
     */
    fun areAppearanceCallbacksDisabled(): Boolean

    /**
     * How many ad pages the swiper shows beside the content pages.
     */
    fun getAdViewCount(): Int

    fun originIndex(swiperIndex: Int): Int

    fun swiperIndex(originIndex: Int): Int

    fun isAdIndex(swiperIndex: Int): Boolean

    fun getAdViewForPage(swiperIndex: Int, context: Context): View

    /**
     * Called before the swiper reloads, with the content's page count.
     */
    fun onWillReloadData(oldUnderlyingCount: Int)

    fun onDidReloadData()

    fun onPageAppeared(swiper: Swiper, swiperIndex: Int, isAdIndex: Boolean, appearedOnce: Boolean)

    fun onPageDisappeared(swiper: Swiper, swiperIndex: Int, isAdIndex: Boolean)

    fun onRemovedPage(view: View, swiperIndex: Int, isAdIndex: Boolean)
}
