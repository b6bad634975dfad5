/*
 * Lays tags out left to right in rows that wrap when the next tag does not fit, with fixed
 * horizontal and vertical gaps. Scrolling is disabled in both directions. Auto-measure lets the
 * RecyclerView size itself from these rows.
 */
package fi.hs.android.article.ui

import android.view.ViewGroup.LayoutParams.WRAP_CONTENT

import androidx.recyclerview.widget.RecyclerView

class TagsLayoutManager(val horizontalSpacing: Int, val verticalSpacing: Int) : RecyclerView.LayoutManager() {

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams =
        RecyclerView.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)

    override fun canScrollHorizontally(): Boolean = false
    override fun canScrollVertically(): Boolean = false
    override fun isAutoMeasureEnabled(): Boolean = true

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        // Every adapter item is placed on each layout pass, so the current views are scrapped
        // first and fetched again from the recycler.
        detachAndScrapAttachedViews(recycler)
        val availWidth = width - paddingStart - paddingEnd

        // Record the starting coordinates and maximum view height
        var x = paddingStart
        var y = paddingTop
        var maxRowHeight = 0

        for (view in (0 until state.itemCount).map { recycler.getViewForPosition(it) }) {
            addView(view)

            measureChildWithMargins(view, 0, 0)
            val viewWidth = getDecoratedMeasuredWidth(view)
            val viewHeight = getDecoratedMeasuredHeight(view)

            // Wrap line
            if (x + viewWidth >= availWidth) {
                // For example, with 300 px available, no padding, spacing 8 and tags 120 wide, the
                // first two tags land at x 0 and 128. The third would end at 376, so it starts a
                // new row at y = row height + verticalSpacing.
                x = paddingStart
                y += maxRowHeight + verticalSpacing
                maxRowHeight = 0
            }
            // Taken after any wrap, so a new row's height starts from this tag.
            maxRowHeight = maxOf(maxRowHeight, viewHeight)

            // Place the view
            layoutDecoratedWithMargins(view, x, y, x + viewWidth, y + viewHeight)

            // Move to the next column
            x += viewWidth + horizontalSpacing
        }
    }
}
