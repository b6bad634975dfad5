/*
 * Touch input is swallowed, so the list moves only through scrolling started from code.
 */
package com.fenravo.snap.stock.ticker

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView that will not scroll on user input.
 */
internal class NoScrollRecyclerView @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RecyclerView(context, attrs, defStyleAttr) {

    // Every event is reported as handled without calling super, so neither the list nor its item
    // views receive touches.
    override fun dispatchTouchEvent(ev: MotionEvent?) = true
}
