/*
 * Binds a SectionListHeaderDelegate.Data onto a section header row. The teaser list title goes
 * into the text view, and the list's section theme is applied to the root CustomStateFrameLayout.
 * There are no included layouts or id-only views, so the bindings array has two slots: the root
 * and the text view. setData sets bit 0x1, invalidateAll replaces the bits with 0x2, and
 * executeBindings clears them under the lock before refreshing both views whenever either bit is
 * set.
 */
package fi.hs.android.news.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class NewsListSectionHeaderBindingImpl extends NewsListSectionHeaderBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No includes and no id-only views, so mapBindings finds views by tags alone.
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    public final fi.hs.android.common.ui.CustomStateFrameLayout mboundView0;

    public NewsListSectionHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public NewsListSectionHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (fi.hs.android.common.ui.textviews.ExtendedAppearanceTextView) bindings[1]
            );
        // Clears the tags mapBindings matched, now that both views are held in fields.
        this.layoutWrapper.setTag(null);
        this.mboundView0 = (fi.hs.android.common.ui.CustomStateFrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 satisfies the 0x3 guard, so the next pass refreshes both views.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // There is no nested binding, so only this binding's own bits count.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only the data variable is accepted; any other id returns false.
        boolean variableSet = true;
        if (fi.hs.android.news.BR.data == variableId) {
            setData((fi.hs.android.news.segment.SectionListHeaderDelegate.Data) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable fi.hs.android.news.segment.SectionListHeaderDelegate.Data Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(fi.hs.android.news.BR.data);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so there is never a change to handle.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the bits together keeps any setData made during binding for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        fi.hs.android.news.segment.SectionListHeaderDelegate.Data data = mData;
        java.lang.String dataTeaserListTitle = null;
        java.lang.String dataTeaserListSectionTheme = null;
        fi.hs.android.common.api.model.TeaserList dataTeaserList = null;

        // A null data or teaser list leaves the title and theme null, and those nulls are still
        // passed on to both views.
        if ((dirtyFlags & 0x3L) != 0) {

                if (data != null) {
                    // read data.teaserList
                    dataTeaserList = data.getTeaserList();
                }
                if (dataTeaserList != null) {
                    // read data.teaserList.title
                    dataTeaserListTitle = dataTeaserList.getTitle();
                    // read data.teaserList.sectionTheme
                    dataTeaserListSectionTheme = dataTeaserList.getSectionTheme();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.layoutWrapper, dataTeaserListTitle);
            // The theme string is applied to the root frame through stateSectionTheme.
            fi.hs.android.common.databinding.BindingUtilsKt.stateSectionTheme(this.mboundView0, dataTeaserListSectionTheme);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
