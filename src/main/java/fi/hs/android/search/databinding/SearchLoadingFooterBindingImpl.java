/*
 * Concrete binding for the loading footer layout, whose only mapped view is the root FrameLayout.
 * It keeps a one-bit dirty flag that invalidateAll sets and executeBindings clears, with no view
 * updates in between.
 */
package fi.hs.android.search.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.library.R;

@SuppressWarnings("unchecked")
public class SearchLoadingFooterBindingImpl extends SearchLoadingFooterBinding {

    @NonNull
    public final android.widget.FrameLayout mboundView0;

    public SearchLoadingFooterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Uses size 1 and no id table, because only the root at index 0 is mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }
    private SearchLoadingFooterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Storing this object under the dataBinding tag lets DataBindingUtil.getBinding return it
        // for the root view.
        root.setTag(R.id.dataBinding, this);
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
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
            mDirtyFlags = 0;
        }
    }
    /**
     * The constructor's invalidateAll call replaces this all-ones start value with 0x1.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
}
