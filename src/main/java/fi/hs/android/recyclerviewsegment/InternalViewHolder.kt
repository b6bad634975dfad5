/*
 * Wraps a delegate's holder as a RecyclerView holder over the same view. It forwards attach,
 * detach and recycle events to that delegate's hooks.
 */
package fi.hs.android.recyclerviewsegment

import androidx.recyclerview.widget.RecyclerView

class InternalViewHolder<H: SegmentAdapterViewHolder>(
    private val delegate: Delegate<*, H>,
    val viewHolder: H
): RecyclerView.ViewHolder(viewHolder.view) {
    internal fun onViewAttachedToWindow() {
        delegate.onViewAttachedToWindow(viewHolder)
    }

    internal fun onViewDetachedFromWindow() {
        delegate.onViewDetachedFromWindow(viewHolder)
    }

    internal fun onViewRecycled() {
        delegate.onViewRecycled(viewHolder)
    }
}
