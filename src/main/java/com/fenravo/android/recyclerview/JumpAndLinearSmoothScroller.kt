package com.fenravo.android.recyclerview

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 * Smooth scroller for LinearLayoutManager. If the target item is far away from the visible
 * items (more than ten times the visible count, at least four), it first jumps to a position
 * that distance away from the target and scrolls smoothly from there.
 */
class JumpAndLinearSmoothScroller(context: Context) : LinearSmoothScroller(context) {

    override fun onStart() {
        val lm = layoutManager as? LinearLayoutManager
        lm?.let {
            // -1 means no item is visible; then no jump happens and the scroll is plain linear.
            val firstItem = it.findFirstVisibleItemPosition().takeIf { it != -1 }
            val lastItem = it.findLastVisibleItemPosition().takeIf { it != -1 }
            if (firstItem != null && lastItem != null) {
                // Example: items 10..15 visible gives count 6 and jump 60; target 200 from centre
                // 12 has diff 188, so it jumps to 140 first.
                val visibleCount = maxOf(lastItem - firstItem + 1, 4)
                val jumpElements = visibleCount * 10
                val diff = targetPosition - (firstItem + lastItem) / 2
                if (diff < -jumpElements) {
                    it.scrollToPosition(targetPosition + jumpElements)
                } else if (diff > jumpElements) {
                    it.scrollToPosition(targetPosition - jumpElements)
                }
            }
        }
    }
}
