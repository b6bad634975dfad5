/*
 * Concrete binding for appnexus_dummy_top_view that keeps only a dirty flag, since the layout has
 * no variables or observed fields. The constructors map one slot from the root, take slot 0 as
 * newsDummyTopView, clear its tag, tag the root and call invalidateAll. That call marks the
 * binding dirty and requests a rebind, and executeBindings later simply resets the flag.
 */
package fi.hs.android.appnexus.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class AppnexusDummyTopViewBindingImpl extends AppnexusDummyTopViewBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    /**
     * Set to -1 while the constructor runs, then 1 after invalidateAll and 0 after
     * executeBindings. hasPendingBindings reads it under the same lock.
     */
    public long mDirtyFlags;

    public AppnexusDummyTopViewBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    public AppnexusDummyTopViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is cast to a plain View, because the field is typed View rather than a specific
        // widget.
        super(bindingComponent, root, 0, (View) bindings[0]);
        this.mDirtyFlags = -1L;
        this.newsDummyTopView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id without storing anything, because there is nothing to bind.
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: with no observed fields, no change marks the binding dirty.
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }
}
