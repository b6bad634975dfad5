/*
 * Binds a BoaPicture into the item's PhotoView through a PictureLoader taken from the binding
 * component. setPicture, called directly or through setVariable, stores the picture, raises dirty
 * bit 0x1 and requests a rebind; invalidateAll raises bit 0x2. executeBindings later takes and
 * clears the bits under the object lock and, if either bit was set, asks the loader to put the
 * picture into the image view.
 */
package fi.hs.android.mediagallery.databinding;

import fi.hs.android.mediagallery.R;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.common.api.model.BoaPicture;
import fi.hs.android.common.databinding.PictureLoader;
import fi.hs.android.mediagallery.BR;

public class MediaGalleryItemFragmentBindingImpl extends MediaGalleryItemFragmentBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the play icon is placed by id, in slot 2. The image fills slot 1 without an entry
        // here and the root takes slot 0, which gives the three slots passed to mapBindings.
        sViewsWithIds.put(R.id.videoPlayIcon, 2);
    }
    // views
    @NonNull
    public final android.widget.RelativeLayout mboundView0;

    public MediaGalleryItemFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public MediaGalleryItemFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.github.chrisbanes.photoview.PhotoView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            );
        // Needed because executeBindings calls getPictureLoader on mBindingComponent, so a
        // component without a PictureLoader is caught at construction.
        ensureBindingComponentIsNotNull(PictureLoader.class);
        this.mediaGalleryImage.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any pending 0x1 bit. This loses nothing, because executeBindings
                // tests both bits with the one mask 0x3.
                mDirtyFlags = 0x2L;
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
        // Only the picture id is accepted and any other id returns false. A value that is not a
        // BoaPicture throws ClassCastException at the cast.
        if (BR.picture == variableId) {
            setPicture((BoaPicture) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPicture(@Nullable BoaPicture Picture) {
        // The field is written before the dirty bit is set, so the executeBindings that handles
        // this bit reads the new picture.
        this.mPicture = Picture;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of the picture property are told before the rebind is scheduled.
        notifyPropertyChanged(BR.picture);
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
            // Reading and clearing happen in one locked step, so a setPicture that arrives during
            // the load raises a fresh bit and is bound on the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BoaPicture picture = mPicture;
        // Either bit triggers a load. After setPicture the flags are 0x1 and 0x1 & 0x3 = 1; after
        // invalidateAll they are 0x2 and 0x2 & 0x3 = 2. A null picture is still passed to
        // loadPicture.
        if ((dirtyFlags & 0x3L) != 0) {
            this.mBindingComponent.getPictureLoader().loadPicture(this.mediaGalleryImage, picture);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): picture
        flag 1 (0x2L): null
    flag mapping end*/
}
