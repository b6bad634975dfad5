/*
 * Applies the negative flag to the group tail layout by passing it to stateNegative on the wrapper
 * view. setNegative stores the value, ORs bit 0x1, notifies observers and requests a rebind, while
 * invalidateAll sets 0x2. executeBindings takes and clears the flags under the lock and reapplies
 * the state when either bit is set.
 */
package fi.hs.android.news.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.news.BR;

public class NewsTeaserGroupTailBindingImpl extends NewsTeaserGroupTailBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = null;
    }

    // views
    @NonNull
    public final android.widget.FrameLayout mboundView0;

    public long mDirtyFlags = -1L;

    public NewsTeaserGroupTailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: 0 is the root FrameLayout and 1 is layoutWrapper.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    public NewsTeaserGroupTailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.view.View) bindings[1]
        );
        this.layoutWrapper.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 forces a first pass with the default false, so the wrapper starts in the
            // non-negative state.
            mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.negative == variableId) {
            // A null variable throws NullPointerException on unboxing, and a non-Boolean throws
            // ClassCastException.
            setNegative((boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setNegative(boolean Negative) {
        this.mNegative = Negative;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.negative);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean negative = mNegative;

        // For example, after setNegative(true) the flags are 0x1, 0x1 & 0x3 is nonzero, and
        // stateNegative(layoutWrapper, true) runs. With no bits set the wrapper keeps its state.
        if ((dirtyFlags & 0x3L) != 0) {
            fi.hs.android.common.databinding.BindingUtilsKt.stateNegative(this.layoutWrapper, negative);
        }
    }
}
