/*
 * Binds the right-aligned paragraph-with-picture layout to an Article and a BoaPicture using dirty
 * bits. setArticle and setPicture each set their own bit and request a rebind. executeBindings
 * clears the bits and loads the body image, caption and byline, the gallery picture on the
 * obstacle view, or the caption gravity, depending on which masks match. The included caption
 * binding is invalidated, given a lifecycle owner and rebound together with this one.
 */
package fi.hs.android.article.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.article.BR;
import fi.hs.android.article.R;
import fi.hs.android.common.databinding.PictureLoader;

public class ArticleBodyParagraphRightAlignedPictureBindingImpl extends ArticleBodyParagraphRightAlignedPictureBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six slots: the flow text at 0 (the root), the obstacle layout at 1, the image at 2, and
        // the caption include at 3, which hangs off index 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, 
            new String[] {"article_component_picture_caption"},
            new int[] {3},
            new int[] {R.layout.article_component_picture_caption});
        // The two text views are located by id only and take slots 4 and 5.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.topText, 4);
        sViewsWithIds.put(R.id.bottomText, 5);
    }

    public ArticleBodyParagraphRightAlignedPictureBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public ArticleBodyParagraphRightAlignedPictureBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, the caption binding, which onFieldChange handles as field 0.
        super(bindingComponent, root, 1
            , (fi.hs.android.common.ui.RatioImageView) bindings[2]
            , (fi.hs.android.common.ui.textviews.ExtendedAppearanceTextView) bindings[5]
            , (fi.hs.android.common.ui.FlowTextView) bindings[0]
            , (android.widget.LinearLayout) bindings[1]
            , (fi.hs.android.article.databinding.ArticleComponentPictureCaptionBinding) bindings[3]
            , (fi.hs.android.common.ui.textviews.ExtendedAppearanceTextView) bindings[4]
            );
        // Fails here rather than at the first picture load if the binding component is missing.
        ensureBindingComponentIsNotNull(PictureLoader.class);
        this.bodyPicture.setTag(null);
        this.flowText.setTag(null);
        this.obstacleView.setTag(null);
        // Links the caption binding to this one as its container, so the child is rebound through
        // this binding.
        setContainedBinding(this.pictureCaption);
        setRootTag(root);
        // Starts with only bit 0x8 set, which still drives all outputs, so the first pass writes
        // nulls for the picture fields and sets the caption gravity.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every mask checked in executeBindings contains 0x8, so this single bit re-runs
                // every output without setting the per-input bits.
                mDirtyFlags = 0x8L;
        }
        pictureCaption.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while this binding or the caption binding has unapplied changes.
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
        // Only the article and picture ids are accepted; any other id leaves the state unchanged
        // and returns false.
        if (BR.article == variableId) {
            setArticle((fi.hs.android.common.api.model.Article) variable);
        }
        else if (BR.picture == variableId) {
            setPicture((fi.hs.android.common.api.model.BoaPicture) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x2 is tested only by the 0xe mask, so only the gallery picture is reloaded with the new
     * article id.
     */
    public void setArticle(@Nullable fi.hs.android.common.api.model.Article Article) {
        this.mArticle = Article;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.article);
        super.requestRebind();
    }
    /**
     * Example: dirtyFlags 0x4 gives 0x4 & 0xc = 0x4 and 0x4 & 0xe = 0x4, so both the body image
     * and the gallery picture reload.
     */
    public void setPicture(@Nullable fi.hs.android.common.api.model.BoaPicture Picture) {
        this.mPicture = Picture;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.picture);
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
     * Marks bit 0x1 only when the whole caption object changed; no output is tied to that bit, so
     * it only keeps hasPendingBindings true until the next pass.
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
        // Takes and resets the flags atomically, so bits set by a setter during this pass survive
        // for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        fi.hs.android.common.api.model.ArticleBase article = mArticle;
        fi.hs.android.common.api.model.BoaPicture picture = mPicture;
        java.lang.String articleId = null;
        java.lang.String caption = null;
        java.lang.String byline = null;

        // Example: on a full refresh, dirtyFlags is 0x8; 0x8 & 0xe and 0x8 & 0xc are both nonzero,
        // so the id, caption and byline are read whenever their sources are non-null.
        if ((dirtyFlags & 0xeL) != 0) {
                if (article != null) {
                    // read article.id
                    articleId = article.getId();
                }


                if (((dirtyFlags & 0xcL) != 0)) {
                    if (picture != null) {
                        // read picture.caption
                        caption = picture.getCaption();
                        // read picture.photographerAndAgency
                        byline = picture.getPhotographerAndAgency();
                    }
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // The picture loader receives the picture even when it is null; caption and byline are
            // null in that case as well.
            mBindingComponent.getPictureLoader().loadPicture(this.bodyPicture, picture);
            this.pictureCaption.setByline(byline);
            this.pictureCaption.setCaption(caption);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // The gallery load needs the article id and the picture, so it is keyed to the wider
            // 0xe mask.
            mBindingComponent.getPictureLoader().loadGalleryPicture(this.obstacleView, picture, articleId, java.lang.Boolean.TRUE);
        }
        // Only invalidateAll sets 0x8, so the gravity is written on full refreshes and not on each
        // setter call.
        if ((dirtyFlags & 0x8L) != 0) {
            // Gravity.START
            this.pictureCaption.setGravity(8388611);
        }
        // The caption is rebound last, after its byline and caption setters above.
        executeBindingsOn(pictureCaption);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): pictureCaption
        flag 1 (0x2L): article
        flag 2 (0x4L): picture
        flag 3 (0x8L): null
    flag mapping end*/
}
