/*
 * Supplies the pixel width of list items. Horizontal lists keep a fixed small width. Vertical
 * lists watch global layout, recompute the width from the view's current width, and notify the
 * listener when it changes. onDestroy removes the layout listener.
 */
package fi.selbenix.booklibraryui

import android.view.View
import android.view.ViewTreeObserver
import fi.selbenix.booklibraryui.adapters.BookListAdapter

class BookListItemWidthCalculator(private val view: View, val listType: BookListAdapter.ListType) {
    interface Listener {
        fun onItemSizeChanged()
    }

    private val padding = view.context.resources.getDimensionPixelSize(R.dimen.booklibraryui_book_list_item_padding_side)
    private val maxWidth = view.context.resources.getDimensionPixelSize(R.dimen.booklibraryui_book_list_item_width_big)
    private var viewWidth = 0
    var itemWidth = if (listType == BookListAdapter.ListType.VERTICAL) {
        view.context.resources.getDimensionPixelSize(R.dimen.booklibraryui_book_list_item_width_big)
    } else {
        view.context.resources.getDimensionPixelSize(R.dimen.booklibraryui_book_list_item_width_small)
    }
        private set
    /**
     * Computed once at construction from the initial width; later layout updates do not change it.
     */
    val itemWidthWithPadding = itemWidth + (padding * 2)
    var listener: Listener? = null

    private val onGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener { layoutUpdated() }

    init {
        if (listType == BookListAdapter.ListType.VERTICAL) view.viewTreeObserver.addOnGlobalLayoutListener(onGlobalLayoutListener)
    }

    fun onDestroy() {
        view.viewTreeObserver.removeOnGlobalLayoutListener(onGlobalLayoutListener)
    }

    private fun layoutUpdated() {
        val viewWidth = view.width
        // Skips when the width is unchanged since the last handled pass, or too small to leave
        // room after padding.
        if (viewWidth == this.viewWidth || viewWidth <= padding * 2) return

        val itemWidth = calculateItemWidth(viewWidth)
        if (itemWidth != this.itemWidth) {
            this.itemWidth = itemWidth

            listener?.onItemSizeChanged()
        }

        // Stored even when the item width did not change, so the same view width is not processed
        // again.
        this.viewWidth = viewWidth
    }

    private fun calculateItemWidth(viewWidth: Int): Int {
        // Two items per row with padding, e.g. view 1000 and padding 20 give (1000 - 80) / 2 =
        // 460, then capped at maxWidth.
        val itemWidth = (viewWidth - (padding * 4)) / 2

        return if (itemWidth > maxWidth) {
            maxWidth
        } else {
            itemWidth
        }
    }
}
