/*
 * Keeps the save button's activated state in step with the saved flag of the bound data. setData
 * stores the data and schedules a rebind; executeBindings then fetches the data's isSaved()
 * observable, registers for its changes as local field 0 and sets the button active from its
 * value. When that observable is later set, onFieldChange marks bit 0x1 and the library schedules
 * another rebind. The button therefore follows the flag without setData being called again.
 */
package fi.hs.android.article.databinding;

import fi.hs.android.article.R;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.article.BR;

public class ArticleButtonsBindingImpl extends ArticleButtonsBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.buttonShare, 2);
        sViewsWithIds.put(R.id.buttonReport, 3);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public ArticleButtonsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public ArticleButtonsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is declared because the isSaved observable is watched through
        // registration slot 0.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[3]
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.ImageButton) bindings[2]
            );
        // The save button, slot 1, has no id entry and was found through its tag, which is cleared
        // once the button is held in its field.
        this.buttonSave.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.data == variableId) {
            setData((fi.hs.android.article.delegate.ArticleButtonsDelegate.Data) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable fi.hs.android.article.delegate.ArticleButtonsDelegate.Data Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is ever registered, so any other slot returns false and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeDataIsSaved((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeDataIsSaved(androidx.databinding.ObservableField<java.lang.Boolean> DataIsSaved, int fieldId) {
        // Only a whole-value change marks the bit; returning true is what makes the library
        // schedule a rebind, and other field ids return false.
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
        boolean dataIsSavedDataIsSaved = false;
        androidx.databinding.ObservableField<java.lang.Boolean> dataIsSaved = null;
        fi.hs.android.article.delegate.ArticleButtonsDelegate.Data data = mData;
        boolean dataIsSavedDataIsSavedGet = false;

        // Mask 0x7 covers the saved flag, the data and a full rebind. Registration is refreshed on
        // each pass, so new data swaps which observable is watched; with null data the slot is
        // cleared and the button ends up not activated.
        if ((dirtyFlags & 0x7L) != 0) {

                    // null != data ? data.isSaved() : null
                    dataIsSaved = ((data != null) ? data.isSaved() : null);
            updateRegistration(0, dataIsSaved);

                // safeUnbox turns a null Boolean into false, so an unset flag reads as not saved.
                if (dataIsSaved != null) {
                    // read data.isSaved().get(), treating null as false
                    dataIsSavedDataIsSavedGet = ViewDataBinding.safeUnbox(dataIsSaved.get());
                }

                dataIsSavedDataIsSaved = dataIsSavedDataIsSavedGet;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Example: bind data whose isSaved holds true, then later set it to false. The first
            // pass activates the button; the second pass sees only bit 0x1, re-reads the flag and
            // deactivates the button.
            if(getBuildSdkInt() >= 11) this.buttonSave.setActivated(dataIsSavedDataIsSaved);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data.isSaved
        flag 1 (0x2L): data
        flag 2 (0x4L): null
        flag mapping end*/
}
