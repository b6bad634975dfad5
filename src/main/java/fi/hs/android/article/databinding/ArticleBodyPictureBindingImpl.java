/*
 * Binds a standalone picture layout. The root LinearLayout gets the gallery picture keyed by
 * article id, the ratio image gets the picture itself, and the included caption binding receives
 * caption and byline. Setters mark bits in mDirtyFlags and request a rebind; executeBindings reads
 * and clears the bits, writes only the outputs those bits feed, and then rebinds the caption. Bit
 * 0x8, set by invalidateAll, is in every tested mask and so forces a full refresh along with the
 * caption gravity.
 */
package fi.hs.android.article.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.article.BR;
import fi.hs.android.article.R;
import fi.hs.android.common.databinding.PictureLoader;

public class ArticleBodyPictureBindingImpl extends ArticleBodyPictureBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Three slots: the root at 0, the image at 1, and the caption include at 2, which is
        // included under the root (index 0).
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"article_component_picture_caption"},
            new int[] {2},
            new int[] {R.layout.article_component_picture_caption});
        // No view is located by id alone; every handle comes from the tagged views or the include.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public ArticleBodyPictureBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ArticleBodyPictureBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, the caption binding, handled as field 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (fi.hs.android.common.ui.RatioImageView) bindings[1]
            , (fi.hs.android.article.databinding.ArticleComponentPictureCaptionBinding) bindings[2]
            );
        // Throws at construction if there is no binding component to supply the picture loader
        // used in every binding pass.
        ensureBindingComponentIsNotNull(PictureLoader.class);
        this.bodyImage.setTag(null);
        // The root is kept as a field because it is the target of loadGalleryPicture.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.pictureCaption);
        setRootTag(root);
        // The first pass is a full refresh driven by bit 0x8, so the loaders run even before any
        // setter has stored a value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x8 alone because the masks 0xa, 0xe and 0x8 all contain it, so every
                // output is rewritten.
                mDirtyFlags = 0x8L;
        }
        pictureCaption.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Also reports pending work left in the caption binding.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (pictureCaption.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for any id other than picture and articleId, leaving the state unchanged.
        if (BR.picture == variableId) {
            setPicture((fi.hs.android.common.api.model.BoaPicture) variable);
        }
        else if (BR.articleId == variableId) {
            setArticleId((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x2 is in both 0xa and 0xe, so a new picture reloads the image, caption, byline and
     * gallery picture.
     */
    public void setPicture(@Nullable fi.hs.android.common.api.model.BoaPicture Picture) {
        this.mPicture = Picture;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.picture);
        super.requestRebind();
    }
    /**
     * Bit 0x4 is only in 0xe, so a new id reloads the gallery picture on the root and nothing
     * else.
     */
    public void setArticleId(@Nullable String ArticleId) {
        this.mArticleId = ArticleId;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.articleId);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        pictureCaption.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePictureCaption((fi.hs.android.article.databinding.ArticleComponentPictureCaptionBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only BR._all sets bit 0x1 and returns true; no output mask contains 0x1, so it matters only
     * to hasPendingBindings.
     */
    private boolean onChangePictureCaption(fi.hs.android.article.databinding.ArticleComponentPictureCaptionBinding PictureCaption, int fieldId) {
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
        // Reading and resetting under the lock keeps bits set during the pass for the next rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        fi.hs.android.common.api.model.BoaPicture picture = mPicture;
        // The id is used as stored with no null check, so loadGalleryPicture gets null until
        // setArticleId has run.
        java.lang.String articleId = mArticleId;
        java.lang.String caption = null;
        java.lang.String byline = null;

        // Example: with only setArticleId called, dirtyFlags is 0x4; 0x4 & 0xe is nonzero but 0x4
        // & 0xa is zero, so caption and byline are not read and only the gallery load below runs.
        if ((dirtyFlags & 0xeL) != 0) {

                if (((dirtyFlags & 0xaL) != 0)) {
                    if (picture != null) {
                        // read picture.caption
                        caption = picture.getCaption();
                        // read picture.photographerAndAgency
                        byline = picture.getPhotographerAndAgency();
                    }
                }
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // A null picture is still passed to the loader, with caption and byline set to null.
            mBindingComponent.getPictureLoader().loadPicture(this.bodyImage, picture);
            this.pictureCaption.setByline(byline);
            this.pictureCaption.setCaption(caption);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            mBindingComponent.getPictureLoader().loadGalleryPicture(this.mboundView0, picture, articleId, java.lang.Boolean.TRUE);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Gravity.START
            this.pictureCaption.setGravity(8388611);
        }
        // Rebinds the caption last, so the byline and caption set above take effect in this pass.
        executeBindingsOn(pictureCaption);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): pictureCaption
        flag 1 (0x2L): picture
        flag 2 (0x4L): articleId
        flag 3 (0x8L): null
    flag mapping end*/
}
