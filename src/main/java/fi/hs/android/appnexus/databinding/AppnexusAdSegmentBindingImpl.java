/*
 * Concrete binding for appnexus_ad_segment with no variables and no observed fields, so its only
 * state is a dirty flag. Construction maps the root's views into a one-slot array and takes slot 0
 * as layout_2. It then clears that view's tag, tags the root and requests a first rebind.
 * executeBindings only resets the flag.
 */
package fi.hs.android.appnexus.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class AppnexusAdSegmentBindingImpl extends AppnexusAdSegmentBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    /**
     * Nonzero means a rebind is pending. The constructor sets -1, invalidateAll sets 1 and
     * executeBindings sets 0, and every access is guarded by this object's lock.
     */
    public long mDirtyFlags;

    public AppnexusAdSegmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 1 is the number of binding slots to fill, matching the single bindings[0] read by
        // the other constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    public AppnexusAdSegmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (FrameLayout) bindings[0]);
        this.mDirtyFlags = -1L;
        this.layout_2.setTag(null);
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
        // Every variable id is accepted and ignored, because the layout binds no variables.
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so a change notification never triggers a rebind.
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }
}
