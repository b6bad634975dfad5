/*
 * Binds the additional-header row from a single `Data` value. `setData` marks the data dirty and
 * requests a rebind. `executeBindings` then reads the lane item's additional header and the
 * negative flag, and applies them to the text view and the root layout. The dividers and the logo
 * have no expressions and are only located by id.
 */
package fi.hs.android.news.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fi.hs.android.news.BR;

public class NewsTeaserPAdditionalHeaderBindingImpl extends NewsTeaserPAdditionalHeaderBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The dividers and the logo are listed by id so that `mapBindings` fills their slots 2 to
        // 4 even though they are never bound.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(fi.hs.android.news.R.id.additionalHeaderDividerStart, 2);
        sViewsWithIds.put(fi.hs.android.news.R.id.additionalHeaderLogo, 3);
        sViewsWithIds.put(fi.hs.android.news.R.id.additionalHeaderDividerEnd, 4);
    }
    // views
    @NonNull
    public final fi.hs.android.common.ui.CustomStateConstraintLayout mboundView0;

    public NewsTeaserPAdditionalHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 root, 1 header text, and 2 to 4 from the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public NewsTeaserPAdditionalHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, so `onFieldChange` always returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        // The tags are cleared only on views that carry binding expressions: the header text and
        // the root.
        this.additionalHeaderText.setTag(null);
        this.mboundView0 = (fi.hs.android.common.ui.CustomStateConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means a full refresh. It falls inside the 0x3 mask, so the first pass
                // applies both properties.
                mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.data == variableId) {
            setData((fi.hs.android.news.NewsSegment.Data) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable fi.hs.android.news.NewsSegment.Data Data) {
        this.mData = Data;
        synchronized(this) {
            // Any data change sets 0x1; there is no finer tracking, so both properties are
            // recomputed.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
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
        fi.hs.android.news.NewsSegment.Data data = mData;
        boolean dataNegative = false;
        fi.hs.android.common.api.model.Teaser dataLaneItem = null;
        java.lang.Boolean dataNegativeJavaLangBooleanFalse = false;
        java.lang.String laneItemAdditionalHeader = null;

        // Null data leaves the header text null and the negative flag false.
        if ((dirtyFlags & 0x3L) != 0) {

                if (data != null) {
                    // read data.laneItem
                    dataLaneItem = data.getLaneItem();
                    // read data.negative
                    dataNegativeJavaLangBooleanFalse = data.getNegative();
                }


                // A null lane item gives a null header, which is passed to `textOrGone` as is.
                if (dataLaneItem != null) {
                    // read data.laneItem.additionalHeader
                    laneItemAdditionalHeader = dataLaneItem.getAdditionalHeader();
                }
            // read safeUnbox(data.negative)
            dataNegative = androidx.databinding.ViewDataBinding.safeUnbox(dataNegativeJavaLangBooleanFalse);
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            fi.hs.android.common.databinding.BindingUtilsKt.textOrGone(this.additionalHeaderText, laneItemAdditionalHeader);
            fi.hs.android.common.databinding.BindingUtilsKt.stateNegative(this.mboundView0, dataNegative);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
