/*
 * Binds a GenericListItemDelegate.Data onto a numbered list row: the item number text, a
 * three-part title and a nested premium-and-live indicator. setData stores the value, sets bit 0x1
 * and requests a rebind, while invalidateAll replaces the bits with 0x2. executeBindings takes and
 * clears the bits under the lock, rereads data when either bit is set, and then runs the
 * indicator's own bindings. With a single variable, one guard (0x3) covers every view.
 */
package fi.hs.android.news.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class NewsListNumberedItemBindingImpl extends NewsListNumberedItemBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven slots in all: 0 to 3 are tagged views, 4 is the indicator included inside view 2,
        // and 5 and 6 are the wrapper and content, found by id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(2, 
            new String[] {"news_premium_and_live_indicator"},
            new int[] {4},
            new int[] {fi.hs.android.news.R.layout.news_premium_and_live_indicator});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(fi.hs.android.news.R.id.layoutWrapper, 5);
        sViewsWithIds.put(fi.hs.android.news.R.id.content, 6);
    }
    @NonNull
    public final android.widget.FrameLayout mboundView0;
    @NonNull
    public final android.widget.LinearLayout mboundView2;
    @NonNull
    public final fi.hs.android.news.databinding.NewsPremiumAndLiveIndicatorBinding mboundView21;

    public NewsListNumberedItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    /**
     * Slot 6 is content, 1 is itemNumber, 5 is layoutWrapper and 3 is title. No binding component
     * check is made, since nothing here loads pictures.
     */
    public NewsListNumberedItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[6]
            , (fi.hs.android.common.ui.constantWidthViews.NumberView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (fi.hs.android.common.ui.textviews.MultiAppearanceTextView) bindings[3]
            );
        // Only tag-matched views get their tags cleared; content and layoutWrapper were found by
        // id.
        this.itemNumber.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView21 = (fi.hs.android.news.databinding.NewsPremiumAndLiveIndicatorBinding) bindings[4];
        setContainedBinding(this.mboundView21);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidation bit; it satisfies the 0x3 guard, so every view
                // refreshes.
                mDirtyFlags = 0x2L;
        }
        mboundView21.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The indicator's own pending work also counts.
        if (mboundView21.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only the data variable is accepted; any other id returns false.
        boolean variableSet = true;
        if (fi.hs.android.news.BR.data == variableId) {
            setData((fi.hs.android.news.segment.GenericListItemDelegate.Data) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x1, which refreshes the number, title and indicator on the next pass.
     */
    public void setData(@Nullable fi.hs.android.news.segment.GenericListItemDelegate.Data Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(fi.hs.android.news.BR.data);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView21.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits under the lock keeps bits set by a concurrent setData for
        // the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        fi.hs.android.news.segment.GenericListItemDelegate.Data data = mData;
        java.lang.String teaserStoryLogo = null;
        boolean teaserShowDiamond = false;
        java.lang.String teaserMainHeader = null;
        java.lang.String titleSeparatorText = null;
        fi.hs.android.common.api.model.Teaser teaser = null;
        java.lang.String dataIndex = null;

        // When data is null, the index stays null. When data or its teaser is null, the logo and
        // header stay null and showDiamond stays false.
        if ((dirtyFlags & 0x3L) != 0) {

                if (data != null) {
                    // read data.teaser
                    teaser = data.getTeaser();
                    // read data.index
                    dataIndex = data.getIndex();
                }
                if (teaser != null) {
                    // read data.teaser.storyLogo
                    teaserStoryLogo = teaser.getStoryLogo();
                    // read data.teaser.showDiamond
                    teaserShowDiamond = teaser.getShowDiamond();
                    // read data.teaser.mainHeader
                    teaserMainHeader = teaser.getMainHeader();
                }

                boolean teaserStoryLogoEmpty = android.text.TextUtils.isEmpty(teaserStoryLogo);
                if((dirtyFlags & 0x3L) != 0) {
                    // Records which branch was taken: 0x8 for an empty or null logo, 0x4
                    // otherwise.
                    dirtyFlags |= teaserStoryLogoEmpty ? 0x8L : 0x4L;
                }
                // the separator is only shown after a story logo
                titleSeparatorText = teaserStoryLogoEmpty ? "" : title.getResources().getString(fi.hs.android.news.R.string.news_title_separator);
        }

        if ((dirtyFlags & 0x3L) != 0) {

            // A null index is still passed on to the number view. For example, a logo and a header
            // give logo, separator, header, while an empty logo gives an empty separator before
            // the header.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemNumber, dataIndex);
            this.mboundView21.setShowDiamond(teaserShowDiamond);
            this.mboundView21.setData(data);
            this.title.setText1(teaserStoryLogo);
            this.title.setText2(titleSeparatorText);
            this.title.setText3(teaserMainHeader);
        }
        // Runs the indicator's bindings after its data and diamond flag were set above.
        executeBindingsOn(mboundView21);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
