/*
 * Binds the tags stripe layout: it shows the title of a PersonalTagsData in a TextView and drives
 * an included checked-item layout placed in the FrameLayout at slot 2. The constructor maps eight
 * slots, gives five of them to the base fields, keeps the TextView, FrameLayout and included
 * binding, and invalidates. setData records the data and flags bit 0x1; invalidateAll flags 0x2.
 * executeBindings sets the title text when either bit is set, and then always flushes the included
 * binding.
 */
package fi.hs.android.personal.databinding;

import android.view.View;

import fi.hs.android.personal.BR;
import fi.hs.android.personal.R;

public class PersonalTagsStripeBindingImpl extends fi.hs.android.personal.databinding.PersonalTagsStripeBinding {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eight slots in total; the include sits under slot 2 and its binding fills slot 3.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(2, 
            new String[] {"personal_checked_item_view"},
            new int[] {3},
            new int[] {R.layout.personal_checked_item_view});
        // The four id lookups fill slots 4 to 7; slots 0 to 3 are the root, the title TextView,
        // the FrameLayout and the include.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.topPart, 4);
        sViewsWithIds.put(R.id.progressBar, 5);
        sViewsWithIds.put(R.id.bottomPart, 6);
        sViewsWithIds.put(R.id.tagsRecycler, 7);
    }
    // views
    public final android.widget.TextView mboundView1;
    public final android.widget.FrameLayout mboundView2;
    public final fi.hs.android.personal.databinding.PersonalCheckedItemViewBinding mboundView21;

    public PersonalTagsStripeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public PersonalTagsStripeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Maps slot 6 to bottomPart, 0 to the root personalTagsView, 5 to progressBar, 7 to
        // tagsRecycler and 4 to topPart, in the base constructor's order.
        super(bindingComponent, root, 0
            , (androidx.legacy.widget.Space) bindings[6]
            , (fi.hs.android.personal.tags.PersonalTagsView) bindings[0]
            , (android.widget.ProgressBar) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.LinearLayout) bindings[4]
            );
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.FrameLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView21 = (fi.hs.android.personal.databinding.PersonalCheckedItemViewBinding) bindings[3];
        setContainedBinding(this.mboundView21);
        this.personalTagsView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full invalidation, apart from bit 0x1, which setData uses.
                mDirtyFlags = 0x2L;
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
        if (mboundView21.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only the data variable is recognised; any other id returns false and leaves the state
        // unchanged.
        if (BR.data == variableId) {
            setData((fi.hs.android.personal.tags.PersonalTagsData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(fi.hs.android.personal.tags.PersonalTagsData Data) {
        // The field is written before the flag is set, so the pass triggered below sees the new
        // value.
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Lets listeners on this binding observe that the data property changed.
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView21.setLifecycleOwner(lifecycleOwner);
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
        fi.hs.android.personal.tags.PersonalTagsData data = mData;
        java.lang.String dataTitle = null;

        // Mask 0x3 covers both bits. For example, setData alone gives 0x1, and 0x1 & 0x3 = 1, so
        // the title is reread; flags of 0 skip both blocks.
        if ((dirtyFlags & 0x3L) != 0) {
                // With null data the title stays null, and the TextView is set to null text.
                if (data != null) {
                    // read data.title
                    dataTitle = data.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, dataTitle);
        }
        // Runs on every pass, even when no title work was needed, so the included layout's own
        // pending changes are applied.
        executeBindingsOn(mboundView21);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    */
}
