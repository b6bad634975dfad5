/*
 * Implements the medium teaser binding. A single `Data` value is fanned out to four included child
 * bindings and several wrapper views. Each setter and each child change sets a bit in
 * `mDirtyFlags`. `executeBindings` then clears the bits, derives the visibility, state and margin
 * values from the data, hands the data to each child, and finally runs each child's own pending
 * bindings. `invalidateAll`, `hasPendingBindings` and `setLifecycleOwner` all recurse into the
 * same four children, so the parent and its children stay in step.
 */
package fi.hs.android.news.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fi.hs.android.news.BR;
import fi.hs.android.news.NewsBindingUtils;

public class NewsTeaserMBindingImpl extends NewsTeaserMBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eight slots: 0 root FrameLayout, 1 wrapper, 2 spacer, 3 to 6 the included layouts, 7 the
        // top spacer.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        // The four includes live inside slot 1, the wrapper layout, and are mapped in order to
        // slots 3, 4, 5 and 6.
        sIncludes.setIncludes(1, 
            new String[] {"news_teaser_vignette", "news_teaser_image", "news_teaser_live_indicator_full_width", "news_teaser_s_m_l_xl_content"},
            new int[] {3, 4, 5, 6},
            new int[] {fi.hs.android.news.R.layout.news_teaser_vignette, fi.hs.android.news.R.layout.news_teaser_image, fi.hs.android.news.R.layout.news_teaser_live_indicator_full_width, fi.hs.android.news.R.layout.news_teaser_s_m_l_xl_content});
        sViewsWithIds = new android.util.SparseIntArray();
        // The top spacer is found by id because it has no binding expression of its own.
        sViewsWithIds.put(fi.hs.android.news.R.id.topSpacer, 7);
    }
    // views
    @NonNull
    public final android.widget.FrameLayout mboundView0;

    public NewsTeaserMBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public NewsTeaserMBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four local fields: the included bindings are observed as fields 0 to 3, matching the
        // cases in `onFieldChange`.
        super(bindingComponent, root, 4
            , (fi.hs.android.news.databinding.NewsTeaserSMLXlContentBinding) bindings[6]
            , (fi.hs.android.news.databinding.NewsTeaserImageBinding) bindings[4]
            , (android.widget.Space) bindings[2]
            , (fi.hs.android.common.ui.CustomStateConstraintLayout) bindings[1]
            , (fi.hs.android.news.databinding.NewsTeaserLiveIndicatorFullWidthBinding) bindings[5]
            , (android.widget.Space) bindings[7]
            , (fi.hs.android.news.databinding.NewsTeaserVignetteBinding) bindings[3]
            );
        // `executeBindings` calls `mBindingComponent.getNewsBindingUtils()`, so construction
        // requires a component that provides `NewsBindingUtils`.
        ensureBindingComponentIsNotNull(NewsBindingUtils.class);
        // Registering each child lets its changes reach this binding through `onFieldChange`.
        this.setContainedBinding(this.content);
        this.setContainedBinding(this.image);
        this.imageToLiveIndicatorSpacer.setTag(null);
        this.layoutWrapper.setTag(null);
        this.setContainedBinding(this.liveIndicator);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.setContainedBinding(this.vignette);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x20 means a full refresh. It satisfies the 0x30 mask and also triggers the
                // constant "M" size.
                mDirtyFlags = 0x20L;
        }
        // The children are invalidated as well, so a full refresh also redraws them.
        vignette.invalidateAll();
        image.invalidateAll();
        liveIndicator.invalidateAll();
        content.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in any child counts as pending for the parent; the checks stop at the first
        // child that reports work.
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
            // Bit 0x10 means data changed, which is enough to run every data-dependent block (mask
            // 0x30).
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The same lifecycle owner is passed to all four children.
        super.setLifecycleOwner(lifecycleOwner);
        this.vignette.setLifecycleOwner(lifecycleOwner);
        this.image.setLifecycleOwner(lifecycleOwner);
        this.liveIndicator.setLifecycleOwner(lifecycleOwner);
        this.content.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The ids match the order in which the children were registered: 0 image, 1 content, 2
        // vignette, 3 live indicator.
        switch (localFieldId) {
            case 0 :
                return onChangeImage((fi.hs.android.news.databinding.NewsTeaserImageBinding) object, fieldId);
            case 1 :
                return onChangeContent((fi.hs.android.news.databinding.NewsTeaserSMLXlContentBinding) object, fieldId);
            case 2 :
                return onChangeVignette((fi.hs.android.news.databinding.NewsTeaserVignetteBinding) object, fieldId);
            case 3 :
                return onChangeLiveIndicator((fi.hs.android.news.databinding.NewsTeaserLiveIndicatorFullWidthBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeImage(fi.hs.android.news.databinding.NewsTeaserImageBinding image, int fieldId) {
        // Only a whole-binding change (`BR._all`) is recorded. The bits 0x1 to 0x8 are not tested
        // by any mask in `executeBindings`; the children are rebound through `executeBindingsOn`
        // at its end.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeContent(fi.hs.android.news.databinding.NewsTeaserSMLXlContentBinding content, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVignette(fi.hs.android.news.databinding.NewsTeaserVignetteBinding vignette, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLiveIndicator(fi.hs.android.news.databinding.NewsTeaserLiveIndicatorFullWidthBinding liveIndicator, int fieldId) {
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
        fi.hs.android.news.NewsSegment.Data data = mData;
        boolean dataNegativeJavaLangBooleanFalse = false;
        java.lang.Boolean dataNegative = null;
        boolean dataHighlightJavaLangBooleanFalse = false;
        boolean datagetShowPicture = false;
        float contentRootGetMarginTopFloatContentGetRoot = 0;
        java.lang.Boolean dataHighlight = null;
        boolean dataShowLiveArticle = false;

        // With null data the boxed flags stay null and are unboxed to false, and `showLiveArticle`
        // stays false.
        if ((dirtyFlags & 0x30L) != 0) {

                if (data != null) {
                    // read data.negative
                    dataNegative = data.getNegative();
                    // read data.showLiveArticle
                    dataShowLiveArticle = data.getShowLiveArticle();
                    // read data.highlight
                    dataHighlight = data.getHighlight();
                }
                if((dirtyFlags & 0x30L) != 0) {
                    // 0x80 records that the live-article branch is taken; 0x40 records that
                    // `showPicture` must also be read.
                    if(dataShowLiveArticle) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
            // read safeUnbox(data.negative)
            dataNegativeJavaLangBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(dataNegative);
            // read safeUnbox(data.highlight)
            dataHighlightJavaLangBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(dataHighlight);
        }
        // `showPicture` is read only when `showLiveArticle` is false, because otherwise it does
        // not affect the result.
        if (((dirtyFlags & 0x40L) != 0)) {

                if (data != null) {
                    // read data.showPicture
                    datagetShowPicture = data.getShowPicture();
                }
        }
        if ((dirtyFlags & 0x30L) != 0) {

                // read data.showLiveArticle ? true : data.showPicture
                datagetShowPicture = (dataShowLiveArticle) ? (true) : (datagetShowPicture);
                if((dirtyFlags & 0x30L) != 0) {
                    if(datagetShowPicture) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                // read data.showPicture ? @dimen/news_teaser_padding_vertical_small : @dimen/news_teaser_m_top_margin_without_image
                contentRootGetMarginTopFloatContentGetRoot = datagetShowPicture ? getRoot().getResources().getDimension(fi.hs.android.news.R.dimen.news_teaser_padding_vertical_small)
                : getRoot().getResources().getDimension(fi.hs.android.news.R.dimen.news_teaser_m_top_margin_without_image);
        }
        // batch finished
        if ((dirtyFlags & 0x30L) != 0) {

            // The top margin is set on the content child's root view, not on a view owned by this
            // layout.
            fi.hs.android.common.databinding.BindingUtilsKt.setLayoutMarginTop(this.content.getRoot(), contentRootGetMarginTopFloatContentGetRoot);
            // Every child receives the same data object, including null.
            this.content.setData(data);
            this.image.setData(data);
            fi.hs.android.common.databinding.BindingUtilsKt.viewVisibleIf(this.imageToLiveIndicatorSpacer, dataShowLiveArticle);
            fi.hs.android.common.databinding.BindingUtilsKt.stateHighlight(this.layoutWrapper, dataHighlightJavaLangBooleanFalse);
            fi.hs.android.common.databinding.BindingUtilsKt.stateNegative(this.layoutWrapper, dataNegativeJavaLangBooleanFalse);
            // `NewsBindingUtils.onArticleClick` is called with the wrapper and the data on each
            // data change.
            mBindingComponent.getNewsBindingUtils().onArticleClick(this.layoutWrapper, data);
            this.liveIndicator.setData(data);
            this.vignette.setData(data);
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // Size is constant, so it is sent to the content child only on a full refresh.
            this.content.setSize("M");
        }
        // The children are bound last, after they have received their new data, so their
        // `executeBindings` sees that data in this same pass.
        executeBindingsOn(vignette);
        executeBindingsOn(image);
        executeBindingsOn(liveIndicator);
        executeBindingsOn(content);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): image
        flag 1 (0x2L): content
        flag 2 (0x4L): vignette
        flag 3 (0x8L): liveIndicator
        flag 4 (0x10L): data
        flag 5 (0x20L): null
        flag 6 (0x40L): data.showLiveArticle ? true : data.showPicture, read data.showPicture
        flag 7 (0x80L): data.showLiveArticle ? true : data.showPicture
        flag 8 (0x100L): showPicture ? @dimen/news_teaser_padding_vertical_small : @dimen/news_teaser_m_top_margin_without_image
        flag 9 (0x200L): showPicture ? @dimen/news_teaser_padding_vertical_small : @dimen/news_teaser_m_top_margin_without_image
    flag mapping end*/
}
