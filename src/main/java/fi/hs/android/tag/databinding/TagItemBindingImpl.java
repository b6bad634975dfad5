/*
 * Binds one tag row. A CheckedImageViewData supplies the tag title, which is shown in two text
 * views, and a wasFollowed observable that drives the visibility of mboundView2 and mboundView3.
 * The two included bindings, checkedView and followButton, receive the same data. They are
 * invalidated, queried, given the lifecycle owner and executed together with this binding. setData
 * and the wasFollowed listener only set dirty bits; executeBindings clears them under the lock and
 * updates just the views whose bits are set.
 */
package fi.hs.android.tag.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.fenravo.snap.checkedimageview.CheckedImageViewData;

import fi.hs.android.common.api.providers.Tag;
import fi.hs.android.common.databinding.BindingUtilsKt;
import fi.hs.android.tag.BR;
import fi.hs.android.tag.R;

public class TagItemBindingImpl extends TagItemBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // The two included layouts sit inside the view at slot 1 (tagContainer) and take slots 5
        // and 6; the tag title frame is found by id at slot 7, giving eight slots in all.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1, 
            new String[] {"checked_image_view", "follow_button"},
            new int[] {5, 6},
            new int[] {com.fenravo.snap.checkedimageview.R.layout.checked_image_view,
                com.fenravo.snap.checkedimageview.R.layout.follow_button});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tagTitle, 7);
    }

    // views
    @NonNull
    public final LinearLayout mboundView0;
    @NonNull
    public final fi.hs.android.common.ui.textviews.ExtendedAppearanceTextView mboundView2;
    @NonNull
    public final fi.hs.android.common.ui.textviews.ExtendedAppearanceTextView mboundView4;
    @NonNull
    public final LinearLayout mboundView3;

    public TagItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public TagItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 observed slots are 0 for data.wasFollowed, 1 for checkedView and 2 for
        // followButton, as onFieldChange routes them.
        super(bindingComponent, root, 3
            , (com.fenravo.snap.checkedimageview.databinding.CheckedImageViewBinding) bindings[5]
            , (com.fenravo.snap.checkedimageview.databinding.FollowButtonBinding) bindings[6]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[7]
            );
        setContainedBinding(this.checkedView);
        setContainedBinding(this.followButton);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (fi.hs.android.common.ui.textviews.ExtendedAppearanceTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (fi.hs.android.common.ui.textviews.ExtendedAppearanceTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.tagContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 marks a full pass: it is the only bit that sets the two dimension sizes,
                // and it lies inside both the 0x18 and 0x19 masks.
                mDirtyFlags = 0x10L;
        }
        // The included bindings are invalidated too, so they also redo every view.
        checkedView.invalidateAll();
        followButton.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either included binding also counts, since executeBindings runs theirs.
        if (checkedView.hasPendingBindings()) {
            return true;
        }
        if (followButton.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // data is the only variable here; any other id returns false.
        if (BR.data == variableId) {
            setData((com.fenravo.snap.checkedimageview.CheckedImageViewData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.fenravo.snap.checkedimageview.CheckedImageViewData Data) {
        // data is not observed itself, so a new object takes effect only through this setter; its
        // wasFollowed is registered later in executeBindings.
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Passes the owner on so the included bindings observe with the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        checkedView.setLifecycleOwner(lifecycleOwner);
        followButton.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDataWasFollowed((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeCheckedView((com.fenravo.snap.checkedimageview.databinding.CheckedImageViewBinding) object, fieldId);
            case 2 :
                return onChangeFollowButton((com.fenravo.snap.checkedimageview.databinding.FollowButtonBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeDataWasFollowed(androidx.databinding.ObservableBoolean DataWasFollowed, int fieldId) {
        // A new value of the registered wasFollowed sets bit 0x1, which reruns only the visibility
        // step.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeCheckedView(com.fenravo.snap.checkedimageview.databinding.CheckedImageViewBinding CheckedView, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeFollowButton(com.fenravo.snap.checkedimageview.databinding.FollowButtonBinding FollowButton, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CheckedImageViewData data = mData;
        String dataTagTitle = null;
        ObservableBoolean dataWasFollowed = null;
        Tag dataTag = null;
        boolean dataWasFollowedGet = false;

        // 0x19 covers a wasFollowed change, a new data object and a full pass; 0x18 excludes a
        // wasFollowed change, so the title is reread only when data itself may differ.
        if ((dirtyFlags & 0x19L) != 0) {
            if ((dirtyFlags & 0x18L) != 0) {
                // A null data or tag leaves the title null.
                if (data != null) {
                    // read data.getTag()
                    dataTag = data.getTag();
                }
                if (dataTag != null) {
                    // read data.tag.getTitle()
                    dataTagTitle = dataTag.getTitle();
                }
            }
            if (data != null) {
                // read data.wasFollowed
                dataWasFollowed = data.getWasFollowed();
            }
            // Moves slot 0's listener to the current data's wasFollowed, so a replaced data object
            // stops affecting this row; a null data leaves the follow state false.
            updateRegistration(0, dataWasFollowed);
            if (dataWasFollowed != null) {
                // read data.wasFollowed.get()
                dataWasFollowedGet = dataWasFollowed.get();
            }
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Sizes come from dimension resources and are set only on a full pass.
            checkedView.setCheckSize(getRoot().getResources().getDimension(R.dimen.article_view_tag_checked_check_size));
            checkedView.setImageSize(getRoot().getResources().getDimension(R.dimen.article_view_tag_checked_image_size));
        }
        // Example: if only wasFollowed toggled, flags are 0x1, so 0x1 & 0x18 is zero and this
        // block keeps the previously set titles and data.
        if ((dirtyFlags & 0x18L) != 0) {
            checkedView.setData(data);
            followButton.setData(data);
            TextViewBindingAdapter.setText(this.mboundView2, dataTagTitle);
            TextViewBindingAdapter.setText(this.mboundView4, dataTagTitle);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // Both views get the same follow state, passed to viewInvisibleIf for mboundView2 and
            // to viewInvisibleUnless for mboundView3.
            BindingUtilsKt.viewInvisibleIf(this.mboundView2, dataWasFollowedGet);
            BindingUtilsKt.viewInvisibleUnless(this.mboundView3, dataWasFollowedGet);
        }
        // Runs the included bindings last, after they have received data and sizes above.
        executeBindingsOn(checkedView);
        executeBindingsOn(followButton);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data.wasFollowed
        flag 1 (0x2L): checkedView
        flag 2 (0x4L): followButton
        flag 3 (0x8L): data
        flag 4 (0x10L): null
    flag mapping end*/
}
