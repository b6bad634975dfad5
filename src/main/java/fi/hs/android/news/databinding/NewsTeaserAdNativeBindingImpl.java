/*
 * Binds a native ad teaser from NewsSegment.Data: vignette title, picture, a video marker, main
 * header, ingress, a click handler on the root and embedded HTML in a frame. setData sets bit 0x1
 * and invalidateAll sets bit 0x2. executeBindings reads the data once and pushes every field when
 * either bit is set. The click handler, picture loading and HTML embedding all go through the
 * binding component, so that component must supply NewsBindingUtils and a picture loader.
 */
package fi.hs.android.news.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import fi.hs.android.common.api.model.BoaPicture;
import fi.hs.android.common.api.model.Vignette;
import fi.hs.android.common.databinding.BindingUtilsKt;
import fi.hs.android.common.ui.textviews.ExtendedAppearanceTextView;
import fi.hs.android.news.BR;
import fi.hs.android.news.NewsBindingUtils;
import fi.hs.android.news.NewsSegment;

public class NewsTeaserAdNativeBindingImpl extends NewsTeaserAdNativeBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    public final LinearLayout mboundView0;
    @NonNull
    public final ExtendedAppearanceTextView mboundView1;
    @NonNull
    public final ImageView mboundView2;
    @NonNull
    public final ImageView mboundView3;
    @NonNull
    public final ExtendedAppearanceTextView mboundView4;
    @NonNull
    public final ExtendedAppearanceTextView mboundView5;
    @NonNull
    public final FrameLayout mboundView6;
    public long mDirtyFlags;

    public NewsTeaserAdNativeBindingImpl(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // A count of 7 covers slots 0 to 6, one per bound view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public NewsTeaserAdNativeBindingImpl(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root, @NonNull final Object[] bindings) {
        super(bindingComponent, root, 0);
        mDirtyFlags = -1L;
        // Checks up front for a binding component, since executeBindings calls getNewsBindingUtils
        // and getPictureLoader on it.
        ensureBindingComponentIsNotNull(NewsBindingUtils.class);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ExtendedAppearanceTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (ExtendedAppearanceTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (ExtendedAppearanceTextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (FrameLayout) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 alone triggers a full pass, because the 0x3 mask in executeBindings covers
            // it.
            mDirtyFlags = 2L;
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
    public boolean setVariable(int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        // Only the data variable is known here; any other id returns false so the caller can tell
        // it was not applied.
        if (BR.data == variableId) {
            setData((NewsSegment.Data) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setData(@Nullable NewsSegment.Data Data) {
        this.mData = Data;
        synchronized (this) {
            // Or-ing bit 0x1 keeps any bit already waiting, such as 0x2 from invalidateAll.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are copied and cleared under the lock, so a setData arriving during the pass
            // causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isDataPictureTypeVideo = false;
        java.lang.String dataMainHeader = null;
        Vignette dataVignette = null;
        java.lang.String vignetteTitle = null;
        java.lang.String dataIngress = null;
        BoaPicture dataPicture = null;
        NewsSegment.Data data = mData;
        // With null data every local keeps its null or false default, and a null vignette leaves
        // the title null. The views below are still updated with those defaults rather than
        // skipped.
        if ((dirtyFlags & 0x3L) != 0) {
            if (data != null) {
                // read data.pictureTypeVideo
                isDataPictureTypeVideo = data.isPictureTypeVideo();
                // read data.vignette
                dataVignette = data.getVignette();
                // read data.mainHeader
                dataMainHeader = data.getMainHeader();
                // read data.picture
                dataPicture = data.getPicture();
                // read data.ingress
                dataIngress = data.getIngress();
            }
            if (dataVignette != null) {
                // read data.vignette.title
                vignetteTitle = dataVignette.getTitle();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // read data
            mBindingComponent.getNewsBindingUtils().onArticleClick(mboundView0, data);
            // read data.vignette.title.orGone
            BindingUtilsKt.textOrGone(this.mboundView1, vignetteTitle);
            // read data.picture
            mBindingComponent.getPictureLoader().loadPicture(mboundView2, dataPicture);
            // read data.pictureTypeVideo visible/gone
            BindingUtilsKt.viewVisibleIf(this.mboundView3, isDataPictureTypeVideo);
            // read data.mainHeader
            TextViewBindingAdapter.setText(mboundView4, dataMainHeader);
            // read data.ingress.orGone
            BindingUtilsKt.textOrGone(this.mboundView5, dataIngress);
            // HTML embedding gets the whole data object, like the click handler, rather than a
            // single field.
            mBindingComponent.getNewsBindingUtils().embedHtml(mboundView6, data);
        }
    }
}
