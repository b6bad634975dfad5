/*
 * Binds the teaser image layout from two independent inputs. Data drives the frame's visibility,
 * the picture loaded into the ratio image view and a video marker, while the gradient drives an
 * overlay view's visibility and background. Each setter sets its own dirty bit and requests a
 * rebind, and executeBindings snapshots the bits and refreshes only the views tied to the changed
 * input; invalidateAll refreshes both groups.
 */
package fi.hs.android.news.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.common.databinding.PictureLoader;
import fi.hs.android.common.ui.RatioImageView;
import fi.hs.android.news.BR;
import fi.hs.android.news.NewsSegment;

@SuppressWarnings("unchecked")
public class NewsTeaserPImageBindingImpl extends NewsTeaserPImageBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // There are no includes and no id-only views, so all 4 slots are bound: 0 frame, 1 ratio
        // image, 2 overlay, 3 video marker.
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

    public NewsTeaserPImageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public NewsTeaserPImageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        // Throws when no binding component was supplied, because loadPicture is reached through
        // getPictureLoader.
        ensureBindingComponentIsNotNull(PictureLoader.class);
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
        synchronized(this) {
                // 0x4 lies inside both masks, 0x5 and 0x6, so an invalidation refreshes the
                // gradient views and the data views.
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
        // Two variables are accepted, gradient and data; any other id returns false.
        if (BR.gradient == variableId) {
            setGradient((android.graphics.drawable.Drawable) variable);
        }
        else if (BR.data == variableId) {
            setData((NewsSegment.Data) variable);
        }
        else {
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
        android.graphics.drawable.Drawable gradient = mGradient;
        boolean dataShowPicture = false;
        boolean gradientJavaLangObjectNull = false;
        fi.hs.android.news.NewsSegment.Data Data = mData;
        fi.hs.android.common.api.model.BoaPicture dataPicture = null;
        boolean dataIsPictureTypeVideo = false;

        // 0x5 is gradient or invalidateAll. The local flag is true when a gradient is set.
        if ((dirtyFlags & 0x5L) != 0) {
        gradientJavaLangObjectNull = (gradient) != (null);
        }
        // 0x6 is data or invalidateAll. With a null Data the frame is hidden, the loader gets a
        // null picture and the video marker is hidden.
        if ((dirtyFlags & 0x6L) != 0) {

                if (Data != null) {
                    // read Data.isPictureTypeVideo
                    dataIsPictureTypeVideo = Data.isPictureTypeVideo();
                    // read Data.getShowPicture()
                    dataShowPicture = Data.getShowPicture();
                    // read Data.getPicture()
                    dataPicture = Data.getPicture();
                }
        }

        if ((dirtyFlags & 0x6L) != 0) {

            fi.hs.android.common.databinding.BindingUtilsKt.viewVisibleIf(this.mboundView0, dataShowPicture);
            // The picture is passed as read from Data, so the loader can receive null.
            mBindingComponent.getPictureLoader().loadPicture(this.mboundView1, dataPicture);
            fi.hs.android.common.databinding.BindingUtilsKt.viewVisibleIf(this.mboundView3, dataIsPictureTypeVideo);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // The overlay is visible only while a gradient is set, and its background is set to
            // that same drawable.
            fi.hs.android.common.databinding.BindingUtilsKt.viewVisibleIf(this.mboundView2, gradientJavaLangObjectNull);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView2, gradient);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): gradient
        flag 1 (0x2L): data
        flag 2 (0x4L): invalidateAll
    flag mapping end*/
}
