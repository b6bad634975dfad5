/*
 * Fills the shared S/M/L/XL teaser content from one NewsSegment.Data object. That object feeds an
 * included info binding, the ingress text, an embedded HTML frame, the root's state, and two title
 * views built from a story logo, a separator and a main header. The size string decides which of
 * the two title views is visible. Setters only mark bits in mDirtyFlags; executeBindings copies
 * those bits, recomputes the data group (mask 0xa) and the size group (mask 0xc) as needed,
 * applies the results, and then runs the info binding.
 */
package fi.hs.android.news.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fi.hs.android.news.BR;

public class NewsTeaserSMLXlContentBindingImpl extends NewsTeaserSMLXlContentBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven slots: the root at 0, titleSM at 1, titleL at 2, ingress at 3, ingressIFrame at 4,
        // the included news_teaser_info binding at 5, and the title frame at 6.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"news_teaser_info"},
            new int[] {5},
            new int[] {fi.hs.android.news.R.layout.news_teaser_info});
        sViewsWithIds = new android.util.SparseIntArray();
        // The title frame has no binding expression, so it is found by its view id and stored in
        // slot 6 rather than located through a tag.
        sViewsWithIds.put(fi.hs.android.news.R.id.title, 6);
    }
    @NonNull
    public final fi.hs.android.common.ui.CustomStateConstraintLayout mboundView0;

    public NewsTeaserSMLXlContentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public NewsTeaserSMLXlContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one local observable field, id 0, which is the info child that onFieldChange
        // handles.
        super(bindingComponent, root, 1
            , (fi.hs.android.news.databinding.NewsTeaserInfoBinding) bindings[5]
            , (fi.hs.android.common.ui.textviews.ExtendedAppearanceTextView) bindings[3]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[6]
            , (fi.hs.android.common.ui.textviews.MultiAppearanceTextView) bindings[2]
            , (fi.hs.android.common.ui.textviews.MultiAppearanceTextView) bindings[1]
            );
        ensureBindingComponentIsNotNull(fi.hs.android.news.NewsBindingUtils.class);
        setContainedBinding(this.info);
        // Tags are cleared only on the views that mapBindings located through tags; the title
        // frame, found by id, is not touched.
        this.ingress.setTag(null);
        this.ingressIFrame.setTag(null);
        this.mboundView0 = (fi.hs.android.common.ui.CustomStateConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleL.setTag(null);
        this.titleSM.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the constant bit, and it belongs to both masks 0xa and 0xc, so this one
                // bit forces the whole pass.
                mDirtyFlags = 0x8L;
        }
        info.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (info.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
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
            // Bit 0x2 is the data bit, inside mask 0xa.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }
    public void setSize(@Nullable java.lang.String Size) {
        this.mSize = Size;
        synchronized(this) {
            // Bit 0x4 is the size bit, inside mask 0xc. A size change recomputes only title
            // visibility, not the data-driven text.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.size);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        info.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeInfo((fi.hs.android.news.databinding.NewsTeaserInfoBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Sets bit 0x1 only for a whole-object change of info. That bit feeds hasPendingBindings, not
     * any block in executeBindings.
     */
    public final boolean onChangeInfo(fi.hs.android.news.databinding.NewsTeaserInfoBinding Info, int fieldId) {
        switch (fieldId) {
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
        // The snapshot and reset happen under the lock so that setters running mid-pass set bits
        // for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean dataNegativeSafe = false;
        boolean dataHighlightSafe = false;
        java.lang.String dataIngress = null;
        fi.hs.android.common.api.model.Teaser dataLaneItem = null;
        java.lang.Boolean dataNegative = null;
        java.lang.Boolean dataHighlight = null;
        java.lang.String dataLaneItemStoryLogo = null;
        fi.hs.android.news.NewsSegment.Data data = mData;
        fi.hs.android.news.ArticleInfoData dataArticleInfoData = null;
        java.lang.String size = mSize;
        java.lang.String titleSEmptyL = null;
        java.lang.String titleSEmpty = null;
        java.lang.Boolean dataLaneItemInfoRowEnabled = null;
        boolean laneItemInfoRowEnabledSafe = false;
        boolean laneItemStoryLogoEmpty = false;
        java.lang.String dataLaneItemSectionTheme = null;
        java.lang.String dataLaneItemMainHeader = null;

        // Runs when data changed or after a full invalidation. If data is null, every getter is
        // skipped: highlight, negative and infoRowEnabled become false via safeUnbox, the texts
        // stay null, and the story logo counts as empty.
        if ((dirtyFlags & 0xaL) != 0) {



            if (data != null) {
                // read data.negative
                dataNegative = data.getNegative();
                // read data.highlight
                dataHighlight = data.getHighlight();
                // read data.ingress
                dataIngress = data.getIngress();
                // read data.laneItem
                dataLaneItem = data.getLaneItem();
                // read data.articleInfoData()
                dataArticleInfoData = data.articleInfoData();
            }


                // read safeUnbox(data.negative)
                dataNegativeSafe = androidx.databinding.ViewDataBinding.safeUnbox(dataNegative);
                // read safeUnbox(data.highlight)
                dataHighlightSafe = androidx.databinding.ViewDataBinding.safeUnbox(dataHighlight);


            // A null laneItem leaves storyLogo, infoRowEnabled, sectionTheme and mainHeader null.
            if (dataLaneItem != null) {
                // read data.laneItem.storyLogo
                dataLaneItemStoryLogo = dataLaneItem.getStoryLogo();
                // read data.laneItem.infoRowEnabled
                dataLaneItemInfoRowEnabled = dataLaneItem.getInfoRowEnabled();
                // read data.laneItem.sectionTheme
                dataLaneItemSectionTheme = dataLaneItem.getSectionTheme();
                // read data.laneItem.mainHeader
                dataLaneItemMainHeader = dataLaneItem.getMainHeader();
            }


                // read TextUtils.isEmpty(data.laneItem.storyLogo)
                laneItemStoryLogoEmpty = android.text.TextUtils.isEmpty(dataLaneItemStoryLogo);
                // read safeUnbox(data.laneItem.infoRowEnabled)
                laneItemInfoRowEnabledSafe = androidx.databinding.ViewDataBinding.safeUnbox(dataLaneItemInfoRowEnabled);
            // Bits 0xa0 or 0x50 mark which branch of the two separator conditionals applies, on
            // this local copy only; both conditionals below use the same emptiness test.
            if((dirtyFlags & 0xaL) != 0) {
                if(laneItemStoryLogoEmpty) {
                        dirtyFlags |= 0xa0L;
                }
                else {
                        dirtyFlags |= 0x50L;
                }
            }
                // Example: a storyLogo of "Live" gives text1 "Live", text2 the
                // news_title_separator string and text3 the main header. A null or empty logo
                // gives an empty text2, so no separator is placed before the header.
                if (laneItemStoryLogoEmpty) {
                    titleSEmptyL = "";
                } else {
                    titleSEmptyL = titleL.getResources().getString(fi.hs.android.news.R.string.news_title_separator);
                }
                if (laneItemStoryLogoEmpty) {
                    titleSEmpty = "";
                } else {
                    titleSEmpty = titleSM.getResources().getString(fi.hs.android.news.R.string.news_title_separator);
                }
        }
        boolean sizeEqualsL = false;
        boolean sizeEqualsS = false;
        boolean sizeEqualsM = false;

        // Runs when size changed or after a full invalidation. Because the literal is on the left,
        // a null size yields false instead of throwing.
        if ((dirtyFlags & 0xcL) != 0) {


                // read size == "L"
                sizeEqualsL = "L".equals(size);
                // read size == "S"
                sizeEqualsS = "S".equals(size);
            // 0x200 or 0x100 record the S branch on the local copy; 0x100 (size is not "S") is
            // what allows the "M" comparison below to run.
            if((dirtyFlags & 0xcL) != 0) {
                if(sizeEqualsS) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
        }

        if ((dirtyFlags & 0x100L) != 0) {

                // read size == "M"
                sizeEqualsM = "M".equals(size);
        }
        boolean sizeEqualsSTrueSizeEqualsM = false;

        if ((dirtyFlags & 0xcL) != 0) {

                // read size == "S" ? true : size == "M"
                sizeEqualsSTrueSizeEqualsM = ((sizeEqualsS) ? (true) : (sizeEqualsM));
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // info receives its own object from data.articleInfoData() together with the unboxed
            // flags, all of which are false when data is null.
            this.info.setData(dataArticleInfoData);
            this.info.setHighlight(dataHighlightSafe);
            this.info.setNegative(dataNegativeSafe);
            this.info.setInfoRowEnabled(laneItemInfoRowEnabledSafe);
            fi.hs.android.common.databinding.BindingUtilsKt.textOrGone(this.ingress, dataIngress);
            // The ingress frame receives the whole data object, possibly null, and
            // NewsBindingUtils works out what to embed from it.
            mBindingComponent.getNewsBindingUtils().embedHtml(this.ingressIFrame, data);
            fi.hs.android.common.databinding.BindingUtilsKt.stateHighlight(this.mboundView0, dataHighlightSafe);
            fi.hs.android.common.databinding.BindingUtilsKt.stateNegative(this.mboundView0, dataNegativeSafe);
            fi.hs.android.common.databinding.BindingUtilsKt.stateSectionTheme(this.mboundView0, dataLaneItemSectionTheme);
            // Both title views get the same three parts; they differ only in visibility, which is
            // set in the size block.
            this.titleL.setText1(dataLaneItemStoryLogo);
            this.titleL.setText2(titleSEmptyL);
            this.titleL.setText3(dataLaneItemMainHeader);
            this.titleSM.setText1(dataLaneItemStoryLogo);
            this.titleSM.setText2(titleSEmpty);
            this.titleSM.setText3(dataLaneItemMainHeader);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // This is a constant binding, so showing the department is set only on a full
            // invalidation, not on every data change.
            this.info.setShowDepartment(true);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            fi.hs.android.common.databinding.BindingUtilsKt.viewVisibleIf(this.titleL, sizeEqualsL);
            fi.hs.android.common.databinding.BindingUtilsKt.viewVisibleIf(this.titleSM, sizeEqualsSTrueSizeEqualsM);
        }
        // info runs last so that it applies the values just set in this pass.
        executeBindingsOn(info);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): info
        flag 1 (0x2L): data
        flag 2 (0x4L): size
        flag 3 (0x8L): constant bindings
        flag 4 (0x10L): TextUtils.isEmpty(data.laneItem.storyLogo) is false
        flag 5 (0x20L): TextUtils.isEmpty(data.laneItem.storyLogo) is true
        flag 6 (0x40L): TextUtils.isEmpty(data.laneItem.storyLogo) is false
        flag 7 (0x80L): TextUtils.isEmpty(data.laneItem.storyLogo) is true
        flag 8 (0x100L): size == "S" is false
        flag 9 (0x200L): size == "S" is true
    flag mapping end*/
}
