/*
 * Binds the comments section: a visibility switch on the root and texts for a title, a subtitle
 * and a button, each read from an observable that the data object supplies. The four observables
 * are registered in slots 0 to 3 (subtitle, visibility, title, button text), and each has its own
 * dirty bit; 0x10 stands for the data object and 0x20 for a full rebind. When one observable
 * changes, its handler sets only its own bit and executeBindings refreshes only the matching view.
 * Setting new data sets 0x10, which sits in every mask, so all four observables are fetched again
 * and re-registered.
 */
package fi.hs.android.article.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.article.BR;

public class ArticleCommentsBindingImpl extends ArticleCommentsBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No view has an id entry, so all four views are located by their tags, which the
        // constructor clears.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    @NonNull
    public final fi.hs.android.common.ui.textviews.ExtendedAppearanceTextView mboundView1;
    @NonNull
    public final fi.hs.android.common.ui.textviews.ExtendedAppearanceTextView mboundView2;

    public ArticleCommentsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public ArticleCommentsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four local fields match the four observables registered in executeBindings.
        super(bindingComponent, root, 4
            , (com.fenravo.snap.button.SnapButton) bindings[3]
            );
        this.button.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (fi.hs.android.common.ui.textviews.ExtendedAppearanceTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (fi.hs.android.common.ui.textviews.ExtendedAppearanceTextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x20 is in every mask used by executeBindings, so a full rebind fetches and
                // applies all four values.
                mDirtyFlags = 0x20L;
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
            setData((fi.hs.android.article.delegate.ArticleCommentsDelegate.Data) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable fi.hs.android.article.delegate.ArticleCommentsDelegate.Data Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot numbers follow the updateRegistration calls in executeBindings: 0 subtitle, 1
        // visibility, 2 title, 3 button text. An unregistered slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeDataSubtitleContext((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeDataVisibilityField((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeDataTitleContext((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeDataButtonTextContext((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeDataSubtitleContext(androidx.databinding.ObservableField<java.lang.String> DataSubtitleContext, int fieldId) {
        // Only a whole-value change sets bit 0x1; returning true makes the library schedule a
        // rebind, and any other field id returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x2, which only the 0x32 masks in executeBindings test, so just the root's
     * visibility is refreshed.
     */
    private boolean onChangeDataVisibilityField(androidx.databinding.ObservableBoolean DataVisibilityField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x4, tested by the 0x34 masks, so only the title text is refreshed.
     */
    public final boolean onChangeDataTitleContext(androidx.databinding.ObservableField<java.lang.String> DataTitleContext, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x8, tested by the 0x38 masks, so only the button text is refreshed.
     */
    public final boolean onChangeDataButtonTextContext(androidx.databinding.ObservableField<java.lang.String> DataButtonTextContext, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock so that a change arriving during this pass sets
            // its bit for the next pass rather than being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.String> dataSubtitleContext = null;
        java.lang.String buttonText = null;
        java.lang.String title = null;
        java.lang.String subtitle = null;
        androidx.databinding.ObservableBoolean dataVisibilityField = null;
        boolean visibility = false;
        androidx.databinding.ObservableField<java.lang.String> dataTitleContext = null;
        androidx.databinding.ObservableField<java.lang.String> dataButtonTextContext = null;
        fi.hs.android.article.delegate.ArticleCommentsDelegate.Data data = mData;

        // 0x3f is the union of all six bits; each inner block then tests its own bit together with
        // 0x10 and 0x20.
        if ((dirtyFlags & 0x3fL) != 0) {


            // data.subtitle is called with the root's context on each pass that reaches here, and
            // the returned observable replaces the one registered in slot 0. With null data the
            // slot is cleared and the subtitle stays null.
            if ((dirtyFlags & 0x31L) != 0) {


                    // null != data ? data.subtitle(getRoot().getContext()) : null
                    dataSubtitleContext = ((data != null) ? data.subtitle(getRoot().getContext()) : null);
            updateRegistration(0, dataSubtitleContext);

                if (dataSubtitleContext != null) {
                    // read data.subtitle(getRoot().getContext()).get()
                    subtitle = dataSubtitleContext.get();
                }
            }
            // With null data the visibility flag stays false, and false is what the root is given.
            if ((dirtyFlags & 0x32L) != 0) {



                    // null != data ? data.visibilityField : null
                    dataVisibilityField = ((data != null) ? data.getVisibilityField() : null);
            updateRegistration(1, dataVisibilityField);

                if (dataVisibilityField != null) {
                    // read data.visibilityField.get()
                    visibility = dataVisibilityField.get();
                }
            }
            // Same as the subtitle block, using slot 2 for the title observable.
            if ((dirtyFlags & 0x34L) != 0) {


                    // null != data ? data.title(getRoot().getContext()) : null
                    dataTitleContext = ((data != null) ? data.title(getRoot().getContext()) : null);
            updateRegistration(2, dataTitleContext);

                if (dataTitleContext != null) {
                    // read data.title(getRoot().getContext()).get()
                    title = dataTitleContext.get();
                }
            }
            // Example: only the button-text observable changes, giving dirty flags 0x8. This block
            // and the button update below run, while the title, subtitle and visibility blocks are
            // skipped, since 0x8 & 0x31, 0x8 & 0x32 and 0x8 & 0x34 are all 0.
            if ((dirtyFlags & 0x38L) != 0) {


                    // null != data ? data.buttonText(getRoot().getContext()) : null
                    dataButtonTextContext = ((data != null) ? data.buttonText(getRoot().getContext()) : null);
            updateRegistration(3, dataButtonTextContext);

                if (dataButtonTextContext != null) {
                    // read data.buttonText(getRoot().getContext()).get()
                    buttonText = dataButtonTextContext.get();
                }
            }
        }
        // The apply steps use the same masks as the read steps, so a view is only touched when the
        // value it shows was re-read.
        if ((dirtyFlags & 0x38L) != 0) {
            fi.hs.android.common.databinding.BindingUtilsKt.textOrGone(this.button, buttonText);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            fi.hs.android.common.databinding.BindingUtilsKt.viewVisibleIf(this.mboundView0, visibility);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            fi.hs.android.common.databinding.BindingUtilsKt.textOrGone(this.mboundView1, title);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            fi.hs.android.common.databinding.BindingUtilsKt.textOrGone(this.mboundView2, subtitle);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data.subtitle(getRoot().getContext())
        flag 1 (0x2L): data.visibilityField
        flag 2 (0x4L): data.title(getRoot().getContext())
        flag 3 (0x8L): data.buttonText(getRoot().getContext())
        flag 4 (0x10L): data
        flag 5 (0x20L): null
        flag mapping end*/
}
