/*
 * Binds a news segment's picture and an optional gradient overlay to the image teaser. The root
 * frame is shown only when the data asks for a picture, the RatioImageView loads the picture, a
 * video icon is shown for video pictures, and the overlay is shown with the gradient as its
 * background when one is set. setGradient ORs 0x1, setData ORs 0x2, and invalidateAll sets 0x4.
 * executeBindings reapplies only the views whose input bit, or 0x4, is set.
 */
package fi.hs.android.news.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.news.BR;

public class NewsTeaserImageBindingImpl extends NewsTeaserImageBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = null;
    }

    // views
    @NonNull
    public final android.widget.FrameLayout mboundView0;
    @NonNull
    public final fi.hs.android.common.ui.RatioImageView mboundView1;
    @NonNull
    public final android.view.View mboundView2;
    @NonNull
    public final android.widget.ImageView mboundView3;

    public long mDirtyFlags = -1L;

    public NewsTeaserImageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots in order: root frame, picture view, overlay view and video icon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public NewsTeaserImageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                );
        // Throws when no binding component was supplied, because executeBindings uses its picture
        // loader.
        this.ensureBindingComponentIsNotNull(fi.hs.android.common.databinding.PictureLoader.class);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (fi.hs.android.common.ui.RatioImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.view.View) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 passes both masks, so the first pass binds everything. With null data the frame
            // and icon get false and the loader gets null; with a null gradient the overlay gets
            // false.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.gradient == variableId) {
            // A non-Drawable for BR.gradient, or a non-Data for BR.data, throws
            // ClassCastException.
            setGradient((android.graphics.drawable.Drawable) variable);
        } else if (BR.data == variableId) {
            setData((fi.hs.android.news.NewsSegment.Data) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setGradient(@Nullable android.graphics.drawable.Drawable Gradient) {
        this.mGradient = Gradient;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.gradient);
        super.requestRebind();
    }
    public void setData(@Nullable fi.hs.android.news.NewsSegment.Data Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.data);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        fi.hs.android.common.api.model.BoaPicture dataPicture = null;
        fi.hs.android.news.NewsSegment.Data data = mData;
        boolean dataShowPicture = false;
        boolean dataPictureTypeVideo = false;
        android.graphics.drawable.Drawable gradient = mGradient;
        boolean gradientIsNotNull = false;

        // Mask 0x5 means the gradient changed or everything is invalid.
        if ((dirtyFlags & 0x5L) != 0) {
            // read gradient != null
            gradientIsNotNull = (gradient) != (null);
        }
        // Mask 0x6 means the data changed or everything is invalid. Null data leaves showPicture
        // and the video flag false and the picture null.
        if ((dirtyFlags & 0x6L) != 0) {



            if (data != null) {
                // read data.pictureTypeVideo
                dataPictureTypeVideo = data.isPictureTypeVideo();
                // read data.showPicture
                dataShowPicture = data.getShowPicture();
                // read data.picture
                dataPicture = data.getPicture();
            }
        }
        // For example, after only setData the flags are 0x2: 0x2 & 0x6 is nonzero but 0x2 & 0x5 is
        // zero, so the overlay keeps its previous gradient and visibility.
        if ((dirtyFlags & 0x6L) != 0) {
            fi.hs.android.common.databinding.BindingUtilsKt.viewVisibleIf(this.mboundView0, dataShowPicture);
            this.mBindingComponent.getPictureLoader().loadPicture(this.mboundView1, dataPicture);
            fi.hs.android.common.databinding.BindingUtilsKt.viewVisibleIf(this.mboundView3, dataPictureTypeVideo);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            fi.hs.android.common.databinding.BindingUtilsKt.viewVisibleIf(this.mboundView2, gradientIsNotNull);
            // The background is set even when the gradient is null, replacing any earlier
            // gradient.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView2, gradient);
        }
    }
}
