/*
 * Binds an ArticleDefaultDelegate.Data to a note layout made of a FrameLayout root and an inner
 * LinearLayout. The root's visibility follows the data's observable visibilityField, and the inner
 * layout's gravity follows the article's layout model. setData, invalidateAll and changes to the
 * observed ObservableBoolean only set bits in mDirtyFlags and request a rebind. executeBindings
 * later takes and clears those bits under the object lock and pushes fresh values into the two
 * views. The observable is registered inside executeBindings, so its changes can only arrive after
 * the first bind has run.
 */
package fi.hs.android.article.databinding;

import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.article.BR;
import fi.hs.android.article.delegate.ArticleDefaultDelegate;
import fi.hs.android.common.api.model.Article;
import fi.hs.android.common.databinding.BindingUtilsKt;

public class ArticlePremiumSubscribersNoteBindingImpl extends ArticlePremiumSubscribersNoteBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final FrameLayout mboundView0;
    @NonNull
    public final LinearLayout mboundView1;

    public ArticlePremiumSubscribersNoteBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the layout's 2 bound views into an array: index 0 is the
        // FrameLayout root and index 1 is the LinearLayout. With no includes and no id map,
        // nothing else is collected.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public ArticlePremiumSubscribersNoteBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves slot 0 for the visibilityField observable that
        // executeBindings registers.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clearing the tags removes the markers that mapBindings used to find these views.
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // mDirtyFlags starts with every bit set, but this call replaces that value with the
        // invalidate bit 0x4, so the first executeBindings computes both views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 means everything is stale: it satisfies both the 0x7 and the 0x6 masks
                // in executeBindings.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Bits are cleared only at the start of executeBindings, so true means a set or change
            // has not been bound yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other variable id returns false, telling the caller the variable does not belong to
        // this layout, and mData is left as it was.
        if (BR.data == variableId) {
            setData((ArticleDefaultDelegate.Data) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setData(@Nullable ArticleDefaultDelegate.Data Data) {
        this.mData = Data;
        synchronized(this) {
            // Bit 0x2 marks the data object itself as replaced, so the next pass re-reads both the
            // visibility and the article layout, unlike 0x1.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.data);
        // A rebind is only requested here; the views change when executeBindings runs.
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registered observable, so any other localFieldId is ignored
                // and returns false.
                return onChangeDataVisibilityField((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDataVisibilityField(ObservableBoolean DataVisibilityField, int fieldId) {
        // Only a whole-object notification (BR._all) marks bit 0x1; any other fieldId returns
        // false and schedules nothing.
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
            // Taking and zeroing the flags in one synchronized step means a change arriving
            // mid-bind sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean dataVisibilityFieldGet = false;
        ObservableBoolean dataVisibilityField = null;
        Article dataArticle = null;
        Article.LayoutModel dataArticleLayoutModel = null;
        boolean layoutXlTitleTop = false;
        boolean layoutXlPictureTop = false;
        boolean layoutXlTitleTopOrPictureTop = false;
        boolean layoutXxl = false;
        boolean centered = false;
        int layoutGravity = 0;
        ArticleDefaultDelegate.Data data = mData;

        // Mask 0x7 accepts any trigger. A visibility change alone (0x1) re-reads just the boolean,
        // while 0x6 below also recomputes gravity.
        if ((dirtyFlags & 0x7L) != 0) {

                if (data != null) {
                    // read data.visibilityField
                    dataVisibilityField = data.getVisibilityField();
                }
                // Registering on every pass moves the listener to whichever ObservableBoolean the
                // current data holds; with null data, null is passed for the slot.
                updateRegistration(0, dataVisibilityField);

                // Null data or a null field leaves the visibility value false.
                if (dataVisibilityField != null) {
                    // read data.visibilityField.get()
                    dataVisibilityFieldGet = dataVisibilityField.get();
                }
            // Only a new data object (0x2) or invalidateAll (0x4) recomputes gravity. A pure
            // visibility change skips this block and leaves the LinearLayout untouched.
            if ((dirtyFlags & 0x6L) != 0) {

                    if (data != null) {
                        // read data.article
                        dataArticle = data.getArticle();
                    }

                    if (dataArticle != null) {
                        // read data.article.layoutModel
                        dataArticleLayoutModel = dataArticle.getLayoutModel();
                    }

                    // read data.article.layoutModel == LayoutModel.ARTICLE_LAYOUT_XL_TITLE_TOP
                    layoutXlTitleTop = dataArticleLayoutModel == Article.LayoutModel.ARTICLE_LAYOUT_XL_TITLE_TOP;
                // The branch bits, set only on the local copy, gate the later comparisons so that
                // each layout-model test runs only if the earlier ones failed; 0x20 means the
                // model is not XL title top.
                if((dirtyFlags & 0x6L) != 0) {
                    if(layoutXlTitleTop) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
            }
        }
        if ((dirtyFlags & 0x20L) != 0) {

                // read data.article.layoutModel == LayoutModel.ARTICLE_LAYOUT_XL_PICTURE_TOP
                layoutXlPictureTop = dataArticleLayoutModel == Article.LayoutModel.ARTICLE_LAYOUT_XL_PICTURE_TOP;
        }

        if ((dirtyFlags & 0x6L) != 0) {

                // When title top is already true, the picture-top test was skipped and stays
                // false, but the OR still yields true.
                layoutXlTitleTopOrPictureTop = layoutXlTitleTop ? true : layoutXlPictureTop;
            if((dirtyFlags & 0x6L) != 0) {
                if(layoutXlTitleTopOrPictureTop) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
        }
        // Bit 0x8 is set only when neither XL case matched, so the XXL test is the last one tried.
        if ((dirtyFlags & 0x8L) != 0) {

                // read data.article.layoutModel == LayoutModel.ARTICLE_LAYOUT_XXL
                layoutXxl = dataArticleLayoutModel == Article.LayoutModel.ARTICLE_LAYOUT_XXL;
        }

            if((dirtyFlags & 0x6L) != 0) {

                    // Worked example: layout model XXL gives title top false (sets 0x20), picture
                    // top false (sets 0x8) and XXL true, so centered is true and gravity is
                    // Gravity.CENTER. Null data or a null article leaves the model null, every
                    // test false, and gravity Gravity.START.
                    centered = layoutXlTitleTopOrPictureTop ? true : layoutXxl;
                    if(centered) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                    // XL title top, XL picture top and XXL layouts are centered, others start-aligned
                    layoutGravity = centered ? Gravity.CENTER : Gravity.START;
            }
        if ((((dirtyFlags) & (0x7L)) != (0L))) {

                // Runs for any of the three triggers and passes the current boolean to the shared
                // viewVisibleIf helper on the root.
                BindingUtilsKt.viewVisibleIf(this.mboundView0, dataVisibilityFieldGet);
        }
        if ((((dirtyFlags) & (0x6L)) != (0L))) {

                // Runs only under 0x6, so gravity is rewritten only when the data or everything
                // changed.
                BindingUtilsKt.setLayoutGravity(this.mboundView1, layoutGravity);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
