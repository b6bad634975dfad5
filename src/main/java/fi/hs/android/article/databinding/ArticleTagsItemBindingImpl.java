/*
 * Binds a tag item to its TagItemData: the tag title goes into the text view, and the followed
 * flag sets the checked state of the container and both toggles. Two things mark the binding
 * dirty: setData, and changes to the data's ObservableBoolean, which is registered in local slot
 * 0. executeBindings then recomputes only what the set bits call for, so a followed toggle never
 * rewrites the title.
 */
package fi.hs.android.article.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fi.hs.android.article.BR;

public class ArticleTagsItemBindingImpl extends ArticleTagsItemBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }

    public ArticleTagsItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Uses four slots: the container root at 0, toggleLeft at 1, the text at 2 and toggle at
        // 3, matching the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public ArticleTagsItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 reserves the single listener slot used for the followed
        // observable.
        super(bindingComponent, root, 1
            , (fi.hs.android.common.ui.CustomStateConstraintLayout) bindings[0]
            , (fi.hs.android.common.ui.textviews.MultiAppearanceTextView) bindings[2]
            , (fi.hs.android.common.ui.CustomStateFrameLayout) bindings[3]
            , (fi.hs.android.common.ui.CustomStateFrameLayout) bindings[1]
            );
        this.tagContainer.setTag(null);
        this.text.setTag(null);
        this.toggle.setTag(null);
        this.toggleLeft.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit layout: 0x1 means the followed value changed, 0x2 means the data was
                // replaced and 0x4 means refresh everything. Bit 0x4 falls under both masks used
                // in executeBindings, 0x7 and 0x6.
                mDirtyFlags = 0x4L;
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
        // Only BR.data is accepted, and any other id returns false.
        if (BR.data == variableId) {
            setData((fi.hs.android.article.delegate.TagItemData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable fi.hs.android.article.delegate.TagItemData Data) {
        this.mData = Data;
        synchronized(this) {
            // Bit 0x2 refreshes the title and the checked state, and the pass also re-registers
            // the new data's observable.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered observable, so any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeDataFollowedObservable((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeDataFollowedObservable(androidx.databinding.ObservableBoolean Data_followedObservable, int fieldId) {
        // ObservableBoolean reports changes under BR._all, so only that id sets the followed bit.
        // Returning true tells the caller a rebind is needed.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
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
        fi.hs.android.article.delegate.TagItemData data = mData;
        boolean dataFollowedObservableGet = false;
        fi.hs.android.common.api.providers.Tag dataTag = null;
        androidx.databinding.ObservableBoolean dataFollowedObservable = null;
        java.lang.String dataTagTitle = null;

        // Example: toggling the followed observable sets flags to 0x1. Then 0x1 & 0x7 is non-zero
        // but 0x1 & 0x6 is zero, so the checked states update and the title stays as it was.
        if ((dirtyFlags & 0x7L) != 0) {

            if ((dirtyFlags & 0x6L) != 0) {

                // A null data or a null tag leaves the title null, and that null is then passed to
                // setText1.
                if (data != null) {
                    // read data.tag
                    dataTag = data.getTag();
                }

                if (dataTag != null) {
                    // read data.tag.title
                    dataTagTitle = dataTag.getTitle();
                }
            }
            if(data != null) {
                // read data.followedObservable
                dataFollowedObservable = data.getFollowedObservable();
            }
            // Points the slot-0 listener at the current data's observable and drops any listener
            // on the previous one. With null data the slot ends up empty.
            updateRegistration(0, dataFollowedObservable);

            // With no data or no observable, the checked state stays false.
            if (dataFollowedObservable != null) {
                // read data.followedObservable.get()
                dataFollowedObservableGet = dataFollowedObservable.get();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // All three views receive the same checked value, so the container and the toggles
            // always agree after a pass.
            fi.hs.android.common.databinding.BindingUtilsKt.stateChecked(this.tagContainer, dataFollowedObservableGet);
            fi.hs.android.common.databinding.BindingUtilsKt.stateChecked(this.toggle, dataFollowedObservableGet);
            fi.hs.android.common.databinding.BindingUtilsKt.stateChecked(this.toggleLeft, dataFollowedObservableGet);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.text.setText1(dataTagTitle);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
