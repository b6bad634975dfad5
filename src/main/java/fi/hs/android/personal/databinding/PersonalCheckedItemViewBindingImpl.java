/*
 * Binds one checked item. The root holds a LinearLayout in slot 1, which includes a
 * checked_image_view layout and a personal_checked_item_label layout as child bindings in slots 2
 * and 3. setData stores the value, sets dirty bit 0x1 and requests a rebind. executeBindings then
 * sends the data to the image child, applies resource sizes only when bit 0x2 (full invalidation)
 * is set, and flushes both children. invalidateAll, hasPendingBindings and setLifecycleOwner each
 * pass on to the two children, so they stay in step with this binding.
 */
package fi.hs.android.personal.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.fenravo.snap.checkedimageview.CheckedImageViewData;
import com.fenravo.snap.checkedimageview.databinding.CheckedImageViewBinding;

import fi.hs.android.personal.BR;
import fi.hs.android.personal.R;
import fi.hs.android.personal.interest.PersonalItemImageViewWithCheckMark;

public class PersonalCheckedItemViewBindingImpl extends PersonalCheckedItemViewBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Four view slots: the root is 0 and the LinearLayout is 1. The includes are registered
        // under index 1, so they sit inside that LinearLayout and take slots 2 and 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(1, 
            new String[] {"checked_image_view", "personal_checked_item_label"},
            new int[] {2, 3},
            new int[] {com.fenravo.snap.checkedimageview.R.layout.checked_image_view,
                fi.hs.android.personal.R.layout.personal_checked_item_label});
        sViewsWithIds = null;
    }

    /**
     * Bit 0x1 means data changed and bit 0x2 means full invalidation. The starting value of -1
     * sets every bit.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final android.widget.LinearLayout mboundView1;
    @NonNull
    public final CheckedImageViewBinding mboundView11;
    @NonNull
    public final PersonalCheckedItemLabelBinding mboundView12;

    public PersonalCheckedItemViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public PersonalCheckedItemViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (PersonalItemImageViewWithCheckMark) bindings[0]);

        mboundView1 = (android.widget.LinearLayout) bindings[1];
        mboundView1.setTag(null);
        mboundView11 = (CheckedImageViewBinding) bindings[2];
        setContainedBinding(mboundView11);
        mboundView12 = (PersonalCheckedItemLabelBinding) bindings[3];
        setContainedBinding(mboundView12);

        personalCheckedItemView.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only the full-rebind bit. Because executeBindings tests the mask 0x3, a full
            // invalidation also sends the data again.
            mDirtyFlags = 2L;
        }
        mboundView11.invalidateAll();
        mboundView12.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        if (mboundView12.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.data is handled. Any other id returns false, so the caller can tell the id was
        // not recognised.
        if (BR.data == variableId) {
            setData((CheckedImageViewData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable CheckedImageViewData Data) {
        this.mData = Data;
        synchronized(this) {
            // OR-ing keeps a pending 0x2, so a full rebind that is still queued is not lost when
            // data arrives before it runs.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
        mboundView12.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reads and clears the flags under the lock. A change made while binding runs sets
            // fresh bits and leads to another pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CheckedImageViewData dataValue = this.mData;

        // Sizes come from resources and are applied only on a full rebind
        if ((dirtyFlags & 0x2L) != 0) {
            mboundView11.setCheckSize(getRoot().getResources().getDimension(R.dimen.personal_tags_ball_check_size));
            mboundView11.setImageSize(getRoot().getResources().getDimension(R.dimen.personal_tags_ball_image_size));
        }
        // Example: after setData alone the flags are 1, so the data is sent and the sizes are
        // skipped. After invalidateAll the flags are 2, so both the sizes and the data are
        // applied.
        if ((dirtyFlags & 0x3L) != 0) {
            mboundView11.setData(dataValue);
        }
        // Children run after their data is set, so they show the new value in this same pass.
        executeBindingsOn(mboundView11);
        executeBindingsOn(mboundView12);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
