/*
 * Binds the main-media layout from an article, a media object and an entitled flag. A
 * PictureLoader taken from the binding component loads the media's picture into the RatioImageView
 * and receives the root FrameLayout through loadGalleryPicture. The root is shown only when the
 * media has a picture. The article, media and entitled setters set bits 0x1, 0x2 and 0x4,
 * invalidateAll sets 0x8, and executeBindings clears the bits and runs only the calls whose masks
 * they hit. playIcon is located by id but not bound here.
 */
package fi.hs.android.article.databinding;

import fi.hs.android.article.R;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fi.hs.android.article.BR;

public class ArticleHeadMainMediaBindingImpl extends ArticleHeadMainMediaBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @NonNull
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Index 2 is the only view found by id; the root and picture are found through binding
        // tags.
        sViewsWithIds.put(R.id.playIcon, 2);
    }
    // views
    @NonNull
    public final android.widget.FrameLayout mboundView0;

    public ArticleHeadMainMediaBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ArticleHeadMainMediaBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (fi.hs.android.common.ui.RatioImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            );
        // Construction fails when no binding component providing a PictureLoader is supplied,
        // rather than failing at the first bind.
        ensureBindingComponentIsNotNull(fi.hs.android.common.databinding.PictureLoader.class);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.picture.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies in both the 0xf and 0xa masks, so the first pass runs the visibility
                // call and both loader calls.
                mDirtyFlags = 0x8L;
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
        if (BR.article == variableId) {
            setArticle((fi.hs.android.common.api.model.Article) variable);
        }
        else if (BR.media == variableId) {
            setMedia((fi.hs.android.common.api.model.Media) variable);
        }
        else if (BR.entitled == variableId) {
            setEntitled((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setArticle(@Nullable fi.hs.android.common.api.model.Article Article) {
        this.mArticle = Article;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.article);
        super.requestRebind();
    }
    @Override
    public void setMedia(@Nullable fi.hs.android.common.api.model.Media Media) {
        this.mMedia = Media;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.media);
        super.requestRebind();
    }
    @Override
    public void setEntitled(@Nullable java.lang.Boolean Entitled) {
        this.mEntitled = Entitled;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.entitled);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, so there is never anything to handle.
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
        fi.hs.android.common.api.model.Media media = mMedia;
        java.lang.Boolean entitled = mEntitled;
        java.lang.String articleId = null;
        fi.hs.android.common.api.model.BoaPicture mediaPicture = null;
        boolean mediaPictureIsNotNull = false;

        // Mask 0xf: any variable change or invalidateAll; the article id is only used by the
        // gallery call.
        if ((dirtyFlags & 0xfL) != 0) {
                if (article != null) {
                    // read article.id
                    articleId = article.getId();
                }
        }
        // Mask 0xa: only a media change or invalidateAll reloads the picture and recomputes
        // visibility; article or entitled changes leave both untouched.
        if ((dirtyFlags & 0xaL) != 0) {
                if (media != null) {
                    // read media.picture
                    mediaPicture = media.getPicture();
                }

                // read (media.picture) != (null)
                mediaPictureIsNotNull = (mediaPicture) != (null);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            fi.hs.android.common.databinding.BindingUtilsKt.viewVisibleIf(this.mboundView0, mediaPictureIsNotNull);
            // loadPicture is called even when the picture is null.
            mBindingComponent.getPictureLoader().loadPicture(this.picture, mediaPicture);
        }
        if ((dirtyFlags & 0xfL) != 0) {
            // Setting entitled alone raises only 0x4, so this call runs with the current media,
            // the re-read article id and the new flag, while the picture and visibility keep their
            // last values.
            mBindingComponent.getPictureLoader().loadGalleryPicture(this.mboundView0, media, articleId, entitled);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): article
        flag 1 (0x2L): media
        flag 2 (0x4L): entitled
        flag 3 (0x8L): null
    flag mapping end*/
}
