/*
 * Horizontal layout manager whose smooth scrolls run at a fixed speed given in inches per second.
 * That speed is converted for the screen's density rather than using the default scroller pace.
 */
package com.fenravo.snap.stock.ticker

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

internal class ScrollingLinearLayoutManager(private val context: Context, private val speed: Float)
    : LinearLayoutManager(context, HORIZONTAL, false) {
    override fun smoothScrollToPosition(recyclerView: RecyclerView?, state: RecyclerView.State?, position: Int) {
        context.let {
            val scroller = object : LinearSmoothScroller(it) {
                // Time per pixel comes from toMsPerPixel, so the same speed gives the same
                // physical pace on screens of any density.
                override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics) = speed.toMsPerPixel(displayMetrics)
            }
            scroller.targetPosition = position
            startSmoothScroll(scroller)
        }
    }
}
