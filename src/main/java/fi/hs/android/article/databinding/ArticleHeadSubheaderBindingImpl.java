/*
 * Binds an article's subheader: a FrameLayout root whose visibility follows the data's
 * ObservableBoolean visibility field, and a ConditionalAppearanceTextView that shows the article
 * ingress, with gravity and four appearance conditions taken from the article's layout model.
 * setData and changes to the observed field set bits in mDirtyFlags and request a rebind.
 * executeBindings later copies and clears those bits under the lock and updates only the views
 * whose inputs changed. Bit 0x1 means the visibility field changed, 0x2 that data was replaced and
 * 0x4 a full invalidation, so mask 0x7 covers any change and 0x6 covers every change except the
 * field alone.
 */
package fi.hs.android.article.databinding;

import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.article.BR;
import fi.hs.android.article.delegate.ArticleDefaultDelegate;
import fi.hs.android.common.api.model.Article;
import fi.hs.android.common.databinding.BindingUtilsKt;
import fi.hs.android.common.ui.textviews.ConditionalAppearanceTextView;

public class ArticleHeadSubheaderBindingImpl extends ArticleHeadSubheaderBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final FrameLayout mboundView0;

    public ArticleHeadSubheaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a two-slot array: slot 0 holds the root FrameLayout and slot 1 the
        // subheader text view. No included layouts or extra id lookups are needed.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public ArticleHeadSubheaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: one observable slot, number 0, which executeBindings
        // uses for the data's visibility field.
        super(bindingComponent, root, 1
            , (ConditionalAppearanceTextView) bindings[1]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        // Bound views are cleared of their layout tags once mapped, and the root is then tagged
        // with this binding instead.
        this.mboundView0.setTag(null);
        this.subheader.setTag(null);
        setRootTag(root);
        // Forces the first executeBindings to compute every view, whatever was set before it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so any earlier bits are replaced by 0x4, which
                // falls inside both the 0x7 and the 0x6 masks.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending, including a visibility-field change on its own.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.data belongs to this layout; any other id returns false, so the caller can tell
        // that the variable was not applied.
        if (BR.data == variableId) {
            setData((ArticleDefaultDelegate.Data) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable ArticleDefaultDelegate.Data Data) {
        this.mData = Data;
        synchronized(this) {
            // Bit 0x2 drives both the visibility part and the article-dependent part of
            // executeBindings.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.data);
        // No view changes here; the rebind is scheduled, and the views are updated when
        // executeBindings runs.
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the ObservableBoolean registered in executeBindings, and this
                // binding has no other slot.
                return onChangeDataVisibilityField((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDataVisibilityField(ObservableBoolean DataVisibilityField, int fieldId) {
        // Returning true marks the binding dirty, so the base class schedules a rebind; bit 0x1
        // then limits that pass to the root's visibility.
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
        synchronized(this) {
            // Flags are copied and cleared together under the lock, so a change that arrives
            // during binding sets fresh bits and gets its own rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ArticleDefaultDelegate.Data data = mData;
        String articleIngress = null;
        boolean boolean1 = false;
        boolean boolean2 = false;
        int subheaderGravity = 0;
        boolean boolean4 = false;
        boolean boolean3 = false;
        boolean dataVisibilityFieldGet = false;
        boolean isXlPictureTop = false;
        boolean subheaderCond3 = false;
        Article dataArticle = null;
        ObservableBoolean dataVisibilityField = null;
        Article.LayoutModel articleLayoutModel = null;

        if ((dirtyFlags & 0x7L) != 0) {


                if (data != null) {
                    // read data.visibilityField
                    dataVisibilityField = data.getVisibilityField();
                }
                // Called on every pass that touches visibility, so slot 0 follows the current
                // data's field. When data or the field is null, null is registered and the root is
                // bound with false.
                updateRegistration(0, dataVisibilityField);


                if (dataVisibilityField != null) {
                    // read data.visibilityField.get()
                    dataVisibilityFieldGet = dataVisibilityField.get();
                }
                // When only bit 0x1 is set, the article is not re-read and the subheader views are
                // left as they are.
                if ((dirtyFlags & 0x6L) != 0) {

                        if (data != null) {
                            // read data.article
                            dataArticle = data.getArticle();
                        }

                        // A null data or article leaves layoutModel and ingress null, so every
                        // layout comparison below is false and the gravity ends as START.
                        if (dataArticle != null) {
                            // read data.article.layoutModel
                            articleLayoutModel = dataArticle.getLayoutModel();
                            // read data.article.ingress
                            articleIngress = dataArticle.getIngress();
                        }


                    // read (data.article.layoutModel) == (ARTICLE_LAYOUT_ADVERT)
                    boolean1 = (articleLayoutModel) == (Article.LayoutModel.ARTICLE_LAYOUT_ADVERT);
                    // read (data.article.layoutModel) == (ARTICLE_LAYOUT_XXL)
                    boolean2 = (articleLayoutModel) == (Article.LayoutModel.ARTICLE_LAYOUT_XXL);
                    // read (data.article.layoutModel) == (ARTICLE_LAYOUT_L)
                    boolean4 = (articleLayoutModel) == (Article.LayoutModel.ARTICLE_LAYOUT_L);
                    // read (data.article.layoutModel) == (ARTICLE_LAYOUT_XL_TITLE_TOP)
                    boolean3 = (articleLayoutModel) == (Article.LayoutModel.ARTICLE_LAYOUT_XL_TITLE_TOP);
                    // Bits 0x10 and 0x8 are added only to the local copy. Bit 0x8 tells the next
                    // block to evaluate the XL_PICTURE_TOP comparison, which is skipped when
                    // XL_TITLE_TOP has already decided the condition.
                    if((dirtyFlags & 0x6L) != 0) {
                        if(boolean3) {
                                dirtyFlags |= 0x10L;
                        }
                        else {
                                dirtyFlags |= 0x8L;
                        }
                    }
                }
        }

        // Example: layout L gives boolean3 false, so 0x8 is set and isXlPictureTop comes out
        // false; layout XL_PICTURE_TOP makes it true here.
        if ((dirtyFlags & 0x8L) != 0) {

                // read (data.article.layoutModel) == (ARTICLE_LAYOUT_XL_PICTURE_TOP)
                isXlPictureTop = ((articleLayoutModel) == (Article.LayoutModel.ARTICLE_LAYOUT_XL_PICTURE_TOP));
        }

        if ((dirtyFlags & 0x6L) != 0) {

                // read XL_TITLE_TOP ? true : XL_PICTURE_TOP
                subheaderCond3 = boolean3 ? true : isXlPictureTop;
                if((dirtyFlags & 0x6L) != 0) {
                    if(subheaderCond3) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }

                // the subheader is centered for the XL layouts and XXL, otherwise start-aligned
                boolean subheaderCentered = subheaderCond3 ? true : boolean2;
                if((dirtyFlags & 0x6L) != 0) {
                    if(subheaderCentered) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                // Example: XL_TITLE_TOP gives subheaderCond3 true and so CENTER. XXL gives cond3
                // false but boolean2 true, so also CENTER. L, ADVERT or a null layout give START.
                subheaderGravity = subheaderCentered ? Gravity.CENTER : Gravity.START;
        }

        if ((dirtyFlags & 0x7L) != 0) {

            // Runs for any change, including the field-only case, so the root tracks
            // visibilityField; a missing data object or field binds false.
            BindingUtilsKt.viewVisibleIf(this.mboundView0, dataVisibilityFieldGet);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The cond setters receive, in order, ADVERT, XXL, either XL layout and L; cond3
            // covers both XL_TITLE_TOP and XL_PICTURE_TOP.
            this.subheader.setGravity(subheaderGravity);
            this.subheader.setCond1(boolean1);
            this.subheader.setCond2(boolean2);
            this.subheader.setCond3(subheaderCond3);
            this.subheader.setCond4(boolean4);
            this.subheader.setCondAppearanceText(articleIngress);
            // The subheader's own visibility depends on the ingress text, separately from the root
            // visibility set above.
            BindingUtilsKt.viewVisibleIfNotBlank(this.subheader, articleIngress);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
