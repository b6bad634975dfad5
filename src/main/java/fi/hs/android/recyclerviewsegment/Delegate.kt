/*
 * Base class for item renderers. A subclass creates its holder and binds values to it. The
 * lifecycle hooks default to doing nothing.
 */
package fi.hs.android.recyclerviewsegment

import android.view.ViewGroup
import androidx.databinding.DataBindingComponent

abstract class Delegate<T, H: SegmentAdapterViewHolder> {
    /**
     * Taken from a file-level counter, so each new instance gets the next number: 0, then 1.
     */
    internal val id = nextDelegateId++

    abstract fun createViewHolder(parent: ViewGroup, dataBindingComponent: DataBindingComponent?): H

    open fun initView(root: ViewGroup, holder: H) {}

    abstract fun onBind(holder: H, value: T)

    open fun onViewAttachedToWindow(holder: H) {}
    open fun onViewDetachedFromWindow(holder: H) {}
    open fun onViewRecycled(holder: H) {}

    /**
     * Calls initView with the parent, not the new view, before wrapping the holder with this
     * delegate.
     */
    internal fun viewHolder(parent: ViewGroup, dataBindingComponent: DataBindingComponent?): InternalViewHolder<H> =
        createViewHolder(parent, dataBindingComponent).also { viewHolder ->
            initView(parent, viewHolder)
        }.let { InternalViewHolder(this, it) }
}

internal fun hashCodeOf(obj: Any): HashCode = object: HashCode {
    override fun hashCode() = obj.hashCode()
}

private var nextDelegateId = 0
