/*
 * Binds the XL news teaser layout to a NewsSegment.Data and passes that data on to three nested
 * bindings: the vignette, the live-article indicator and the shared teaser content. setData marks
 * bit 0x2 and invalidateAll marks bit 0x4 in mDirtyFlags. executeBindings then pushes data into
 * the nested bindings, loads the picture and sets the headline text, and afterwards runs each
 * nested binding's own pending work. Pending state, lifecycle owner and invalidation all cascade
 * to the nested bindings, which receive the fixed size "XL" only on a full invalidation.
 */
package fi.hs.android.news.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fi.hs.android.news.BR;
import fi.hs.android.news.R;

public class NewsTeaserXlBindingImpl extends NewsTeaserXlBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nine slots in the binding array. The root (index 0) includes the vignette layout at slot
        // 5, view 1 includes the content layout at slot 7, and view 3 includes the live indicator
        // at slot 6; overlay is found by id and lands in slot 8.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"news_teaser_vignette"},
            new int[] {5},
            new int[] {fi.hs.android.news.R.layout.news_teaser_vignette});
        sIncludes.setIncludes(1, 
            new String[] {"news_teaser_s_m_l_xl_content"},
            new int[] {7},
            new int[] {fi.hs.android.news.R.layout.news_teaser_s_m_l_xl_content});
        sIncludes.setIncludes(3, 
            new String[] {"news_teaser_live_indicator_full_width"},
            new int[] {6},
            new int[] {fi.hs.android.news.R.layout.news_teaser_live_indicator_full_width});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(fi.hs.android.news.R.id.overlay, 8);
    }
    // views
    @NonNull
    public final fi.hs.android.common.ui.textviews.MultiAppearanceTextView mboundView4;
    @NonNull
    public final fi.hs.android.news.databinding.NewsTeaserVignetteBinding mboundView0;
    @NonNull
    public final fi.hs.android.common.ui.CustomStateLinearLayout mboundView01;
    @NonNull
    public final android.widget.LinearLayout mboundView1;
    @NonNull
    public final fi.hs.android.news.databinding.NewsTeaserSMLXlContentBinding mboundView11;

    public NewsTeaserXlBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public NewsTeaserXlBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, the liveArticle binding, watched through onFieldChange as id 0; slots
        // 3, 2, 6 and 8 become content, image, liveArticle and overlay.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (fi.hs.android.news.databinding.NewsTeaserLiveIndicatorFullWidthBinding) bindings[6]
            , (android.view.View) bindings[8]
            );
        // executeBindings calls getPictureLoader and getNewsBindingUtils on mBindingComponent, so
        // a component is required up front.
        ensureBindingComponentIsNotNull(fi.hs.android.news.NewsBindingUtils.class);
        this.content.setTag(null);
        this.image.setTag(null);
        // Registers the nested binding with this one, so its rebind requests are routed through
        // this binding.
        setContainedBinding(this.liveArticle);
        this.mboundView0 = (fi.hs.android.news.databinding.NewsTeaserVignetteBinding) bindings[5];
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (fi.hs.android.common.ui.CustomStateLinearLayout) bindings[0];
        this.mboundView01.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (fi.hs.android.news.databinding.NewsTeaserSMLXlContentBinding) bindings[7];
        setContainedBinding(this.mboundView11);
        this.mboundView4 = (fi.hs.android.common.ui.textviews.MultiAppearanceTextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The nested bindings are invalidated too, so each refreshes fully when
                // executeBindingsOn runs them at the end of the next pass.
                mDirtyFlags = 0x4L;
        }
        mboundView0.invalidateAll();
        liveArticle.invalidateAll();
        mboundView11.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work if this binding or any nested one still has dirty bits.
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        if (liveArticle.hasPendingBindings()) {
            return true;
        }
        if (mboundView11.hasPendingBindings()) {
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
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable fi.hs.android.news.NewsSegment.Data Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView0.setLifecycleOwner(lifecycleOwner);
        liveArticle.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only id 0, the liveArticle binding, is watched; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeLiveArticle((fi.hs.android.news.databinding.NewsTeaserLiveIndicatorFullWidthBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeLiveArticle(fi.hs.android.news.databinding.NewsTeaserLiveIndicatorFullWidthBinding LiveArticle, int fieldId) {
        // Only a change to all fields (BR._all) counts. The 0x1 it sets is outside the masks 0x6
        // and 0x4 tested in executeBindings, so the pass it triggers only runs the nested
        // bindings.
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
        // Bits are taken and cleared under the lock, so setters running mid-pass queue up for the
        // next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        fi.hs.android.news.NewsSegment.Data data = mData;
        java.lang.String elementStoryLogo = null;
        fi.hs.android.common.api.model.ArticleBase element = null;
        java.lang.String elementMainHeader = null;
        java.lang.String androidStringTitleSeparator4textViewGet = null;
        boolean isStoryLogoEmpty = false;
        java.lang.Boolean elementNegative = null;
        fi.hs.android.common.api.model.BoaPicture ImagePicture = null;
        boolean safeUnboxElementNegative = false;

        if ((dirtyFlags & 0x6L) != 0) {



                // With null data every derived value stays null or false: no picture, no texts,
                // negative false.
                if (data != null) {
                    // read data
                    element = data.getLaneItem();
                    elementNegative = data.getNegative();
                    ImagePicture = data.getPicture();
                }


                if (element != null) {
                    // read element.storyLogo
                    elementStoryLogo = element.getStoryLogo();
                    // read element.mainHeader
                    elementMainHeader = element.getMainHeader();
                }


                if (elementNegative != null) {
                    // read element.negative? true
                    safeUnboxElementNegative = androidx.databinding.ViewDataBinding.safeUnbox(elementNegative);
                }


                // read android.text.TextUtils.isEmpty(element.storyLogo)
                isStoryLogoEmpty = android.text.TextUtils.isEmpty(elementStoryLogo);
            if((dirtyFlags & 0x6L) != 0) {
                if(isStoryLogoEmpty) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read android.text.TextUtils.isEmpty(element.storyLogo)? "" : @string/news_title_separator
                androidStringTitleSeparator4textViewGet = isStoryLogoEmpty? "" : mboundView4.getResources().getString(R.string.news_title_separator);
        }

        if ((dirtyFlags & 0x6L) != 0) {

                // Data flows down here: each nested binding gets the same data through its
                // setData, which marks it dirty for its own pass below.
                this.mBindingComponent.getPictureLoader().loadPicture(this.image, ImagePicture);
                this.liveArticle.setData(data);
                this.mboundView0.setData(data);
                fi.hs.android.common.databinding.BindingUtilsKt.stateNegative(this.mboundView01, safeUnboxElementNegative);
                // The root's click handling comes from the component's NewsBindingUtils and is
                // given the same data.
                this.mBindingComponent.getNewsBindingUtils().onArticleClick(this.mboundView01, data);
                this.mboundView11.setData(data);
                // The three text parts, in order: logo, separator, main header.
                this.mboundView4.setText1(elementStoryLogo);
                this.mboundView4.setText2(androidStringTitleSeparator4textViewGet);
                this.mboundView4.setText3(elementMainHeader);
        }
        // 0x4 is set only by invalidateAll, so the constant size "XL" is pushed at construction
        // and on later full invalidations, not on setData.
        if ((dirtyFlags & 0x4L) != 0) {

                this.liveArticle.setSize("XL");
                this.mboundView11.setSize("XL");
        }
        // These run after the updates above, so the nested bindings apply the data and size just
        // handed to them in this same pass.
        executeBindingsOn(mboundView0);
        executeBindingsOn(liveArticle);
        executeBindingsOn(mboundView11);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): liveArticle
        flag 1 (0x2L): data
        flag 2 (0x4L): null
    flag mapping end*/
}
