/*
 * Binds NewsSegment.Data onto the large teaser. The root layout and spacer are set directly, and
 * data is forwarded to four includes. The constructor registers 4 local fields, and onFieldChange
 * maps field ids 0 to 3 onto the image, content, vignette and live-indicator includes, setting
 * bits 0x1 to 0x8 when an include reports BR._all. setData sets 0x10 and invalidateAll sets 0x20.
 * executeBindings reacts to the 0x30 mask: it derives the live state and top padding, forwards
 * data to every include, and then runs their pending bindings.
 */
package fi.hs.android.news.databinding;

import fi.hs.android.news.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import fi.hs.android.common.databinding.BindingUtilsKt;
import fi.hs.android.common.ui.CustomStateConstraintLayout;
import fi.hs.android.news.BR;
import fi.hs.android.news.NewsBindingUtils;
import fi.hs.android.news.NewsSegment;

public class NewsTeaserLBindingImpl extends NewsTeaserLBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // All four includes sit under root view 0 and fill slots 2 to 5; slot 1 is the spacer and
        // slot 0 is the root layout.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"news_teaser_vignette", "news_teaser_l_image", "news_teaser_live_indicator_full_width", "news_teaser_s_m_l_xl_content"},
            new int[] {2, 3, 4, 5},
            new int[] {R.layout.news_teaser_vignette, R.layout.news_teaser_l_image,
                R.layout.news_teaser_live_indicator_full_width, R.layout.news_teaser_s_m_l_xl_content});
        sViewsWithIds = null;
    }

    public NewsTeaserLBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    /**
     * Maps slots to fields as follows: content 5, image 3, spacer 1, layoutWrapper 0,
     * liveIndicator 4, vignette 2. The value 4 is the local field count that onFieldChange
     * switches on.
     */
    public NewsTeaserLBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4
            , (NewsTeaserSMLXlContentBinding) bindings[5]
            , (NewsTeaserLImageBinding) bindings[3]
            , (Space) bindings[1]
            , (CustomStateConstraintLayout) bindings[0]
            , (NewsTeaserLiveIndicatorFullWidthBinding) bindings[4]
            , (NewsTeaserVignetteBinding) bindings[2]
            );
        // Throws here if the component lacks NewsBindingUtils, which the click handler in
        // executeBindings needs.
        ensureBindingComponentIsNotNull(NewsBindingUtils.class);

        setContainedBinding(this.content);
        setContainedBinding(this.image);
        this.imageToLiveIndicatorSpacer.setTag(null);
        this.layoutWrapper.setTag(null);
        setContainedBinding(this.liveIndicator);
        setContainedBinding(this.vignette);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Assigning 0x20 drops any pending include bits; 0x20 alone is enough because it falls inside
     * the 0x30 mask that gates every data step.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        vignette.invalidateAll();
        image.invalidateAll();
        liveIndicator.invalidateAll();
        content.invalidateAll();
        requestRebind();
    }

    /**
     * True if this binding or any include is dirty; it stops at the first match.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (vignette.hasPendingBindings()) {
            return true;
        }
        if (image.hasPendingBindings()) {
            return true;
        }
        if (liveIndicator.hasPendingBindings()) {
            return true;
        }
        if (content.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only BR.data is recognised; any other id returns false and leaves the state unchanged.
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

    @Override
    public void setData(@Nullable NewsSegment.Data Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        vignette.setLifecycleOwner(lifecycleOwner);
        image.setLifecycleOwner(lifecycleOwner);
        liveIndicator.setLifecycleOwner(lifecycleOwner);
        content.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Ids 0 to 3 are the includes in the order image, content, vignette, live indicator; any other
     * id returns false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeImage((NewsTeaserLImageBinding) object, fieldId);
            case 1 :
                return onChangeContent((NewsTeaserSMLXlContentBinding) object, fieldId);
            case 2 :
                return onChangeVignette((NewsTeaserVignetteBinding) object, fieldId);
            case 3 :
                return onChangeLiveIndicator((NewsTeaserLiveIndicatorFullWidthBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change (BR._all) marks this binding dirty; a single property id returns
     * false and sets no bit.
     */
    public final boolean onChangeImage(NewsTeaserLImageBinding image, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeContent(NewsTeaserSMLXlContentBinding content, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeVignette(NewsTeaserVignetteBinding vignette, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeLiveIndicator(NewsTeaserLiveIndicatorFullWidthBinding liveIndicator, int fieldId) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        NewsSegment.Data data = mData;
        float laneItemTypeTeaserPadding = 0.0f;
        boolean dataHighlight = false;
        boolean dataShowLiveArticle = false;
        boolean dataPictureVisibility = false;
        boolean dataNegative = false;

        // Entered when data changed (0x10) or a full rebind was requested (0x20).
        if ((dirtyFlags & 0x30L) != 0) {



                // With null data, negative, highlight and showLiveArticle all stay false.
                if (data != null) {
                    // read data.getNegative()
                    Boolean dataNegative_ = data.getNegative();
                    // read data.showLiveArticle
                    dataShowLiveArticle = data.getShowLiveArticle();
                    // read data.highlight
                    Boolean dataHighlight_ = data.getHighlight();


                        // read safeUnbox(data.getNegative())
                        dataNegative = ViewDataBinding.safeUnbox(dataNegative_);
                        // read safeUnbox(data.highlight)
                        dataHighlight = ViewDataBinding.safeUnbox(dataHighlight_);
                }
            // Chooses 0x80 for a live article or 0x40 otherwise. Only the 0x40 side goes on to
            // read showPicture.
            if((dirtyFlags & 0x30L) != 0) {
                if(dataShowLiveArticle) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
        }
        // showPicture is read only for non-live teasers, because a live article forces the small
        // padding below whatever the picture flag says.
        if ((dirtyFlags & 0x40L) != 0) {

                if (data != null) {
                    // read data.showPicture
                    dataPictureVisibility = data.getShowPicture();
                }
        }

        if ((dirtyFlags & 0x30L) != 0) {
                // a live article always uses the small padding, as if a picture were shown
                if(dataShowLiveArticle) {
                    dataPictureVisibility = true;
                }
                // The padding choice is recorded in the local flags as 0x200 for small and 0x100
                // for normal.
                if((dirtyFlags & 0x30L) != 0) {
                    if(dataPictureVisibility) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }

                // Examples: live false with showPicture false gives news_teaser_padding_vertical,
                // and live true gives the small padding whatever showPicture says. Null data
                // leaves both flags false and so gives the normal padding.
                laneItemTypeTeaserPadding = getRoot().getResources().getDimension((dataPictureVisibility) ? R.dimen.news_teaser_padding_vertical_small : R.dimen.news_teaser_padding_vertical);
        }

        if ((dirtyFlags & 0x30L) != 0) {
                // The content's top margin is set before content.setData, in the same block, so
                // padding and content come from one data snapshot.
                BindingUtilsKt.setLayoutMarginTop(this.content.getRoot(), laneItemTypeTeaserPadding);
                this.content.setData(data);
                this.image.setData(data);
                // The spacer between the image and the live indicator is visible only for live
                // articles.
                BindingUtilsKt.viewVisibleIf(this.imageToLiveIndicatorSpacer, dataShowLiveArticle);
                BindingUtilsKt.stateHighlight(this.layoutWrapper, dataHighlight);
                BindingUtilsKt.stateNegative(this.layoutWrapper, dataNegative);
                mBindingComponent.getNewsBindingUtils().onArticleClick(this.layoutWrapper, data);
                this.liveIndicator.setData(data);
                this.vignette.setData(data);
        }
        // The content size is the constant "L", so it is applied only on a full rebind.
        if ((dirtyFlags & 0x20L) != 0) {
            this.content.setSize("L");
        }
        // Runs each include's pending bindings in this pass, after the setData calls above.
        executeBindingsOn(vignette);
        executeBindingsOn(image);
        executeBindingsOn(liveIndicator);
        executeBindingsOn(content);
    }
    /**
     * Guarded by synchronized(this); the constructor's invalidateAll replaces the all-ones start
     * value with 0x20.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: image
        0x2L: content
        0x4L: vignette
        0x8L: liveIndicator
        0x10L: data
        0x20L: full rebind requested by invalidateAll()
        0x40L: data.showLiveArticle false
        0x80L: data.showLiveArticle true
        0x100L: normal vertical padding
        0x200L: small vertical padding
    */
}
