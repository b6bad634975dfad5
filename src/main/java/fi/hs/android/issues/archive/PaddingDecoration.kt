/*
 * Gives tagged grid items horizontal offsets so that every column gets the same total padding.
 */
package fi.hs.android.issues.archive

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class PaddingDecoration(
    private val tag: String,
    private val margin: Int,
    private val spacing: Int,
    private val columns: Int,
    private val offset: Int
) : RecyclerView.ItemDecoration() {

    /**
     * With margin 16, spacing 8 and 3 columns this is 16, so columns 0, 1 and 2 get left 16, 8, 0
     * and right 0, 8, 16.
     */
    private val totalPadding = (margin * 2 + spacing * (columns - 1)) / columns

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)

        if (view.tag == tag) {
            // offset skips leading adapter items so that column counting starts at the first grid
            // item.
            val position = (parent.getChildAdapterPosition(view) - offset) % columns
            outRect.left = margin + position * (spacing - totalPadding)
            outRect.right = totalPadding - outRect.left
        }
    }
}
