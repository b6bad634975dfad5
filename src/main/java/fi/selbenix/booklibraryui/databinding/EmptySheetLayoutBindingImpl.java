/*
 * Concrete binding that paints the empty sheet's root LinearLayout with ColorProvider.INSTANCE
 * playerSheetBackground. invalidateAll and onFieldChange set dirty bits under the object lock.
 * executeBindings takes and clears those bits, then reads the color and sets the background. Each
 * pass registers ColorProvider in slot 0, which is what routes its later change notifications back
 * to onFieldChange.
 */
package fi.selbenix.booklibraryui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;

import fi.selbenix.booklibraryui.BR;

public class EmptySheetLayoutBindingImpl extends EmptySheetLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * Starts with every bit set, so the binding counts as pending before its first pass.
     */
    private long mDirtyFlags = -1L;

    public EmptySheetLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot, index 0, which holds the root LinearLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private EmptySheetLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single observable registration, ColorProvider in slot 0.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tag used to find the root is cleared, and setRootTag then records this binding on
        // the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first pass, so the background is set without any outside call.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // requestRebind schedules executeBindings instead of running it inline.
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
        // Slot 0 is the only registration, so any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeColorProviderINSTANCE((fi.selbenix.booklibraryui.binding.ColorProvider) object, fieldId);
        }
        return false;
    }
    private boolean onChangeColorProviderINSTANCE(fi.selbenix.booklibraryui.binding.ColorProvider ColorProviderINSTANCE, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // executeBindings tests 0x7, so this bit on its own redraws the background.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.playerSheetBackground) {
            synchronized(this) {
                    // playerSheetBackground falls inside the 0x7 mask, so this bit alone redraws
                    // the background.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // Other ColorProvider properties do not affect this layout, so no rebind is requested.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the bits under the lock lets a change during the update request a
        // fresh pass, instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer colorProviderPlayerSheetBackground = null;

        // 0x7 = whole ColorProvider (0x1) | playerSheetBackground (0x2) | full invalidate (0x4).
        if ((dirtyFlags & 0x7L) != 0) {
                updateRegistration(0, fi.selbenix.booklibraryui.binding.ColorProvider.INSTANCE);
                colorProviderPlayerSheetBackground = fi.selbenix.booklibraryui.binding.ColorProvider.INSTANCE.getPlayerSheetBackground();
        }
        // Uses the same mask as the read, so the background is only set after the color has been
        // fetched in this pass.
        if ((dirtyFlags & 0x7L) != 0) {
            // Converters.convertColorToDrawable wraps the color as a drawable, and
            // ViewBindingAdapter.setBackground puts it on the root LinearLayout.
            ViewBindingAdapter.setBackground(this.mboundView0, Converters.convertColorToDrawable(colorProviderPlayerSheetBackground));
        }
    }
}
