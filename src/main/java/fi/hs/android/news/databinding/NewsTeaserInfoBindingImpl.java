/*
 * Binds an ArticleInfoData and four boolean flags to the teaser info row: the date text,
 * department title and padding, paywall icon and label, the articleSaved view's click listener and
 * visibility, and two image views that follow the is-saved flag. Each setter stores its value,
 * sets one low dirty bit and schedules a rebind. Two ObservableBoolean fields of the data
 * (save-article-active and is-saved) are watched through listener slots 0 and 1, so their changes
 * set bits 0x1 and 0x2. executeBindings snapshots and clears the bits, derives only the values
 * whose inputs are dirty, and writes only the views whose masks match. Invalidation sets 0x80,
 * which is part of every view mask, so a full refresh follows.
 */
package fi.hs.android.news.databinding;

import fi.hs.android.news.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import fi.hs.android.common.api.model.ArticleBase;
import fi.hs.android.common.databinding.BindingUtilsKt;
import fi.hs.android.common.ui.CustomStateLinearLayout;
import fi.hs.android.common.ui.textviews.ExtendedAppearanceTextView;
import fi.hs.android.news.ArticleInfoData;
import fi.hs.android.news.BR;

public class NewsTeaserInfoBindingImpl extends NewsTeaserInfoBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;
    /**
     * Root view of the layout (slot 0); executeBindings drives its visibility, bottom padding and
     * highlight and negative states.
     */
    @NonNull
    public final CustomStateLinearLayout mboundView0;
    @NonNull
    public final ImageView mboundView7;
    @NonNull
    public final ImageView mboundView8;

    public NewsTeaserInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public NewsTeaserInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable slots: slot 0 watches the data's save-article-active
        // ObservableBoolean and slot 1 its is-saved one, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (FrameLayout) bindings[6]
            , (ExtendedAppearanceTextView) bindings[4]
            , (ImageView) bindings[2]
            , (View) bindings[9]
            , (ExtendedAppearanceTextView) bindings[3]
            , (ConstraintLayout) bindings[1]
            , (ExtendedAppearanceTextView) bindings[5]
            );
        // Each bound view's tag is cleared once mapping is done; the root gets its own tag from
        // setRootTag below.
        this.articleSaved.setTag(null);
        this.department.setTag(null);
        this.hardpaywallIcon.setTag(null);
        this.mboundView0 = (CustomStateLinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView7 = (ImageView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (ImageView) bindings[8];
        this.mboundView8.setTag(null);
        this.paddingIfNotSaveArticle.setTag(null);
        this.paywallLabel.setTag(null);
        this.texts.setTag(null);
        this.time.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR: 0x80 belongs to every view mask in executeBindings,
                // so any other pending bit is covered anyway.
                mDirtyFlags = 0x80L;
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
        // Returns false for ids this layout does not declare. The boolean casts unbox, so a null
        // or non-Boolean value for a flag throws instead of being ignored.
        boolean variableSet = true;
        if (BR.infoRowEnabled == variableId) {
            setInfoRowEnabled((boolean) variable);
        }
        else if (BR.highlight == variableId) {
            setHighlight((boolean) variable);
        }
        else if (BR.negative == variableId) {
            setNegative((boolean) variable);
        }
        else if (BR.data == variableId) {
            setData((ArticleInfoData) variable);
        }
        else if (BR.showDepartment == variableId) {
            setShowDepartment((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setInfoRowEnabled(boolean InfoRowEnabled) {
        // Every setter follows the same order: store the field, set its dirty bit under the lock,
        // notify property observers, then schedule a rebind. The bits are 0x4 infoRowEnabled, 0x8
        // highlight, 0x10 negative, 0x20 data and 0x40 showDepartment.
        this.mInfoRowEnabled = InfoRowEnabled;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.infoRowEnabled);
        super.requestRebind();
    }
    @Override
    public void setHighlight(boolean Highlight) {
        this.mHighlight = Highlight;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.highlight);
        super.requestRebind();
    }
    @Override
    public void setNegative(boolean Negative) {
        this.mNegative = Negative;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.negative);
        super.requestRebind();
    }
    @Override
    public void setData(@Nullable ArticleInfoData Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }
    @Override
    public void setShowDepartment(boolean ShowDepartment) {
        this.mShowDepartment = ShowDepartment;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.showDepartment);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers are the ones passed to updateRegistration in executeBindings; any other
        // slot returns false and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeDataSaveArticleActive((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeDataIsSaved((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeDataSaveArticleActive(ObservableBoolean DataSaveArticleActive, int fieldId) {
        // Reacts only to the whole-object change id; returning true lets the base class schedule a
        // rebind, with bit 0x1 now set.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeDataIsSaved(ObservableBoolean DataIsSaved, int fieldId) {
        // Same as above for the is-saved observable, setting bit 0x2.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    // Each dirty bit marks a variable or derived expression whose views have to be refreshed.
    @Override
    public void executeBindings() {
        // Bits are snapshotted and cleared under the lock, so a change that arrives during this
        // pass sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean infoRowEnabled = mInfoRowEnabled;
        boolean highlight = mHighlight;
        boolean negative = mNegative;
        ArticleInfoData data = mData;
        boolean showDepartment = mShowDepartment;
        ArticleBase dataData = null;
        String dateText = null;
        String departmentTitle = null;
        View.OnClickListener toggleSavedOnClickListener = null;
        boolean saveArticleActive = false;
        boolean isSaved = false;
        boolean showDiamond = false;
        boolean hasData = false;
        boolean hasDepartmentTitle = false;
        boolean timeSpacingZero = false;
        boolean textsVisible = false;
        float departmentPaddingEnd = 0;
        float timePaddingStart = 0;
        float rootPaddingBottom = 0;

        // 0xa4 means infoRowEnabled, data or invalidation; the false-branch bit 0x4000 later makes
        // showDiamond be read again in the 0x14000 step.
        if ((dirtyFlags & 0xa4L) != 0) {
            if(infoRowEnabled) {
                    dirtyFlags |= 0x8000L;
            }
            else {
                    dirtyFlags |= 0x4000L;
            }
        }
        // 0xe7 covers every input that needs values taken from data; with null data every derived
        // value below keeps its null or false default.
        if ((dirtyFlags & 0xe7L) != 0) {

            if ((dirtyFlags & 0xa0L) != 0
                    && data != null) {
                dateText = data.articleDate(getRoot().getContext());
                toggleSavedOnClickListener = data.getToggleSavedOnClickListener();
            }
            // updateRegistration moves slot 0 onto the current data's observable, or drops it on
            // null, so later changes to it reach onChangeDataSaveArticleActive. A missing
            // observable reads as false.
            if ((dirtyFlags & 0xa5L) != 0) {
                    ObservableBoolean dataSaveArticleActive = null;
                    if (data != null) {
                        dataSaveArticleActive = data.getSaveArticleActive();
                    }
                    updateRegistration(0, dataSaveArticleActive);

                    if (dataSaveArticleActive != null) {
                        saveArticleActive = dataSaveArticleActive.get();
                    }
                    if(saveArticleActive) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
            }
            // Same pattern on slot 1 for the is-saved flag, which only feeds the two image views
            // in the 0xa2 group.
            if ((dirtyFlags & 0xa2L) != 0) {
                    ObservableBoolean dataIsSaved = null;
                    if (data != null) {
                        dataIsSaved = data.isSaved();
                    }
                    updateRegistration(1, dataIsSaved);

                    if (dataIsSaved != null) {
                        isSaved = dataIsSaved.get();
                    }
            }
            // hasData holds only when data or invalidation is dirty; it is read only in the 0xa0
            // group, where the root's viewVisibleIf call gets false if data or its getData() is
            // null.
            if ((dirtyFlags & 0xa4L) != 0) {
                    if (data != null) {
                        dataData = data.getData();
                    }

                    if (dataData != null) {
                        showDiamond = dataData.getShowDiamond();
                    }
                    if(showDiamond) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }

                    hasData = (dirtyFlags & 0xa0L) != 0 && dataData != null;
            }
            // A null department title forces showDepartment to false further down, whatever the
            // caller set.
            if ((dirtyFlags & 0xe0L) != 0) {
                    if (data != null) {
                        departmentTitle = data.departmentTitle(getRoot().getContext());
                    }

                    hasDepartmentTitle = departmentTitle != null;
                    if(hasDepartmentTitle) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
            }
        }
        if ((dirtyFlags & 0x200L) != 0 && (dirtyFlags & 0xa4L) != 0) {
                if(infoRowEnabled) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
        }
        // articleSaved needs both the save feature active and the info row enabled; for example
        // active true with infoRowEnabled false gives false.
        boolean articleSavedVisible = (dirtyFlags & 0xa5L) != 0 && saveArticleActive && infoRowEnabled;
        if ((dirtyFlags & 0xe0L) != 0) {
                // the department is only shown when it has a title
                if (!hasDepartmentTitle) {
                    showDepartment = false;
                }
                if(showDepartment) {
                        dirtyFlags |= 0x20800L;
                }
                else {
                        dirtyFlags |= 0x10400L;
                }
                departmentPaddingEnd = ((showDepartment) ? (department.getResources().getDimension(R.dimen.news_teaser_info_spacing)) : (department.getResources().getDimension(R.dimen.news_teaser_info_spacing_zero)));
        }
        else {
                showDepartment = false;
        }
        // Runs when infoRowEnabled is false (0x4000) or the department is hidden (0x10000),
        // reading showDiamond again from data; in the hidden-department case the time's start
        // spacing becomes zero only when there is no diamond.
        if ((dirtyFlags & 0x14000L) != 0) {
                if (data != null) {
                    dataData = data.getData();
                }
                if (dataData != null) {
                    showDiamond = dataData.getShowDiamond();
                }
                if ((dirtyFlags & 0xa4L) != 0) {
                    if(showDiamond) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }
                if ((dirtyFlags & 0x10000L) != 0) {
                    timeSpacingZero = !showDiamond;
                }
        }
        if ((dirtyFlags & 0xa4L) != 0) {
                // Example: infoRowEnabled false and no diamond gives textsVisible false, which
                // goes to viewVisibleIf for texts, and the root's bottom padding becomes
                // news_teaser_padding; any other combination gives news_zero.
                textsVisible = infoRowEnabled || showDiamond;
                if(textsVisible) {
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x400000L;
                }
                rootPaddingBottom = ((textsVisible) ? (mboundView0.getResources().getDimension(R.dimen.news_zero)) : (mboundView0.getResources().getDimension(R.dimen.news_teaser_padding)));
        }
        if ((dirtyFlags & 0xe0L) != 0) {
                // A shown department gets news_teaser_info_spacing as end padding and the time
                // gets the zero spacing; with the department hidden and a diamond present, the
                // time gets news_teaser_info_spacing instead.
                if (showDepartment) {
                    timeSpacingZero = true;
                }
                if(timeSpacingZero) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
                timePaddingStart = ((timeSpacingZero) ? (time.getResources().getDimension(R.dimen.news_teaser_info_spacing_zero)) : (time.getResources().getDimension(R.dimen.news_teaser_info_spacing)));
        }
        long paywallDirtyFlags = dirtyFlags & 0xa4L;
        // True only with the diamond and a disabled info row; for example infoRowEnabled true
        // gives false here while hardpaywallIcon still follows showDiamond.
        boolean paywallLabelVisible = paywallDirtyFlags != 0 && showDiamond && (dirtyFlags & 0x80000L) != 0 && !infoRowEnabled;
        // Views fed directly from data values are written only when data or invalidation is dirty.
        if ((dirtyFlags & 0xa0L) != 0) {
            this.articleSaved.setOnClickListener(toggleSavedOnClickListener);
            BindingUtilsKt.setTextAndRequestLayout(this.department, departmentTitle);
            BindingUtilsKt.viewVisibleIf(this.hardpaywallIcon, showDiamond);
            BindingUtilsKt.viewVisibleIf(this.mboundView0, hasData);
            TextViewBindingAdapter.setText(this.time, dateText);
        }
        if ((dirtyFlags & 0xa5L) != 0) {
            BindingUtilsKt.viewVisibleIf(this.articleSaved, articleSavedVisible);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            ViewBindingAdapter.setPaddingEnd(this.department, departmentPaddingEnd);
            BindingUtilsKt.viewVisibleIf(this.department, showDepartment);
            ViewBindingAdapter.setPaddingStart(this.time, timePaddingStart);
        }
        // Root padding, paywall label and texts share the 0xa4 gate because each depends on
        // infoRowEnabled or showDiamond.
        if (paywallDirtyFlags != 0) {
            ViewBindingAdapter.setPaddingBottom(this.mboundView0, rootPaddingBottom);
            BindingUtilsKt.viewVisibleIf(this.paywallLabel, paywallLabelVisible);
            BindingUtilsKt.viewVisibleIf(this.texts, textsVisible);
        }
        if ((dirtyFlags & 0x88L) != 0) {
            BindingUtilsKt.stateHighlight(this.mboundView0, highlight);
        }
        if ((dirtyFlags & 0x90L) != 0) {
            BindingUtilsKt.stateNegative(this.mboundView0, negative);
        }
        if ((dirtyFlags & 0xa2L) != 0) {
            // Both image views take the same isSaved flag, one through viewVisibleIf and the other
            // through viewVisibleUnless.
            BindingUtilsKt.viewVisibleIf(this.mboundView7, isSaved);
            BindingUtilsKt.viewVisibleUnless(this.mboundView8, isSaved);
        }
        if ((dirtyFlags & 0xa1L) != 0) {
            // paddingIfNotSaveArticle follows the save-article-active flag alone, without the
            // infoRowEnabled condition that articleSaved has.
            BindingUtilsKt.viewVisibleUnless(this.paddingIfNotSaveArticle, saveArticleActive);
        }
        if ((dirtyFlags & 0x84L) != 0) {
            BindingUtilsKt.viewVisibleIf(this.time, infoRowEnabled);
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces this with 0x80. Bits
     * above 0x80 are only ever set on the local copy inside executeBindings.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
