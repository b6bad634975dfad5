/*
 * Renders NewsSegment.Data into the content layout. The title is built from three parts (story
 * logo, separator, main header), and the layout also shows ingress text, an HTML ingress frame, a
 * hard paywall row, and negative and section-theme states on the root. setData and invalidateAll
 * set dirty bits, and executeBindings snapshots them, derives every value from Data and writes all
 * views in one pass. Along with the input bits, executeBindings adds branch bits to its local copy
 * to record which side of a null check and an empty check was taken.
 */
package fi.hs.android.news.databinding;

import fi.hs.android.news.R;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.common.api.model.ArticleBase;
import fi.hs.android.common.api.model.Teaser;
import fi.hs.android.common.databinding.BindingUtilsKt;
import fi.hs.android.common.ui.CustomStateConstraintLayout;
import fi.hs.android.news.ArticleInfoData;
import fi.hs.android.news.BR;
import fi.hs.android.news.NewsBindingUtils;
import fi.hs.android.news.NewsSegment;

@SuppressWarnings("unchecked")
public class NewsTeaserPContentBindingImpl extends NewsTeaserPContentBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts. Slots 5 and 6 hold the paywall icon and text, which have
        // ids but no expressions, so executeBindings never writes them.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.hardpaywallIcon, 5);
        sViewsWithIds.put(R.id.hardpaywallText, 6);
    }
    @NonNull
    public final CustomStateConstraintLayout mboundView0;

    public NewsTeaserPContentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 7 slots are 0 root, 1 title, 2 ingress, 3 ingress frame, 4 paywall row, and 5 and 6
        // from the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public NewsTeaserPContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (fi.hs.android.common.ui.textviews.ExtendedAppearanceTextView) bindings[6]
            , (fi.hs.android.common.ui.textviews.ExtendedAppearanceTextView) bindings[2]
            , (android.widget.FrameLayout) bindings[3]
            , (fi.hs.android.common.ui.textviews.MultiAppearanceTextView) bindings[1]
            );
        // Throws when no binding component was supplied, because embedHtml is reached through
        // getNewsBindingUtils.
        ensureBindingComponentIsNotNull(NewsBindingUtils.class);
        this.mboundView0 = (fi.hs.android.common.ui.CustomStateConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.hardpaywall.setTag(null);
        this.ingress.setTag(null);
        this.ingressIFrame.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidateAll bit, and the 0x3 mask in executeBindings treats it the
                // same as a data change.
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
        java.lang.Boolean dataNegative = null;
        Teaser dataLaneItem = null;
        boolean dataShowDiamond = false;
        java.lang.String dataLaneItemSectionTheme = null;
        ArticleInfoData dataArticleInfoData = null;
        java.lang.String dataLaneItemStoryLogo = null;
        java.lang.String dataIngress = null;
        boolean dataLaneItemStoryLogoEmpty = false;
        boolean safeUnboxDataNegative = false;
        boolean dataArticleInfoDataDataJavaLangObjectNull = false;
        java.lang.String titleSeparator = null;
        ArticleBase dataArticleInfoDataData = null;
        java.lang.String dataLaneItemMainHeader = null;
        fi.hs.android.news.NewsSegment.Data Data = mData;

        // Every derived value is recomputed on a data change or an invalidation. A null Data
        // leaves all the read values null and the unboxed negative flag false.
        if ((dirtyFlags & 0x3L) != 0) {

                if (Data != null) {
                    // read Data.getNegative()
                    dataNegative = Data.getNegative();
                    // read Data.getIngress()
                    dataIngress = Data.getIngress();
                    // read Data.getLaneItem()
                    dataLaneItem = Data.getLaneItem();
                    // read Data.articleInfoData()
                    dataArticleInfoData = Data.articleInfoData();
                }

                // read safeUnbox(Data.getNegative())
                safeUnboxDataNegative = ViewDataBinding.safeUnbox(dataNegative);
                // A null lane item leaves logo, theme and header null, and TextUtils.isEmpty(null)
                // is true, so the separator becomes empty.
                if (dataLaneItem != null) {
                    // read Data.laneItem.storyLogo
                    dataLaneItemStoryLogo = dataLaneItem.getStoryLogo();
                    // read Data.laneItem.sectionTheme
                    dataLaneItemSectionTheme = dataLaneItem.getSectionTheme();
                    // read Data.laneItem.mainHeader
                    dataLaneItemMainHeader = dataLaneItem.getMainHeader();
                }
                if (dataArticleInfoData != null) {
                    // read Data.articleInfoData().data
                    dataArticleInfoDataData = dataArticleInfoData.getData();
                }
                // read android.text.TextUtils.isEmpty(Data.laneItem.storyLogo)
                dataLaneItemStoryLogoEmpty = TextUtils.isEmpty(dataLaneItemStoryLogo);
                // read Data.articleInfoData().data != null
                dataArticleInfoDataDataJavaLangObjectNull = (dataArticleInfoDataData) != (null);
                // These branch bits exist only in the local dirtyFlags copy: 0x20 or 0x10 for an
                // empty or non-empty logo, and 0x8 or 0x4 for present or absent article data. Only
                // 0x8 is tested later.
                if((dirtyFlags & 0x3L) != 0) {
                    if(dataLaneItemStoryLogoEmpty) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(dataArticleInfoDataDataJavaLangObjectNull) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }
                // the separator is only shown after a story logo
                titleSeparator = dataLaneItemStoryLogoEmpty ? "" : this.title.getResources().getString(R.string.news_title_separator);
        }

        // 0x8 is set only when articleInfoData().data is non-null, so getShowDiamond is never
        // called on null.
        if ((dirtyFlags & 0x8L) != 0) {

                if (dataArticleInfoDataData != null) {
                    // read Data.articleInfoData().data.showDiamond
                    dataShowDiamond = dataArticleInfoDataData.getShowDiamond();
                }
        }

        boolean hardpaywallVisible = false;

        if ((dirtyFlags & 0x3L) != 0) {

                // read Data.articleInfoData().data != null ? Data.articleInfoData().data.showDiamond : false
                hardpaywallVisible = dataArticleInfoDataDataJavaLangObjectNull ? dataShowDiamond : false;
        }

        if ((dirtyFlags & 0x3L) != 0) {

            BindingUtilsKt.viewVisibleIf(this.hardpaywall, hardpaywallVisible);
            BindingUtilsKt.textOrGone(this.ingress, dataIngress);
            // embedHtml receives the whole Data, which can be null.
            mBindingComponent.getNewsBindingUtils().embedHtml(this.ingressIFrame, Data);
            BindingUtilsKt.stateNegative(this.mboundView0, safeUnboxDataNegative);
            BindingUtilsKt.stateSectionTheme(this.mboundView0, dataLaneItemSectionTheme);
            // The title parts are set in order: logo, separator, then main header. The logo and
            // header can be null, but the separator is always a string.
            this.title.setText1(dataLaneItemStoryLogo);
            this.title.setText2(titleSeparator);
            this.title.setText3(dataLaneItemMainHeader);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): invalidateAll
        flag 2 (0x4L): data.articleInfoData.data == null
        flag 3 (0x8L): data.articleInfoData.data != null
        flag 4 (0x10L): data.laneItem.storyLogo not empty
        flag 5 (0x20L): data.laneItem.storyLogo empty
    flag mapping end*/
}
