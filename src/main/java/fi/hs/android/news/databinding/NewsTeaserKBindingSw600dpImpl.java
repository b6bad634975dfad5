/*
 * Binds one NewsSegment.Data onto the wide-screen teaser. The teaser has a root
 * CustomStateLinearLayout, three included bindings (vignette, live indicator, info), a three-part
 * title view, header and ingress texts, an embed frame and a circular picture. setData stores the
 * value and sets dirty bit 0x1, and invalidateAll sets 0x2 and cascades to the includes; both then
 * request a rebind. executeBindings takes a snapshot of mDirtyFlags and clears it under
 * synchronized(this), reads data once, pushes the results to the views and includes, and then runs
 * the includes' pending bindings. mDirtyFlags is the only state the setters and the binding pass
 * share.
 */
package fi.hs.android.news.databinding;

import fi.hs.android.news.R;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import de.hdodenhof.circleimageview.CircleImageView;

import fi.hs.android.common.api.model.BoaPicture;
import fi.hs.android.common.api.model.Teaser;
import fi.hs.android.common.databinding.BindingUtilsKt;
import fi.hs.android.common.ui.CustomStateLinearLayout;
import fi.hs.android.common.ui.textviews.ExtendedAppearanceTextView;
import fi.hs.android.common.ui.textviews.MultiAppearanceTextView;
import fi.hs.android.news.ArticleInfoData;
import fi.hs.android.news.BR;
import fi.hs.android.news.NewsBindingUtils;
import fi.hs.android.news.NewsSegment;

public class NewsTeaserKBindingSw600dpImpl extends NewsTeaserKBinding  {

    /**
     * mapBindings uses this table to place each include. The vignette under view 0 goes to slot 8,
     * the info include under view 1 to slot 10, and the live indicator under view 2 to slot 9.
     * That makes 11 slots in all, matching the IncludedLayouts size.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0, 
            new String[] {"news_teaser_vignette"},
            new int[] {8},
            new int[] {R.layout.news_teaser_vignette});
        sIncludes.setIncludes(1, 
            new String[] {"news_teaser_info"},
            new int[] {10},
            new int[] {R.layout.news_teaser_info});
        sIncludes.setIncludes(2, 
            new String[] {"news_teaser_live_indicator_20"},
            new int[] {9},
            new int[] {R.layout.news_teaser_live_indicator_20});
        // Null because no view is found by id alone; every bound view comes through the tagged
        // bindings array.
        sViewsWithIds = null;
    }
    /**
     * Despite the index in its name, this field holds the vignette include from slot 8, while the
     * root layout from slot 0 is mboundView01.
     */
    @NonNull
    public final NewsTeaserVignetteBinding mboundView0;
    @NonNull
    public final CustomStateLinearLayout mboundView01;
    @NonNull
    public final LinearLayout mboundView1;
    @NonNull
    public final NewsTeaserInfoBinding mboundView11;
    @NonNull
    public final LinearLayout mboundView2;
    @NonNull
    public final NewsTeaserLiveIndicator20Binding mboundView21;
    @NonNull
    public final MultiAppearanceTextView mboundView3;
    @NonNull
    public final ExtendedAppearanceTextView mboundView4;
    @NonNull
    public final ExtendedAppearanceTextView mboundView5;
    @NonNull
    public final FrameLayout mboundView6;
    @NonNull
    public final CircleImageView mboundView7;

    /**
     * Collects the inflated hierarchy into an 11-slot array: slots 0 to 7 are views and slots 8 to
     * 10 are included bindings. The array is then passed to the constructor below.
     */
    public NewsTeaserKBindingSw600dpImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    /**
     * Passing 0 local fields means no child observable is tracked, which is why onFieldChange
     * never has work to do. The component check throws at construction if the component cannot
     * supply NewsBindingUtils, which executeBindings needs for the click and embed handlers.
     */
    public NewsTeaserKBindingSw600dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        ensureBindingComponentIsNotNull(NewsBindingUtils.class);

        this.mboundView0 = (NewsTeaserVignetteBinding) bindings[8];
        // Registers the include as a child of this binding, so rebinds the include requests are
        // routed through this binding.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (CustomStateLinearLayout) bindings[0];
        // Clears the binding tag that mapBindings used to find this view, so the view keeps no
        // trace of the lookup.
        this.mboundView01.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (NewsTeaserInfoBinding) bindings[10];
        setContainedBinding(this.mboundView11);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView21 = (NewsTeaserLiveIndicator20Binding) bindings[9];
        setContainedBinding(this.mboundView21);
        this.mboundView3 = (MultiAppearanceTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (ExtendedAppearanceTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (ExtendedAppearanceTextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (FrameLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (CircleImageView) bindings[7];
        this.mboundView7.setTag(null);
        // Stores this binding on the root view so it can be found again from the view.
        setRootTag(root);
        // Starts with the full-rebind bit set, so the first pass binds every view even if setData
        // is never called.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs the flag. Because 0x2 lies inside the 0x3 mask, this one bit reruns
     * every data-derived step as well as the step that only 0x2 triggers.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        mboundView0.invalidateAll();
        mboundView21.invalidateAll();
        mboundView11.invalidateAll();
        requestRebind();
    }

    /**
     * Reports true if this binding or any of its three includes still has dirty bits; it returns
     * on the first one found.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        if (mboundView21.hasPendingBindings()) {
            return true;
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only BR.data is accepted. Any other id returns false and changes nothing, and a non-Data
     * value for BR.data fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.data == variableId) {
            setData((NewsSegment.Data) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The field is written before the dirty bit is set, so the pass that the bit triggers reads
     * the new value. Null is allowed and binds every derived value as null or false.
     */
    @Override
    public void setData(@Nullable NewsSegment.Data Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    /**
     * Forwards the owner to all three includes so that they observe with the same lifecycle as
     * this binding.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView0.setLifecycleOwner(lifecycleOwner);
        mboundView21.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Nothing is observed here, so no field change ever marks this binding dirty.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * The flags are taken and cleared inside the lock. A setData that arrives during the pass
     * therefore sets fresh bits for the next pass instead of being wiped.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        NewsSegment.Data data = mData;
        String dataLaneItemStoryLogo = null;
        String dataLaneItemEditorName = null;
        String titleSeparator = null;
        boolean dataHighlight = false;
        boolean dataNegative = false;
        String dataLaneItemSectionTheme = null;
        String dataLaneItemMainHeader = null;
        String dataIngress = null;
        boolean dataIngressIsNotNull = false;
        BoaPicture dataPicture = null;
        ArticleInfoData dataArticleInfoData = null;

        // Runs for a data change (0x1) or a full rebind (0x2).
        if ((dirtyFlags & 0x3L) != 0) {
                Teaser dataLaneItem = null;
                Boolean dataNegative_ = null;
                Boolean dataHighlight_ = null;

                // If data is null, laneItem, picture, ingress and info stay null and both booleans
                // unbox to false.
                if (data != null) {
                    // read data.laneItem
                    dataLaneItem = data.getLaneItem();
                    // read data.getNegative()
                    dataNegative_ = data.getNegative();
                    // read data.picture
                    dataPicture = data.getPicture();
                    // read data.highlight
                    dataHighlight_ = data.getHighlight();
                    // read data.ingress
                    dataIngress = data.getIngress();
                    // read data.articleInfoData()
                    dataArticleInfoData = data.articleInfoData();
                }

                // A null laneItem leaves all four title strings null. An empty logo then yields an
                // empty separator below.
                if (dataLaneItem != null) {
                    // read data.laneItem.storyLogo
                    dataLaneItemStoryLogo = dataLaneItem.getStoryLogo();
                    // read data.laneItem.sectionTheme
                    dataLaneItemSectionTheme = dataLaneItem.getSectionTheme();
                    // read data.laneItem.editorName
                    dataLaneItemEditorName = dataLaneItem.getEditorName();
                    // read data.laneItem.mainHeader
                    dataLaneItemMainHeader = dataLaneItem.getMainHeader();
                }

                // read safeUnbox(data.getNegative())
                dataNegative = ViewDataBinding.safeUnbox(dataNegative_);
                // read safeUnbox(data.highlight)
                dataHighlight = ViewDataBinding.safeUnbox(dataHighlight_);
                // read (data.ingress) != (null)
                dataIngressIsNotNull = (dataIngress) != (null);
                // read TextUtils.isEmpty(data.laneItem.storyLogo)
                boolean dataLaneItemStoryLogoIsEmpty = TextUtils.isEmpty(dataLaneItemStoryLogo);
                // Records in the local flags which side of the logo check was taken. Separator
                // example: logo "X" with editor "E" shows X, the news_title_separator string, then
                // E; a null or empty logo gives an empty separator, so only E is shown.
                if((dirtyFlags & 0x3L) != 0) {
                    if(dataLaneItemStoryLogoIsEmpty) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }
                // read TextUtils.isEmpty(data.laneItem.storyLogo) ? "" : @string/news_title_separator
                titleSeparator = (dataLaneItemStoryLogoIsEmpty) ? "" : mboundView3.getResources().getString(R.string.news_title_separator);
        }

        // Applies everything in one block, so the root states, the includes and the texts always
        // reflect the same data snapshot.
        if ((dirtyFlags & 0x3L) != 0) {
                this.mboundView0.setData(data);
                BindingUtilsKt.stateHighlight(this.mboundView01, dataHighlight);
                BindingUtilsKt.stateNegative(this.mboundView01, dataNegative);
                BindingUtilsKt.stateSectionTheme(this.mboundView01, dataLaneItemSectionTheme);
                // The click handler receives the whole data object, even when it is null.
                mBindingComponent.getNewsBindingUtils().onArticleClick(this.mboundView01, data);
                this.mboundView11.setData(dataArticleInfoData);
                this.mboundView21.setData(data);
                this.mboundView3.setText1(dataLaneItemStoryLogo);
                this.mboundView3.setText2(titleSeparator);
                this.mboundView3.setText3(dataLaneItemEditorName);
                TextViewBindingAdapter.setText(this.mboundView4, dataLaneItemMainHeader);
                TextViewBindingAdapter.setText(this.mboundView5, dataIngress);
                // Only a null ingress hides the view; an empty string keeps it visible with no
                // text.
                BindingUtilsKt.viewVisibleIf(this.mboundView5, dataIngressIsNotNull);
                mBindingComponent.getNewsBindingUtils().embedHtml(this.mboundView6, data);
                mBindingComponent.getPictureLoader().loadPictureOrGone(this.mboundView7, dataPicture);
        }
        // Department display on the info include is turned off only on a full rebind, because the
        // value is constant and need not be reapplied on each setData.
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView11.setShowDepartment(false);
        }
        // Runs the includes' pending bindings inside this pass, after their setData calls above,
        // so the whole teaser updates together.
        executeBindingsOn(mboundView0);
        executeBindingsOn(mboundView21);
        executeBindingsOn(mboundView11);
    }
    /**
     * The all-ones start value is replaced with 0x2 by the constructor's invalidateAll. Every read
     * and write of this field happens inside synchronized(this).
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: data
        0x2L: full rebind requested by invalidateAll()
        0x4L: story logo present, separator shown
        0x8L: story logo empty, no separator
    */
}
