/*
 * Presents an existing binding (delegate) as a separate ViewDataBinding that shares its root view,
 * while also exposing a typed binding. Every binding operation is forwarded to the delegate.
 */
package fi.hs.android.article

import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding

/**
 * The base constructor gets 0 local field ids, so this wrapper observes no fields itself.
 */
class WrappedViewDataBinding<B: ViewDataBinding> (component: DataBindingComponent?, private val delegate: ViewDataBinding, val binding:B): ViewDataBinding(component, delegate.root, 0) {
    override fun setVariable(variableId: Int, value: Any?): Boolean {
        return delegate.setVariable(variableId, value)
    }

    override fun executeBindings() {
        delegate.executePendingBindings()
    }

    override fun invalidateAll() {
        delegate.invalidateAll()
    }

    override fun hasPendingBindings(): Boolean {
        return delegate.hasPendingBindings()
    }

    /**
     * With no local fields registered, changes never mark this wrapper dirty.
     */
    override fun onFieldChange(localFieldId: Int, value: Any?, fieldId: Int): Boolean {
        return false
    }
}
