/*
 * Concrete action bar binding that only looks up views. The table-of-contents button, title label
 * and theme button are found by resource id and exposed through the base class fields. No
 * observable source is registered, so invalidateAll and executeBindings do nothing but set and
 * clear one dirty bit, and no view is ever updated from data.
 */
package fi.selbenix.booklibraryui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import fi.selbenix.booklibraryui.R;

public class ReadingActivityActionBarLayoutBindingImpl extends ReadingActivityActionBarLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its index in the bindings array, and index 0 is kept for the root
        // LinearLayout. If a view's id changes in the layout, its entry here must change too, or
        // the lookup will not fill that slot.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tocButton, 1);
        sViewsWithIds.put(R.id.bookTitleLabel, 2);
        sViewsWithIds.put(R.id.themeButton, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    private long mDirtyFlags = -1L;

    public ReadingActivityActionBarLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root at 0 plus the three id-mapped views at 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ReadingActivityActionBarLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable registrations. The casts follow the id table rather than field
        // order: bookTitleLabel takes index 2, themeButton 3 and tocButton 1.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageButton) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // With nothing to bind, the first pass only clears the bit set here.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no registrations, no field change can apply to this binding.
        return false;
    }

    @Override
    public void executeBindings() {
        // Clearing the flag is the whole bind, so hasPendingBindings becomes false after the first
        // pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
