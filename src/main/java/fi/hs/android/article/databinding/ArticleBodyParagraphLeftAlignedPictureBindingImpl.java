/*
 * Connects a paragraph-with-picture view tree to an Article and a BoaPicture. Each setter records
 * its input as a bit in mDirtyFlags and requests a rebind. executeBindings later reads and clears
 * those bits, then writes only the outputs that the changed inputs feed. The picture goes to the
 * body image and to the obstacle layout through the binding component's PictureLoader, and its
 * caption and byline go to the included caption binding, which is rebound at the end of each pass.
 * Bit 0x8 is set only by invalidateAll and forces every output, including the caption gravity.
 */
package fi.hs.android.article.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.article.BR;
import fi.hs.android.article.R;
import fi.hs.android.common.databinding.PictureLoader;

public class ArticleBodyParagraphLeftAlignedPictureBindingImpl extends ArticleBodyParagraphLeftAlignedPictureBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The caption layout is included under view index 1, the obstacle LinearLayout, and its
        // binding lands at slot 3 of a six-slot array; the six matches the count passed to
        // mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, 
            new String[] {"article_component_picture_caption"},
            new int[] {3},
            new int[] {R.layout.article_component_picture_caption});
        // topText and bottomText are found by id alone and put at slots 4 and 5, which the array
        // constructor casts in that order.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.topText, 4);
        sViewsWithIds.put(R.id.bottomText, 5);
    }

    public ArticleBodyParagraphLeftAlignedPictureBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view and fills the six-entry array that the other constructor
        // unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public ArticleBodyParagraphLeftAlignedPictureBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 matches the single case in onFieldChange, where field 0 is
        // the caption binding.
        super(bindingComponent, root, 1
            , (fi.hs.android.common.ui.RatioImageView) bindings[2]
            , (fi.hs.android.common.ui.textviews.ExtendedAppearanceTextView) bindings[5]
            , (fi.hs.android.common.ui.FlowTextView) bindings[0]
            , (android.widget.LinearLayout) bindings[1]
            , (fi.hs.android.article.databinding.ArticleComponentPictureCaptionBinding) bindings[3]
            , (fi.hs.android.common.ui.textviews.ExtendedAppearanceTextView) bindings[4]
            );
        // Throws at construction if no binding component was given, since executeBindings needs
        // its picture loader for every picture update.
        ensureBindingComponentIsNotNull(PictureLoader.class);
        // Clears the tags that mapBindings used to locate these views.
        this.bodyPicture.setTag(null);
        this.flowText.setTag(null);
        this.obstacleView.setTag(null);
        // Makes this binding the container of the caption binding, so the caption is driven
        // through this one's rebinds.
        setContainedBinding(this.pictureCaption);
        setRootTag(root);
        // The first pass is therefore a full refresh: with bit 0x8 set, every branch of
        // executeBindings runs even though article and picture are still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x8 alone is enough because each mask tested in
                // executeBindings (0xc, 0xe and 0x8) contains it, and the child is invalidated
                // directly below.
                mDirtyFlags = 0x8L;
        }
        pictureCaption.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if any bit is set here or the caption binding still has work of its own.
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
        // Returns false for any other id, so a caller can tell that the variable does not belong
        // to this layout; a value of the wrong type fails at the cast.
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
     * Sets bit 0x2, which only the 0xe mask contains, so a new article reloads the gallery picture
     * on the obstacle view but leaves the body image and caption untouched.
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
     * Sets bit 0x4, which is in both 0xc and 0xe, so a new picture refreshes the body image,
     * caption, byline and gallery picture.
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
     * Only a whole-object change (BR._all) sets bit 0x1 and counts as handled. No tested mask
     * contains 0x1, so the bit affects only hasPendingBindings until the next pass clears it.
     */
    public final boolean onChangePictureCaption(fi.hs.android.article.databinding.ArticleComponentPictureCaptionBinding PictureCaption, int fieldId) {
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
        // Snapshot and clear are done under the lock, so a setter that runs during the pass sets
        // fresh bits for the next rebind instead of having them wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only the article id is used, read through the ArticleBase type.
        fi.hs.android.common.api.model.ArticleBase article = mArticle;
        fi.hs.android.common.api.model.BoaPicture picture = mPicture;
        java.lang.String articleId = null;
        java.lang.String caption = null;
        java.lang.String byline = null;

        // Values are read only when their outputs will be written. Example: after setArticle
        // alone, dirtyFlags is 0x2; 0x2 & 0xe is nonzero, so the id is read, but 0x2 & 0xc is
        // zero, so caption and byline stay unread.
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
            // A null picture is passed on unchanged, and caption and byline are then set to null.
            mBindingComponent.getPictureLoader().loadPicture(this.bodyPicture, picture);
            this.pictureCaption.setByline(byline);
            this.pictureCaption.setCaption(caption);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // The gallery load uses both the picture and the article id, so it runs when either
            // one changed or on a full refresh.
            mBindingComponent.getPictureLoader().loadGalleryPicture(this.obstacleView, picture, articleId, java.lang.Boolean.TRUE);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Gravity.START
            this.pictureCaption.setGravity(8388611);
        }
        // Rebinds the caption after its setters have run, so caption and byline show in this same
        // pass.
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
