/*
 * Shows a caption and byline under the article head, choosing between the lead video and the main
 * picture, and shows or hides the whole frame from an observable visibility flag in the Data
 * object. setData, changes to that flag and changes to the included caption binding all set dirty
 * bits. executeBindings re-registers the observable, computes the caption and byline, pushes them
 * into the included binding and then runs its bindings. With a main video the caption is the video
 * title and the byline is null; without one, both come from the main picture.
 */
package fi.hs.android.article.databinding;

import fi.hs.android.article.R;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.article.BR;
import fi.hs.android.common.databinding.BindingUtilsKt;

public class ArticleHeadPictureCaptionBindingImpl extends ArticleHeadPictureCaptionBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        // The root frame at index 0 includes article_component_picture_caption, whose binding
        // lands in slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"article_component_picture_caption"},
            new int[] {1},
            new int[] {R.layout.article_component_picture_caption});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final android.widget.FrameLayout mboundView0;

    public ArticleHeadPictureCaptionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public ArticleHeadPictureCaptionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed local fields: slot 0 is data.visibilityField, registered during
        // executeBindings, and slot 1 is the included caption binding.
        super(bindingComponent, root, 2
            , (fi.hs.android.article.databinding.ArticleComponentPictureCaptionBinding) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.pictureCaption);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 means full rebind; the gravity step runs only under it, and each other
                // mask includes it too.
                mDirtyFlags = 0x8L;
        }
        pictureCaption.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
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
        if (BR.data == variableId) {
            setData((fi.hs.android.article.delegate.ArticleDefaultDelegate.Data) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable fi.hs.android.article.delegate.ArticleDefaultDelegate.Data Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        pictureCaption.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDataVisibilityField((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangePictureCaption((fi.hs.android.article.databinding.ArticleComponentPictureCaptionBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Sets bit 0x1 when the visibility boolean changes as a whole, which reaches only the
     * show/hide step through mask 0xd.
     */
    private boolean onChangeDataVisibilityField(androidx.databinding.ObservableBoolean DataVisibilityField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePictureCaption(fi.hs.android.article.databinding.ArticleComponentPictureCaptionBinding PictureCaption, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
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
        boolean dataVisibilityFieldInt0Visibility = false;
        boolean articleMainVideoJavaLangObjectNull = false;
        fi.hs.android.common.api.model.Video video = null;
        fi.hs.android.common.api.model.Article article = null;
        java.lang.String byline = null;
        fi.hs.android.article.delegate.ArticleDefaultDelegate.Data data = mData;
        java.lang.String caption = null;
        androidx.databinding.ObservableBoolean dataVisibilityField = null;

        // 0xd covers a visibility change, a new Data object or a full rebind, but not a change
        // inside the child binding (0x2).
        if ((dirtyFlags & 0xdL) != 0) {



                if (data != null) {
                    // read data.visibilityField
                    dataVisibilityField = data.getVisibilityField();
                }
                // Re-points observer slot 0 at the current visibility field, so a new Data object
                // stops listening to the old one; a null field leaves nothing observed.
                updateRegistration(0, dataVisibilityField);


                // With no Data or no field the value stays false, so the frame is hidden.
                if (dataVisibilityField != null) {
                    // read data.visibilityField.get()
                    dataVisibilityFieldInt0Visibility = dataVisibilityField.get();
                }


                // Caption and byline are recomputed only for a new Data object or a full rebind; a
                // visibility change alone skips this and leaves the texts as they are.
                if ((dirtyFlags & 0xcL) != 0) {

                        if (data != null) {
                            // read data.article
                            article = data.getArticle();
                        }
                        if (article != null) {
                            // read article.mainVideo
                            video = article.getMainVideo();
                        }


                        // read article.mainVideo != null
                        articleMainVideoJavaLangObjectNull = (video) != (null);
                    if ((dirtyFlags & 0xcL) != 0) {
                        if(articleMainVideoJavaLangObjectNull) {
                                // These bits exist only in the local copy and choose which fields
                                // are read below. 0xa0 sets 0x80, which gates the video title,
                                // plus 0x20. 0x50 sets 0x10 for the photographer and agency and
                                // 0x40 for the picture caption.
                                dirtyFlags |= 0xa0L;
                        }
                        else {
                                dirtyFlags |= 0x50L;
                        }
                    }
                }
        }
        java.lang.String articleMainVideoTitle = null;
        java.lang.String articleMainPictureCaption = null;
        java.lang.String articleMainPicturePhotographerAndAgency = null;
        fi.hs.android.common.api.model.BoaPicture articleMainPicture = null;

        // Example: an article with a main video gives 0xa0, so this block reads its title and the
        // picture block below is skipped entirely.
        if ((dirtyFlags & 0x80L) != 0) {


                if (video != null) {
                    // read article.mainVideo.title
                    articleMainVideoTitle = video.getTitle();
                }
        }
        // Without a main video the main picture is read once, followed by its caption and its
        // photographer and agency; a null picture gives null for both.
        if ((dirtyFlags & 0x50L) != 0) {

                if (article != null) {
                    // read article.mainPicture
                    articleMainPicture = article.getMainPicture();
                }


                if (((dirtyFlags & 0x40L) != 0) && (articleMainPicture != null)) {
                        // read articleMainPicture.caption
                        articleMainPictureCaption = articleMainPicture.getCaption();
                }
                if (((dirtyFlags & 0x10L) != 0) && (articleMainPicture != null)) {
                        // read articleMainPicture.photographerAndAgency
                        articleMainPicturePhotographerAndAgency = articleMainPicture.getPhotographerAndAgency();
                }
        }
        // The caption falls back to the picture caption only when there is no video; with a video
        // whose title is null, the caption is null, not the picture caption.
        if ((dirtyFlags & 0xcL) != 0) {

                if (articleMainVideoJavaLangObjectNull) {
                        // read article.mainVideo != null ? article.mainVideo.title : article.mainPicture.caption
                        caption = articleMainVideoTitle;
                }
                else {
                        // read article.mainVideo != null ? article.mainVideo.title : article.mainPicture.caption
                        caption = articleMainPictureCaption;
                }
        }
        // With a video the byline is cleared to null rather than kept from an earlier article.
        if ((dirtyFlags & 0xcL) != 0) {

                if (articleMainVideoJavaLangObjectNull) {
                        // read article.mainVideo != null ? null : article.mainPicture.photographerAndAgency
                        byline = null;
                }
                else {
                        // read article.mainVideo != null ? null : article.mainPicture.photographerAndAgency
                        byline = articleMainPicturePhotographerAndAgency;
                }
        }
        // Example: toggling the visibility boolean sets 0x1, which passes 0xd, so only this
        // show/hide step and the child's own bindings run.
        if ((dirtyFlags & 0xdL) != 0) {

                BindingUtilsKt.viewVisibleIf(this.mboundView0, dataVisibilityFieldInt0Visibility);
        }
        if ((dirtyFlags & 0x8L) != 0) {

                // Gravity.START
                this.pictureCaption.setGravity(8388611);
        }
        // Both setters run together, so the byline and caption always come from the same source,
        // video or picture.
        if ((dirtyFlags & 0xcL) != 0) {

                this.pictureCaption.setByline(byline);
                this.pictureCaption.setCaption(caption);
        }
        // Runs the included binding after its gravity, byline and caption were set, so it applies
        // them in this same pass.
        executeBindingsOn(pictureCaption);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data.visibilityField
        flag 1 (0x2L): pictureCaption
        flag 2 (0x4L): data
        flag 3 (0x8L): null
    flag mapping end*/
}
