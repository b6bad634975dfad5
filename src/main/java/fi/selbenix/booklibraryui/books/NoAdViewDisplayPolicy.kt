/*
 * Supplies a swiper ad policy that inserts no ads. Swiper and data indices are the same, no index
 * counts as an ad, and every reload and page lifecycle callback does nothing.
 */
package fi.selbenix.booklibraryui.books

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import fi.selbenix.swiper.AdViewDisplayPolicy
import fi.selbenix.swiper.Swiper

class NoAdViewDisplayPolicy : AdViewDisplayPolicy {
    override fun areAppearanceCallbacksDisabled(): Boolean {
        return false
    }

    override fun getAdViewCount(): Int {
        return 0
    }

    /**
     * With zero ad views the two index spaces coincide, so each mapping returns its input
     * unchanged.
     */
    override fun originIndex(swiperIndex: Int): Int {
        return swiperIndex
    }

    override fun swiperIndex(originIndex: Int): Int {
        return originIndex
    }

    override fun isAdIndex(swiperIndex: Int): Boolean {
        return false
    }

    /**
     * Returns an empty layout, since the interface needs a non-null view.
     */
    override fun getAdViewForPage(swiperIndex: Int, context: Context): View {
        return LinearLayout(context)
    }

    override fun onWillReloadData(oldUnderlyingCount: Int) {}

    override fun onDidReloadData() {}

    override fun onPageAppeared(swiper: Swiper, swiperIndex: Int, isAdIndex: Boolean, appearedOnce: Boolean) {}

    override fun onPageDisappeared(swiper: Swiper, swiperIndex: Int, isAdIndex: Boolean) {}

    override fun onRemovedPage(view: View, swiperIndex: Int, isAdIndex: Boolean) {}
}
