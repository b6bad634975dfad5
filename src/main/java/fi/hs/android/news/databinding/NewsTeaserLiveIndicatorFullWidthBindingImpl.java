/*
 * Binds a live-article indicator row: a root layout plus one text view, driven by a
 * `NewsSegment.Data` object and a size string. The setters record which input changed as bits in
 * `mDirtyFlags` and request a rebind. `executeBindings` later snapshots and clears those bits,
 * reads only the properties that the changed inputs affect, and pushes the results to the two
 * views. The negative state depends on both inputs, so a change to either one recomputes it.
 */
package fi.hs.android.news.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fi.hs.android.news.BR;

public class NewsTeaserLiveIndicatorFullWidthBindingImpl extends NewsTeaserLiveIndicatorFullWidthBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final fi.hs.android.common.ui.CustomStateLinearLayout mboundView0;
    @NonNull
    public final fi.hs.android.common.ui.textviews.ExtendedAppearanceTextView mboundView1;

    public NewsTeaserLiveIndicatorFullWidthBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The root is scanned into two slots: index 0 is the root layout and index 1 is the title
        // text view. Neither needs an id lookup table, so `sViewsWithIds` is null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public NewsTeaserLiveIndicatorFullWidthBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local observed fields: this binding never registers listeners on its inputs, which
        // is why `onFieldChange` always returns false.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (fi.hs.android.common.ui.CustomStateLinearLayout) bindings[0];
        // The tags are cleared once the views have been captured from the scanned array.
        this.mboundView0.setTag(null);
        this.mboundView1 = (fi.hs.android.common.ui.textviews.ExtendedAppearanceTextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Forces the first `executeBindings` to apply every view property, not only the ones
        // touched by later setters.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x4 is the full-refresh bit. It is contained in both the 0x5 and the 0x7 masks
            // in `executeBindings`, so every block runs.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Unrecognised ids return false, so the caller can try another binding; a value of the
        // wrong type would fail at the cast.
        if (BR.data == variableId) {
            setData((fi.hs.android.news.NewsSegment.Data) variable);
        }
        else if (BR.size == variableId) {
            setSize((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable fi.hs.android.news.NewsSegment.Data Data) {
        this.mData = Data;
        synchronized(this) {
            // Bit 0x1 marks data as changed; it selects both the data block (mask 0x5) and the
            // negative block (mask 0x7).
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }
    public void setSize(@Nullable java.lang.String Size) {
        this.mSize = Size;
        synchronized(this) {
            // Bit 0x2 marks size as changed. Size only feeds the negative state, so it matches
            // mask 0x7 but not 0x5, and a size-only change leaves the section theme, visibility
            // and title untouched.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.size);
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
            // The flags are copied and reset under the lock, so setters that run during binding
            // mark a fresh pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        fi.hs.android.news.NewsSegment.Data data = mData;
        boolean dataNegative = false;
        fi.hs.android.common.api.model.SectionThemeHolder dataLaneItem = null;
        boolean dataShowLiveArticle = false;
        java.lang.Boolean dataNegativeJavaLangBooleanFalse = false;
        fi.hs.android.common.api.model.LiveArticle dataLiveArticle = null;
        java.lang.String liveArticleLiveTitle = null;
        java.lang.String size = mSize;
        boolean dataNegativeSizeXl = false;
        java.lang.String laneItemSectionTheme = null;

        // Mask 0x5 means the data changed or a full refresh is pending. A null data or a null
        // nested object leaves the theme and title null and the visibility false.
        if ((dirtyFlags & 0x5L) != 0) {

                if (data != null) {
                    // read data.laneItem
                    dataLaneItem = data.getLaneItem();
                    // read data.showLiveArticle
                    dataShowLiveArticle = data.getShowLiveArticle();
                    // read data.liveArticle
                    dataLiveArticle = data.getLiveArticle();
                }


                if (dataLaneItem != null) {
                    // read data.laneItem.sectionTheme
                    laneItemSectionTheme = dataLaneItem.getSectionTheme();
                }
                if (dataLiveArticle != null) {
                    // read data.liveArticle.liveTitle
                    liveArticleLiveTitle = dataLiveArticle.getLiveTitle();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

                if (data != null) {
                    // read data.negative
                    dataNegativeJavaLangBooleanFalse = data.getNegative();
                }
            // read safeUnbox(data.negative)
            dataNegative = androidx.databinding.ViewDataBinding.safeUnbox(dataNegativeJavaLangBooleanFalse);
        // This records which branch of "negative ? true : size == XL" is taken: 0x10 for true, 0x8
        // for false. Only the false branch needs size to be read.
        if((dirtyFlags & 0x7L) != 0) {
            if(dataNegative) {
                    dirtyFlags |= 0x10L;
            }
            else {
                    dirtyFlags |= 0x8L;
            }
        }
        }

            // Example: negative false and size "XL" sets 0x8, so the result is true. Size "M"
            // gives false.
            if (((dirtyFlags & 0x8L) != 0)) {
                    // read size == "XL"
                    dataNegativeSizeXl = "XL".equals(size);
            }
            if (((dirtyFlags & 0x7L) != 0)) {

                    // When negative is true the result is true whatever the size, so size is never
                    // compared.
                    if (dataNegative) {
                            dataNegativeSizeXl = true;
                    }
            }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // The single boolean passed here is "negative or size is XL", not the raw negative
            // value.
            fi.hs.android.common.databinding.BindingUtilsKt.stateNegative(this.mboundView0, dataNegativeSizeXl);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // These three run only on data or full refresh, because none of them depends on size.
            fi.hs.android.common.databinding.BindingUtilsKt.stateSectionTheme(this.mboundView0, laneItemSectionTheme);
            fi.hs.android.common.databinding.BindingUtilsKt.viewVisibleIf(this.mboundView0, dataShowLiveArticle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, liveArticleLiveTitle);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): size
        flag 2 (0x4L): null
        flag 3 (0x8L): data.negative is false, read size == "XL"
        flag 4 (0x10L): data.negative is true
    flag mapping end*/
}
