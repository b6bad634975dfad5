/*
 * Binds the advert top line's root visibility to an ObservableBoolean held by the data object.
 * setData stores the value and sets dirty bit 0x2, a change in the watched ObservableBoolean sets
 * bit 0x1 through onFieldChange, and invalidateAll sets bit 0x4; any of these makes
 * executeBindings re-read the boolean and pass it for the root FrameLayout. The registration made
 * in executeBindings is what links later changes of that boolean back to this binding.
 */
package fi.hs.android.article.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.article.BR;
import fi.hs.android.article.R;
import fi.hs.android.article.delegate.ArticleDefaultDelegate;
import fi.hs.android.common.databinding.BindingUtilsKt;
import fi.hs.android.common.ui.textviews.ExtendedAppearanceTextView;

public class ArticleAdvertTopLineBindingImpl extends ArticleAdvertTopLineBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // advertCategory gets slot 1 of the binding array by its id; slot 0 is the root.
        sViewsWithIds.put(R.id.advertCategory, 1);
    }
    // views
    @NonNull
    public final FrameLayout mboundView0;

    public ArticleAdvertTopLineBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public ArticleAdvertTopLineBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, index 0, is reserved for observing the visibility ObservableBoolean.
        super(bindingComponent, root, 1
            , (ExtendedAppearanceTextView) bindings[1]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the BR.data id is accepted; any other id returns false and leaves state unchanged.
        // The value is cast to Data, so a value of another type throws ClassCastException.
        if (BR.data == variableId) {
            setData((ArticleDefaultDelegate.Data) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable ArticleDefaultDelegate.Data Data) {
        this.mData = Data;
        synchronized(this) {
            // Bit 0x2 marks data as changed so the next executeBindings passes the 0x7 mask;
            // setting the same object again still rebinds.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDataVisibilityField((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeDataVisibilityField(ObservableBoolean DataVisibilityField, int fieldId) {
        switch (fieldId) {
            // BR._all covers any change the ObservableBoolean reports; returning true tells the
            // base class this binding must rebind.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means flags set while the rest of this method
            // runs lead to a later rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ArticleDefaultDelegate.Data data = mData;
        boolean dataVisibilityVisible = false;
        ObservableBoolean dataVisibilityField = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (data != null) {
                    // read data.visibilityField
                    dataVisibilityField = data.getVisibilityField();
                }
                // Re-points local field 0 at the current ObservableBoolean, dropping the listener
                // on any previous one; passing null just unregisters.
                updateRegistration(0, dataVisibilityField);


                if (dataVisibilityField != null) {
                    // read data.visibilityField.visible
                    dataVisibilityVisible = dataVisibilityField.get();
                }
        }
        // Example: with data null, dataVisibilityField stays null and dataVisibilityVisible stays
        // false, so false is passed for the root.
        if ((dirtyFlags & 0x7L) != 0) {

            BindingUtilsKt.viewVisibleIf(this.mboundView0, dataVisibilityVisible);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data.visibilityField
        flag 1 (0x2L): data
        flag 2 (0x4L): null
    flag mapping end*/
}
