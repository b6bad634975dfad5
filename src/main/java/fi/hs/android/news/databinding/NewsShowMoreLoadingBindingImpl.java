/*
 * Binds a layout whose only view is a progress bar at slot 0 and which has no variables, so a
 * binding pass has nothing to push. The constructor and invalidateAll mark it dirty and request a
 * rebind, and executeBindings only clears the flags.
 */
package fi.hs.android.news.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class NewsShowMoreLoadingBindingImpl extends NewsShowMoreLoadingBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    public final ProgressBar mboundView0;
    public long mDirtyFlags;

    public NewsShowMoreLoadingBindingImpl(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // A count of 1 covers the single root view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    public NewsShowMoreLoadingBindingImpl(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root, @NonNull final Object[] bindings) {
        super(bindingComponent, root, 0);
        // Starting with every bit set keeps hasPendingBindings true until the first
        // executeBindings.
        mDirtyFlags = -1L;
        this.mboundView0 = (ProgressBar) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 is the only flag this binding uses.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable final Object variable) {
        // No variables exist here, yet any id returns true without a value being stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Nothing depends on data, so clearing the flags under the lock is the whole binding pass.
        synchronized (this) {
                mDirtyFlags = 0;
        }
    }
}
