/*
 * Binds a formatted date string and an article to a frame that holds one text view. The string
 * becomes the view's text, and the article's layout model picks the text gravity. Each setter
 * stores its value, sets its bit in mDirtyFlags under the object lock and asks for a rebind.
 * executeBindings later takes and clears the flags in one locked step and updates only the view
 * properties whose input bits are set. invalidateAll sets its own bit, which every update mask
 * includes, so it forces a full rebind.
 */
package fi.hs.android.article.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.article.BR;

public class ArticleHeadDateBindingImpl extends ArticleHeadDateBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    public final android.widget.FrameLayout mboundView0;
    @NonNull
    public final fi.hs.android.common.ui.textviews.ExtendedAppearanceTextView mboundView1;

    public ArticleHeadDateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots are mapped: index 0 is the root FrameLayout and index 1 is the text view. Both
        // static tables are null, so no included layouts or id-only views are looked up.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public ArticleHeadDateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (fi.hs.android.common.ui.textviews.ExtendedAppearanceTextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Calling invalidateAll last replaces the all-ones initial flags with the single
        // full-rebind bit, so the first executeBindings sets both gravity and text even if no
        // variable is ever assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4l;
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
        // Unknown ids return false, so the caller can tell the variable does not belong to this
        // layout. A value of the wrong type for a known id throws ClassCastException at the cast.
        if (BR.formattedDate == variableId) {
            setFormattedDate((java.lang.String) variable);
        }
        else if (BR.article == variableId) {
            setArticle((fi.hs.android.common.api.model.Article) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Marks bit 0x1, which only the text mask 0x5 contains, so a new date leaves gravity untouched
     * on the next pass.
     */
    public void setFormattedDate(@Nullable java.lang.String FormattedDate) {
        this.mFormattedDate = FormattedDate;
        synchronized(this) {
            mDirtyFlags |= 0x1l;
        }
        notifyPropertyChanged(BR.formattedDate);
        super.requestRebind();
    }
    /**
     * Marks bit 0x2, which falls only in mask 0x6, so the next pass recomputes gravity from the
     * article but does not reset the text.
     */
    public void setArticle(@Nullable fi.hs.android.common.api.model.Article Article) {
        this.mArticle = Article;
        synchronized(this) {
            mDirtyFlags |= 0x2l;
        }
        notifyPropertyChanged(BR.article);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the flags inside one synchronized block means a bit that a setter
        // sets after this point stays in mDirtyFlags for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String formattedDate = mFormattedDate;
        fi.hs.android.common.api.model.Article article = mArticle;
        boolean articleGetLayoutModelArticleLayoutXXL = false;
        int articleGetLayoutModelArticleLayoutXXLGravity = 0;
        fi.hs.android.common.api.model.Article.LayoutModel articleGetLayoutModel = null;

        if ((dirtyFlags & 0x6l) != 0) {

                // A null article leaves the layout model null, which compares unequal to
                // ARTICLE_LAYOUT_XXL, so gravity falls back to the non-XXL value.
                if (article != null) {
                    // read article.getLayoutModel()
                    articleGetLayoutModel = article.getLayoutModel();
                }


                    // read article.getLayoutModel() == ARTICLE_LAYOUT_XXL
                    articleGetLayoutModelArticleLayoutXXL = (articleGetLayoutModel) == (fi.hs.android.common.api.model.Article.LayoutModel.ARTICLE_LAYOUT_XXL);
                if((dirtyFlags & 0x6l) != 0) {
                    if(articleGetLayoutModelArticleLayoutXXL) {
                            dirtyFlags |= 0x10l;
                    }
                    else {
                            dirtyFlags |= 0x8l;
                    }
                }


                    // XXL layouts are centered, the others start-aligned
                    articleGetLayoutModelArticleLayoutXXLGravity = ((articleGetLayoutModelArticleLayoutXXL) ? (17) : (8388611));
            }
        if ((dirtyFlags & 0x6l) != 0) {

                this.mboundView1.setGravity(articleGetLayoutModelArticleLayoutXXLGravity);
        }
        if ((dirtyFlags & 0x5l) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, formattedDate);
        }
    }

    /**
     * Always false, because the constructor registers zero local fields, so no observable can
     * report changes here.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: formattedDate
        0x2L: article
        0x4L: null
        0x8L: article.getLayoutModel() == ARTICLE_LAYOUT_XXL is false
        0x10L: article.getLayoutModel() == ARTICLE_LAYOUT_XXL is true
    flag mapping end*/
}
