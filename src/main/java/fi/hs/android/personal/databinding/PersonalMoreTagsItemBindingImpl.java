/*
 * Binds the more-tags item layout: a root LinearLayout holding a plus-mark image and a label, both
 * found by id. The constructor maps three slots, hands slot 2 (label) and slot 1 (plus mark) to
 * the base fields, keeps the root, and invalidates. No expressions exist, so each bind pass only
 * clears the dirty flag.
 */
package fi.hs.android.personal.databinding;

import android.view.View;

import fi.hs.android.personal.R;

public class PersonalMoreTagsItemBindingImpl extends fi.hs.android.personal.databinding.PersonalMoreTagsItemBinding {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The two id lookups fill slots 1 and 2; the root is slot 0, hence the count of 3 given to
        // mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.plusMark, 1);
        sViewsWithIds.put(R.id.personalCheckedItemViewLabel, 2);
    }
    // views
    public final android.widget.LinearLayout mboundView0;

    public PersonalMoreTagsItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public PersonalMoreTagsItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes the label first, so slot 2 comes before slot 1 in this list.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 replaces the all-ones start value; no expression reads it.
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
        // Reports success for any id, though the layout has no variables to store.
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
            // Clearing is the whole effect, so hasPendingBindings turns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    */
}
