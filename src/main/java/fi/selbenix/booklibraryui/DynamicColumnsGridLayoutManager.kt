/*
 * A grid layout manager that recomputes its column count before each layout pass to fit the
 * current width, never using fewer than two columns.
 */
package fi.selbenix.booklibraryui

import android.content.Context

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kotlin.math.max

private const val MIN_NUM_COLUMNS = 2

class DynamicColumnsGridLayoutManager(context: Context) : GridLayoutManager(context, MIN_NUM_COLUMNS) {
    var maxColumnWidth: Int = 0

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State) {
        updateSpanCount()

        super.onLayoutChildren(recycler, state)
    }

    private fun updateSpanCount() {
        // A maxColumnWidth of 0 means unset and keeps two columns.
        spanCount = if (maxColumnWidth == 0) {
            MIN_NUM_COLUMNS
        } else {
            // For example, width 1000 with maxColumnWidth 300 gives floor(3.33) = 3 columns, while
            // width 500 gives 1, which is raised to 2.
            max(MIN_NUM_COLUMNS, kotlin.math.floor((width.toFloat() / maxColumnWidth)).toInt())
        }
    }
}
