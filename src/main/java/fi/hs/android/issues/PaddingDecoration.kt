package fi.hs.android.issues

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces the covers of a horizontal paper lane: the lane's margin before the first and after the
 * last cover, and the issue spacing split between neighbouring covers.
 */
object PaddingDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val margin = parent.resources.getDimensionPixelSize(R.dimen.issues_issue_horizontal_margin)
        val spacing = parent.resources.getDimensionPixelSize(R.dimen.issues_issue_horizontal_spacing)
        val position = parent.getChildAdapterPosition(view)
        outRect.left = if (position == 0) margin else spacing / 2
        outRect.right = if (position == state.itemCount - 1) margin else spacing - spacing / 2
    }
}
