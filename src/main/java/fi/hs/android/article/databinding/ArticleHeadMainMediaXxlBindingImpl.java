/*
 * Binds an article, a media item and an entitlement flag onto the main media layout. Each setter
 * stores its value, sets one dirty bit and asks for a rebind. executeBindings later reads and
 * clears all the bits at once and updates only the views whose inputs changed. The root frame is
 * shown only when the media has a picture, and the picture view and the frame get their images
 * through the binding component's PictureLoader. The text view shows the article's main header.
 */
package fi.hs.android.article.databinding;

import fi.hs.android.article.R;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.article.BR;
import fi.hs.android.common.databinding.BindingUtilsKt;

public class ArticleHeadMainMediaXxlBindingImpl extends ArticleHeadMainMediaXxlBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Maps each view id to its slot in the bindings array that mapBindings fills; slots 0 to 2
        // are not listed here, and the constructor reads them as the root frame, the picture and
        // the header text.
        sViewsWithIds.put(R.id.titleContainer, 3);
        sViewsWithIds.put(R.id.playIcon, 4);
        sViewsWithIds.put(R.id.arrow_down, 5);
    }
    // views
    @NonNull
    public final android.widget.FrameLayout mboundView0;
    @NonNull
    public final fi.hs.android.common.ui.textviews.ExtendedAppearanceTextView mboundView2;

    public ArticleHeadMainMediaXxlBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public ArticleHeadMainMediaXxlBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing observable is registered, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (fi.hs.android.common.ui.RatioImageView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (fi.hs.android.common.ui.CustomStateConstraintLayout) bindings[3]
            );
        // Checks up front that a binding component supplying PictureLoader exists, since
        // executeBindings calls mBindingComponent.getPictureLoader() with no null check.
        ensureBindingComponentIsNotNull(fi.hs.android.common.databinding.PictureLoader.class);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (fi.hs.android.common.ui.textviews.ExtendedAppearanceTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.picture.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 stands for a full rebind; every mask in executeBindings includes it, so
                // all views are refreshed on the next pass.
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

    public void setArticle(@Nullable fi.hs.android.common.api.model.Article Article) {
        this.mArticle = Article;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.article);
        super.requestRebind();
    }
    public void setMedia(@Nullable fi.hs.android.common.api.model.Media Media) {
        this.mMedia = Media;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.media);
        super.requestRebind();
    }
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
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags under the lock means a setter that runs during this
            // pass sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String headerMainHeader = null;
        boolean mediaPictureNull = false;
        java.lang.String articleIdTitle = null;
        fi.hs.android.common.api.model.Article article = mArticle;
        fi.hs.android.common.api.model.Media media = mMedia;
        fi.hs.android.common.api.model.BoaPicture mediaPicture = null;
        java.lang.Boolean entitled = mEntitled;

        if ((dirtyFlags & 0xfL) != 0) {



                if (((dirtyFlags & 0x9L) != 0) && (article != null)) {
                        // read article.mainHeader
                        headerMainHeader = article.getMainHeader();
                }
            // The id is read whenever any bit is set, not only the article bit, because the
            // gallery call below runs under the full 0xf mask.
            if (article != null) {
                // read article.id
                articleIdTitle = article.getId();
            }

            if ((dirtyFlags & 0xaL) != 0) {

                if (media != null) {
                    // read media.picture
                    mediaPicture = media.getPicture();
                }


                // read media.picture != null
                mediaPictureNull = (mediaPicture) != (null);
            }
        }
        // Example: calling only setMedia leaves 0x2. It passes the 0xa and 0xf tests, so
        // visibility, the fill picture and the gallery picture update, but it fails 0x9, so the
        // header text keeps its old value.
        if ((dirtyFlags & 0xaL) != 0) {

                // show the container only when the media has a picture
                BindingUtilsKt.viewVisibleIf(mboundView0, mediaPictureNull);

                mBindingComponent.getPictureLoader().loadPictureFill(this.picture, mediaPicture);
        }
        if ((dirtyFlags & 0xfL) != 0) {

                mBindingComponent.getPictureLoader().loadGalleryPicture(this.mboundView0, media, articleIdTitle, entitled);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, headerMainHeader);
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
