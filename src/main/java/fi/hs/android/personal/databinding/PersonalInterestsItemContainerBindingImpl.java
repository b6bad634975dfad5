/*
 * Binds a layout that is a single RecyclerView with no variables or expressions. The constructor
 * maps one slot, clears the view's tag, sets the root tag and invalidates. executeBindings only
 * resets the dirty flag, so a bind pass changes no view and just marks the binding clean, which
 * makes hasPendingBindings return false until the next invalidateAll.
 */
package fi.hs.android.personal.databinding;

import android.view.View;

public class PersonalInterestsItemContainerBindingImpl extends fi.hs.android.personal.databinding.PersonalInterestsItemContainerBinding {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No includes and no id lookups; slot 0 is the root RecyclerView itself, hence the count
        // of 1 passed to mapBindings.
        sIncludes = null;
        sViewsWithIds = null;
    }

    public PersonalInterestsItemContainerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    public PersonalInterestsItemContainerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[0]
            );
        // The view is now held in a field, so its tag is no longer needed.
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Returns true for any id even though no variable exists to set.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing to apply; clearing the flag is the whole effect of a pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    */
}
