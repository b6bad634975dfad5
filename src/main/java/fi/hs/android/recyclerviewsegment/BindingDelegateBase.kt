/*
 * Connects the generic Delegate holder callbacks to hooks that work on the binding.
 * createViewHolder inflates a binding into a RecyclerViewBindingAdapterViewHolder. Each lifecycle
 * override runs the superclass step first and then passes holder.binding to an open hook, which
 * does nothing unless a subclass overrides it. Subclasses must supply only the inflater and
 * onBind(binding, value).
 */
package fi.hs.android.recyclerviewsegment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding

abstract class BindingDelegateBase<T : Any, B : ViewDataBinding> :
    Delegate<T, RecyclerViewBindingAdapterViewHolder<B>>() {

    override fun createViewHolder(
        parent: ViewGroup,
        dataBindingComponent: DataBindingComponent?
    ): RecyclerViewBindingAdapterViewHolder<B> = RecyclerViewBindingAdapterViewHolder(
        inflate(
            root = parent,
            component = dataBindingComponent
        )
    )

    // Called on each bind of the recycler view
    override fun onBind(holder: RecyclerViewBindingAdapterViewHolder<B>, value: T) {
        onBind(holder.binding, value)
        // Runs the queued binding expressions now, so the view shows the new value at once rather
        // than on the next frame.
        holder.binding.executePendingBindings()
    }

    override fun initView(root: ViewGroup, holder: RecyclerViewBindingAdapterViewHolder<B>) {
        // The superclass runs before the binding hook; the attach, detach and recycle callbacks
        // below keep the same order.
        super.initView(root, holder)
        initBinding(root, holder.binding)
    }

    override fun onViewAttachedToWindow(holder: RecyclerViewBindingAdapterViewHolder<B>) {
        super.onViewAttachedToWindow(holder)
        onViewAttachedToWindow(holder.binding)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerViewBindingAdapterViewHolder<B>) {
        super.onViewDetachedFromWindow(holder)
        onViewDetachedFromWindow(holder.binding)
    }

    override fun onViewRecycled(holder: RecyclerViewBindingAdapterViewHolder<B>) {
        super.onViewRecycled(holder)
        onViewRecycled(holder.binding)
    }

    fun inflate(root: ViewGroup, component: DataBindingComponent?): B {
        // The inflater uses the parent's context, and attachToRoot is false because RecyclerView
        // attaches the item view itself.
        val previews = LayoutInflater.from(root.context);
        return inflater(previews, root, false, component)
    }

    abstract val inflater: (LayoutInflater, ViewGroup?, Boolean, DataBindingComponent?) -> B

    abstract fun onBind(binding: B, value: T)

    open fun initBinding(root: ViewGroup, binding: B) = Unit

    open fun onViewAttachedToWindow(binding: B) = Unit

    open fun onViewDetachedFromWindow(binding: B) = Unit

    open fun onViewRecycled(binding: B) = Unit
}
