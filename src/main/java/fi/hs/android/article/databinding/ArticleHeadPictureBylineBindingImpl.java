/*
 * Binds an article's main picture into an included picture-byline layout inside a root frame.
 * setArticle marks a dirty bit and requests a rebind. executeBindings then pushes the main picture
 * into the child binding, adds centered gravity on a full rebind, and runs the child's own
 * bindings. The child is registered as local field 0, so its changes mark this binding dirty, and
 * invalidation, pending checks and the lifecycle owner all pass down to it.
 */
package fi.hs.android.article.databinding;

import fi.hs.android.article.R;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.article.BR;

public class ArticleHeadPictureBylineBindingImpl extends ArticleHeadPictureBylineBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        // The root at index 0 includes article_component_picture_byline, whose binding is put in
        // slot 1 of the bindings array.
        sIncludes.setIncludes(0, 
            new String[] {"article_component_picture_byline"},
            new int[] {1},
            new int[] {R.layout.article_component_picture_byline});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final android.widget.FrameLayout mboundView0;

    public ArticleHeadPictureBylineBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public ArticleHeadPictureBylineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (fi.hs.android.article.databinding.ArticleComponentPictureBylineBinding) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers the child as a contained binding so its changes arrive through onFieldChange
        // with local field 0.
        setContainedBinding(this.pictureByline);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // Invalidating the child as well makes a full rebind refresh the included views, not just
        // the values passed to them.
        pictureByline.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work when the child still has unbound changes, even if this binding's
        // own flags are clear.
        if (pictureByline.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.article == variableId) {
            setArticle((fi.hs.android.common.api.model.Article) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setArticle(@Nullable fi.hs.android.common.api.model.Article Article) {
        this.mArticle = Article;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.article);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        pictureByline.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePictureByline((fi.hs.android.article.databinding.ArticleComponentPictureBylineBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangePictureByline(fi.hs.android.article.databinding.ArticleComponentPictureBylineBinding PictureByline, int fieldId) {
        // Only a whole-binding change of the child counts; it sets bit 0x1, which no mask in
        // executeBindings tests, so its effect is to leave work pending until the next pass.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        fi.hs.android.common.api.model.Article article = mArticle;
        fi.hs.android.common.api.model.BoaPicture articleMainPicture = null;

        // 0x6 covers a new article or a full rebind; a null article leaves the picture null, which
        // is still passed to the child.
        if ((dirtyFlags & 0x6L) != 0) {



                if (article != null) {
                    // read article.mainPicture
                    articleMainPicture = article.getMainPicture();
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {

                // Gravity.CENTER
                this.pictureByline.setGravity(17);
        }
        if ((dirtyFlags & 0x6L) != 0) {

                this.pictureByline.setPicture(articleMainPicture);
        }
        // Runs the child's bindings after its variables were set above, so the child uses the new
        // picture and gravity in this same pass.
        executeBindingsOn(pictureByline);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): pictureByline
        flag 1 (0x2L): article
        flag 2 (0x4L): null
    flag mapping end*/
}
