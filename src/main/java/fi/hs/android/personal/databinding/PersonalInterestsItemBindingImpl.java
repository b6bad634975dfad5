/*
 * Binds the interest item layout, whose root is a PersonalInterestsItemView, and drives an
 * included check-mark layout placed inside the FrameLayout at binding slot 2. The constructor maps
 * the view tree into four slots, keeps the LinearLayout, the FrameLayout and the included binding,
 * registers that binding as contained, and then marks everything dirty. On the first pass after an
 * invalidation, executeBindings sets the check mark's size from a dimension resource, then flushes
 * the included binding.
 */
package fi.hs.android.personal.databinding;

import android.view.View;

import fi.hs.android.personal.R;

public class PersonalInterestsItemBindingImpl extends fi.hs.android.personal.databinding.PersonalInterestsItemBinding {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The count of 4 matches the four binding slots; the include sits under slot 2 and its
        // binding fills slot 3.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(2, 
            new String[] {"checked_image_view_check"},
            new int[] {3},
            new int[] {com.fenravo.snap.checkedimageview.R.layout.checked_image_view_check});
        // With no id lookups, every slot is filled from the bound views or the include.
        sViewsWithIds = null;
    }
    // views
    public final android.widget.LinearLayout mboundView1;
    public final android.widget.FrameLayout mboundView2;
    public final com.fenravo.snap.checkedimageview.databinding.CheckedImageViewCheckBinding mboundView21;

    public PersonalInterestsItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public PersonalInterestsItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (fi.hs.android.personal.interest.PersonalInterestsItemView) bindings[0]
            );
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.FrameLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView21 = (com.fenravo.snap.checkedimageview.databinding.CheckedImageViewCheckBinding) bindings[3];
        // Links the included binding to this one; the overrides below also forward invalidation,
        // pending checks, lifecycle owner and execution to it explicitly.
        setContainedBinding(this.mboundView21);
        this.personalInterestsItemView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag this layout uses, and it replaces the all-ones start
                // value, so the size is applied once per invalidation.
                mDirtyFlags = 0x1L;
        }
        mboundView21.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding also counts as pending here.
        if (mboundView21.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Accepts any id and stores nothing, since the layout declares no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView21.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the flags under the lock means a flag set after this point
            // triggers a later pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after the constructor the flags are 0x1, so the size is set; a second call with
        // flags 0 skips it.
        if ((dirtyFlags & 0x1L) != 0) {
            // the check mark size comes from this layout's own resources
            mboundView21.setSize(getRoot().getResources().getDimension(R.dimen.personal_interest_item_check_size));
        }
        // Runs after setSize so the included layout applies the new size in this same pass.
        executeBindingsOn(mboundView21);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
