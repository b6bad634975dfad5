/*
 * Binds a delegate Data object to a frame that holds one text view. The frame is shown or hidden
 * from the Data's observable visibility flag, and the text view shows the article's byline with a
 * gravity chosen by the article's layout model. Besides the usual setter path, the visibility
 * ObservableBoolean is registered as local field 0. Flipping it reaches onFieldChange, marks bit
 * 0x1 and triggers a pass that touches only visibility. executeBindings nests the article reads
 * inside the visibility block and guards them with mask 0x6.
 */
package fi.hs.android.article.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.article.BR;

public class ArticleHeadEditorsBindingImpl extends ArticleHeadEditorsBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    public final android.widget.FrameLayout mboundView0;
    @NonNull
    public final fi.hs.android.common.ui.textviews.ExtendedAppearanceTextView mboundView1;

    public ArticleHeadEditorsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public ArticleHeadEditorsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot is reserved for the visibility ObservableBoolean that
        // executeBindings registers.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (fi.hs.android.common.ui.textviews.ExtendedAppearanceTextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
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
        if (BR.data == variableId) {
            setData((fi.hs.android.article.delegate.ArticleDefaultDelegate.Data) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Marks bit 0x2, which is part of both masks 0x7 and 0x6, so a new Data refreshes visibility,
     * byline and gravity together.
     */
    public void setData(@Nullable fi.hs.android.article.delegate.ArticleDefaultDelegate.Data Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x2l;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean dataVisibilityFieldGet = false;
        androidx.databinding.ObservableBoolean dataVisibilityField = null;
        fi.hs.android.article.delegate.ArticleDefaultDelegate.Data data = mData;
        java.lang.String articleGetByLine = null;
        boolean articleGetLayoutModelArticleLayoutXXL = false;
        int articleGetLayoutModelArticleLayoutXXLGravity = 0;
        fi.hs.android.common.api.model.Article.LayoutModel articleGetLayoutModel = null;
        fi.hs.android.common.api.model.Article article = null;

        if ((dirtyFlags & 0x7l) != 0) {



                    // read data.getVisibilityField()
                    dataVisibilityField = (data) != (null) ? data.getVisibilityField() : null;
                    // Registering on each pass moves the listener to whichever ObservableBoolean
                    // the current Data returns, or drops it when that is null. As a result, a
                    // replaced Data's old flag no longer drives this view.
                    updateRegistration(0, dataVisibilityField);


                    // read data.getVisibilityField().get()
                    dataVisibilityFieldGet = (dataVisibilityField) != (null) ? dataVisibilityField.get() : false;
                // Mask 0x6 leaves out the visibility bit. When only the ObservableBoolean fired
                // (flags 0x1), the article is not reread, and gravity and text keep their last
                // values.
                if((dirtyFlags & 0x6l) != 0) {
                // read data.getArticle()
                article = (data) != (null) ? data.getArticle() : null;

                // With a null Data or a null article, the byline and the layout model both stay
                // null. The text is then cleared and the non-XXL gravity is applied.
                if (article != null) {
                    // read article.getByLine()
                    articleGetByLine = article.getByLine();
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
        }
        if ((dirtyFlags & 0x7l) != 0) {

                // A null Data or a null flag counts as false here.
                fi.hs.android.common.databinding.BindingUtilsKt.viewVisibleIf(this.mboundView0, dataVisibilityFieldGet);
        }
        if ((dirtyFlags & 0x6l) != 0) {

                this.mboundView1.setGravity(articleGetLayoutModelArticleLayoutXXLGravity);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, articleGetByLine);
        }
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered slot, so any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeDataVisibilityField((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Only BR._all notifications mark bit 0x1 and return true, which makes the binding schedule a
     * rebind. Any other field id returns false and changes nothing.
     */
    private boolean onChangeDataVisibilityField(androidx.databinding.ObservableBoolean DataVisibilityField, int fieldId) {
        if (fieldId == BR._all) {
                synchronized(this) {
                        mDirtyFlags |= 0x1l;
                }
                return true;
        }
        return false;
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: data.visibilityField
        0x2L: data
        0x4L: null
        0x8L: article.getLayoutModel() == ARTICLE_LAYOUT_XXL is false
        0x10L: article.getLayoutModel() == ARTICLE_LAYOUT_XXL is true
    flag mapping end*/
}
