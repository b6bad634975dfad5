/*
 * Binds a formatted date and a delegate Data object to a frame that holds two text views and the
 * buttonTtsByline button. The frame's visibility follows the Data's observable flag, the first
 * text view shows the article byline and the second shows the date. Four dirty bits drive
 * executeBindings, which tests each view property against its own mask, so that, for example, a
 * new date rewrites only the second text view. The button is located and exposed but not bound to
 * any variable.
 */
package fi.hs.android.article.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.article.BR;
import fi.hs.android.article.R;

public class ArticleHeadEditorsDateTtsBindingImpl extends ArticleHeadEditorsDateTtsBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps R.id.buttonTtsByline to slot 3 of the array that mapBindings fills, after the three
     * views at slots 0 to 2, which is why four slots are requested below.
     */
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.buttonTtsByline, 3);
    }
    // views
    public final android.widget.FrameLayout mboundView0;
    @NonNull
    public final fi.hs.android.common.ui.textviews.ExtendedAppearanceTextView mboundView1;
    @NonNull
    public final fi.hs.android.common.ui.textviews.ExtendedAppearanceTextView mboundView2;

    public ArticleHeadEditorsDateTtsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public ArticleHeadEditorsDateTtsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[3] is the button located through sViewsWithIds. One local field slot is kept
        // for the visibility ObservableBoolean.
        super(bindingComponent, root, 1
            , (android.widget.ImageButton) bindings[3]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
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
                // The full-rebind bit is 0x8 here, because this layout uses three input bits below
                // it (visibility, date and data).
                mDirtyFlags = 0x8l;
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
        if (BR.formattedDate == variableId) {
            setFormattedDate((java.lang.String) variable);
        }
        else if (BR.data == variableId) {
            setData((fi.hs.android.article.delegate.ArticleDefaultDelegate.Data) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFormattedDate(@Nullable java.lang.String FormattedDate) {
        this.mFormattedDate = FormattedDate;
        synchronized(this) {
            mDirtyFlags |= 0x2l;
        }
        notifyPropertyChanged(BR.formattedDate);
        super.requestRebind();
    }
    public void setData(@Nullable fi.hs.android.article.delegate.ArticleDefaultDelegate.Data Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x4l;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String formattedDate = mFormattedDate;
        fi.hs.android.article.delegate.ArticleDefaultDelegate.Data data = mData;
        boolean dataVisibilityFieldGet = false;
        java.lang.String articleGetByLine = null;
        androidx.databinding.ObservableBoolean dataVisibilityField = null;
        fi.hs.android.common.api.model.Article article = null;

        // Mask 0xd combines visibility (0x1), data (0x4) and full rebind (0x8), so a date change
        // alone (0x2) skips this block.
        if ((dirtyFlags & 0xdl) != 0) {



                    // read data.getVisibilityField()
                    dataVisibilityField = (data) != (null) ? data.getVisibilityField() : null;
                    // Re-registering on each pass points the slot 0 listener at the current Data's
                    // flag, so replacing Data stops the old flag from toggling this frame.
                    updateRegistration(0, dataVisibilityField);


                    // read data.getVisibilityField().get()
                    dataVisibilityFieldGet = (dataVisibilityField) != (null) ? dataVisibilityField.get() : false;
        }
        // Mask 0xc excludes the visibility bit, so a flag toggle does not reread the byline. A
        // null Data or a null article leaves the byline null and clears the text.
        if ((dirtyFlags & 0xcl) != 0) {

                if (data != null) {
                    // read data.getArticle()
                    article = data.getArticle();
                }


                    // read article != null ? article.getByLine() : null
                    articleGetByLine = (article) != (null) ? article.getByLine() : null;
        }
        if ((dirtyFlags & 0xdl) != 0) {

                fi.hs.android.common.databinding.BindingUtilsKt.viewVisibleIf(this.mboundView0, dataVisibilityFieldGet);
        }
        if ((dirtyFlags & 0xcl) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, articleGetByLine);
        }
        // Worked case: setFormattedDate alone leaves flags 0x2. Here 0x2 & 0xd and 0x2 & 0xc are
        // both 0, while 0x2 & 0xa is 0x2, so only this setText runs.
        if ((dirtyFlags & 0xal) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, formattedDate);
        }
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDataVisibilityField((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Only BR._all notifications set bit 0x1 and return true to schedule a rebind. Other ids
     * return false.
     */
    private boolean onChangeDataVisibilityField(androidx.databinding.ObservableBoolean DataVisibilityField, int fieldId) {
        if (fieldId == BR._all) {
                synchronized(this) {
                        mDirtyFlags |= 0x1l;
                }
                return true;
        }
        return false;
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: data.visibilityField
        0x2L: formattedDate
        0x4L: data
        0x8L: null
    flag mapping end*/
}
