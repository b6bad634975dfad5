/*
 * Binds data and an optional gradient drawable to the large teaser picture: a FrameLayout
 * container, a RatioImageView, an overlay view and a video-marker ImageView. setGradient sets 0x1,
 * setData sets 0x2 and invalidateAll sets 0x4. executeBindings rebinds only the group whose bits
 * are set: mask 0x6 covers the picture views and 0x5 covers the overlay. With no includes and zero
 * local fields, only these three setters feed the flags.
 */
package fi.hs.android.news.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;

import fi.hs.android.common.api.model.BoaPicture;
import fi.hs.android.common.databinding.BindingUtilsKt;
import fi.hs.android.common.databinding.PictureLoader;
import fi.hs.android.common.ui.RatioImageView;
import fi.hs.android.news.BR;
import fi.hs.android.news.NewsSegment;

public class NewsTeaserLImageBindingImpl extends NewsTeaserLImageBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Both are null, so all four views are found by tag through mapBindings.
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    public final FrameLayout mboundView0;
    @NonNull
    public final RatioImageView mboundView1;
    @NonNull
    public final View mboundView2;
    @NonNull
    public final ImageView mboundView3;

    public NewsTeaserLImageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public NewsTeaserLImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Throws at construction if the component cannot supply the PictureLoader that
        // executeBindings uses.
        ensureBindingComponentIsNotNull(PictureLoader.class);

        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (RatioImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (View) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (ImageView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Bit 0x4 falls in both the 0x5 and 0x6 masks, so a full rebind refreshes both the picture
     * group and the overlay.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    /**
     * Accepts the gradient and data ids and returns false for any other id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.gradient == variableId) {
            setGradient((Drawable) variable);
        }
        else if (BR.data == variableId) {
            setData((NewsSegment.Data) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * A null gradient is allowed; the next pass then hides the overlay and clears its background.
     */
    public void setGradient(@Nullable Drawable Gradient) {
        this.mGradient = Gradient;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.gradient);
        super.requestRebind();
    }
    @Override
    public void setData(@Nullable NewsSegment.Data Data) {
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
        Drawable gradient = mGradient;
        NewsSegment.Data data = mData;
        boolean dataPictureVisibility = false;
        boolean gradientVisibility = false;
        boolean dataIsPictureTypeVideo = false;
        BoaPicture dataPicture = null;

        // For example, a non-null gradient makes the overlay visible with that drawable, and a
        // null gradient hides it.
        if ((dirtyFlags & 0x5L) != 0) {
            // read gradient != null
            gradientVisibility = (gradient) != (null);
        }
        // With null data the container is hidden, the loader receives a null picture and the video
        // marker is hidden.
        if ((dirtyFlags & 0x6L) != 0) {

                if (data != null) {
                    // read data.isPictureTypeVideo
                    dataIsPictureTypeVideo = data.isPictureTypeVideo();
                    // read data.showPicture
                    dataPictureVisibility = data.getShowPicture();
                    // read data.picture
                    dataPicture = data.getPicture();
                }
        }

        if ((dirtyFlags & 0x6L) != 0) {
                // The picture is handed to the loader even when showPicture hides the container.
                BindingUtilsKt.viewVisibleIf(this.mboundView0, dataPictureVisibility);
                mBindingComponent.getPictureLoader().loadPicture(this.mboundView1, dataPicture);
                BindingUtilsKt.viewVisibleIf(this.mboundView3, dataIsPictureTypeVideo);
        }
        if ((dirtyFlags & 0x5L) != 0) {
                // Visibility is set before the background, and both come from the same gradient
                // value.
                BindingUtilsKt.viewVisibleIf(this.mboundView2, gradientVisibility);
                ViewBindingAdapter.setBackground(this.mboundView2, gradient);
        }
    }
    /**
     * Every read and write is guarded by synchronized(this); the constructor's invalidateAll
     * replaces the start value with 0x4.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: gradient
        0x2L: data
        0x4L: full rebind requested by invalidateAll()
    */
}
