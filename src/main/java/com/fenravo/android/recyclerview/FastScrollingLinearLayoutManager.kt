/*
 * A LinearLayoutManager whose smooth scrolls go through JumpAndLinearSmoothScroller, so a far
 * target is first jumped near to and then scrolled to smoothly.
 */
package com.fenravo.android.recyclerview

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

open class FastScrollingLinearLayoutManager(
    val context: Context,
    orientation: Int = RecyclerView.VERTICAL,
    reverseLayout: Boolean = false
) : LinearLayoutManager(context, orientation, reverseLayout) {

    override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State,
        position: Int
    ) {
        // The context kept by the constructor builds the scroller; the recyclerView and state
        // arguments are not used.
        startSmoothScroll(JumpAndLinearSmoothScroller(context).apply { targetPosition = position })
    }
}
