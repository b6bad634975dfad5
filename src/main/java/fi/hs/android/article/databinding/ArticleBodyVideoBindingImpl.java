/*
 * Shows a video preview: the root gets a gallery-picture load keyed by the video and the article
 * id, the inner image gets the thumbnail and the text view gets the title. setArticleId and
 * setVideo each store their value, set their own dirty bit and schedule a rebind. executeBindings
 * then reads and clears the bits and touches only the views those bits affect. All picture work
 * goes through the binding component's picture loader, so an instance needs a component that
 * provides one.
 */
package fi.hs.android.article.databinding;

import fi.hs.android.article.R;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.article.BR;

public class ArticleBodyVideoBindingImpl extends ArticleBodyVideoBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the play icon has an id entry, stored at slot 3; slots 0 to 2 are found through
        // their tags, which the constructor then clears.
        sViewsWithIds.put(R.id.playIcon, 3);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    @NonNull
    public final fi.hs.android.common.ui.RatioImageView mboundView1;
    @NonNull
    public final fi.hs.android.common.ui.textviews.ExtendedAppearanceTextView mboundView2;

    public ArticleBodyVideoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public ArticleBodyVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            );
                // Throws if no binding component was given, because executeBindings calls
                // mBindingComponent.getPictureLoader() on every rebind.
                ensureBindingComponentIsNotNull(fi.hs.android.common.databinding.PictureLoader.class);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (fi.hs.android.common.ui.RatioImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (fi.hs.android.common.ui.textviews.ExtendedAppearanceTextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 marks a full rebind; it is part of both masks 0x6 and 0x7 used in
                // executeBindings, so every view is refreshed.
                mDirtyFlags = 0x4L;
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
        // Returns false for ids other than articleId and video, so the caller knows the variable
        // was not taken.
        if (BR.articleId == variableId) {
            setArticleId((java.lang.String) variable);
        }
        else if (BR.video == variableId) {
            setVideo((fi.hs.android.common.api.model.Video) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setArticleId(@Nullable java.lang.String ArticleId) {
        this.mArticleId = ArticleId;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.articleId);
        super.requestRebind();
    }
    public void setVideo(@Nullable fi.hs.android.common.api.model.Video Video) {
        this.mVideo = Video;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.video);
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
            // Snapshot and clear under the lock so that a setter running during this pass leaves
            // its bit for the next pass instead of having it wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String articleId = mArticleId;
        fi.hs.android.common.api.model.Video video = mVideo;
        java.lang.String videoTitle = null;
        fi.hs.android.common.api.model.BoaPicture videoThumbnail = null;

        // Mask 0x6 is video or full rebind, so a change of article id alone (0x1) skips the title
        // and thumbnail reads. With a null video both stay null and are still passed on below.
        if ((dirtyFlags & 0x6L) != 0) {
            if (video != null) {
                // read video.title
                videoTitle = video.getTitle();
                // read video.thumbnail
                videoThumbnail = video.getThumbnail();
            }
        }
        // Mask 0x7 includes the article-id bit, so the gallery load reruns when either variable
        // changes: setArticleId alone gives dirty flags 0x1, which passes here but fails both 0x6
        // checks.
        if ((dirtyFlags & 0x7L) != 0) {
                mBindingComponent.getPictureLoader().loadGalleryPicture(this.mboundView0, video, articleId, true);
        }
        if ((dirtyFlags & 0x6L) != 0) {
                mBindingComponent.getPictureLoader().loadPicture(this.mboundView1, videoThumbnail);
                fi.hs.android.common.databinding.BindingUtilsKt.textOrGone(this.mboundView2, videoTitle);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): articleId
        flag 1 (0x2L): video
        flag mapping end*/
}
