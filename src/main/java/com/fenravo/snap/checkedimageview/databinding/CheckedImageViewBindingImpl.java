/*
 * Binds one CheckedImageViewData to the checked image layout and fans it out to two included
 * bindings, one for the image and one for the check mark. Setters store a value, set a dirty bit
 * and request a rebind. executeBindings then takes and clears those bits and re-runs only the
 * adapters whose masks they hit. data.follow is observed in slot 0, so flipping it refreshes the
 * checked state without reloading the picture.
 */
package com.fenravo.snap.checkedimageview.databinding;

import com.fenravo.snap.checkedimageview.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.fenravo.snap.checkedimageview.BR;
import com.fenravo.snap.checkedimageview.CheckedImageViewData;
import com.fenravo.snap.checkedimageview.ImageViewWithCheckMarkLinearLayout;
import com.fenravo.snap.checkedimageview.ImageViewWithCheckMarkLinearLayoutKt;
import com.fenravo.snap.checkedimageview.TagPictureLoader;

import fi.hs.android.common.api.model.BoaPicture;
import fi.hs.android.common.api.providers.Tag;

public class CheckedImageViewBindingImpl extends CheckedImageViewBinding {

  public static final ViewDataBinding.IncludedLayouts sIncludes;
  public static final SparseIntArray sViewsWithIds;
  static {
    // The array holds 4 entries: the root at 0, the FrameLayout at 1, and the two included
    // bindings at 2 and 3, which setIncludes attaches under index 1.
    sIncludes = new ViewDataBinding.IncludedLayouts(4);
    sIncludes.setIncludes(1, 
        new String[] {"checked_image_view_image", "checked_image_view_check"},
        new int[] {2, 3},
        new int[] {R.layout.checked_image_view_image,
          R.layout.checked_image_view_check});
    sViewsWithIds = null;
  }
  // views
  public final FrameLayout mboundView1;
  public final CheckedImageViewImageBinding mboundView11;
  public final CheckedImageViewCheckBinding mboundView12;
  // dirty flag
  public long mDirtyFlags = -1L;

  public CheckedImageViewBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  public CheckedImageViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 reserves a single observable slot, index 0, which updateRegistration uses for
    // data.follow.
    super(bindingComponent, root, 1
        , (ImageViewWithCheckMarkLinearLayout) bindings[0]
        );
    // Construction fails when no DataBindingComponent is supplied, because executeBindings asks it
    // for the TagPictureLoader.
    ensureBindingComponentIsNotNull(TagPictureLoader.class);
    this.checkedImageView.setTag(null);
    this.mboundView1 = (FrameLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView11 = (CheckedImageViewImageBinding) bindings[2];
    setContainedBinding(this.mboundView11);
    this.mboundView12 = (CheckedImageViewCheckBinding) bindings[3];
    setContainedBinding(this.mboundView12);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assignment rather than OR replaces all pending bits with the full-refresh bit, which
        // hits every mask in executeBindings.
        mDirtyFlags = 0x10L;
    }
    mboundView11.invalidateAll();
    mboundView12.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (mboundView11.hasPendingBindings()) {
        return true;
    }
    if (mboundView12.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
      // The float cast unboxes, so a null or non-Float value throws; unknown ids such as BR.size
      // return false without side effects.
      if (BR.checkSize == variableId) {
          setCheckSize((float) variable);
      }
      else if (BR.imageSize == variableId) {
          setImageSize((float) variable);
      }
      else if (BR.data == variableId) {
          setData((CheckedImageViewData) variable);
      }
      else {
          variableSet = false;
      }
    return variableSet;
  }

  public void setCheckSize(float CheckSize) {
    this.mCheckSize = CheckSize;
    synchronized(this) {
        // This bit only reaches the included check binding's size, through mask 0x12; imageSize
        // likewise uses 0x14.
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.checkSize);
    super.requestRebind();
  }
  public void setImageSize(float ImageSize) {
    this.mImageSize = ImageSize;
    synchronized(this) {
        mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.imageSize);
    super.requestRebind();
  }
  public void setData(CheckedImageViewData Data) {
    this.mData = Data;
    synchronized(this) {
        // Data feeds the picture URL, the follow state and both included bindings, so this bit
        // takes part in masks 0x19 and 0x18.
        mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.data);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    mboundView11.setLifecycleOwner(lifecycleOwner);
    mboundView12.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeDataFollow((ObservableBoolean) object, fieldId);
    }
    return false;
  }
  public final boolean onChangeDataFollow(ObservableBoolean DataFollow, int fieldId) {
      // Only a whole-object notification, fieldId BR._all, marks bit 0x1; other ids return false
      // and trigger no rebind.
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
    synchronized(this) {
        // Flags are copied and cleared under the lock, so a setter running during binding marks a
        // fresh rebind instead of being lost.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    float CheckSize = mCheckSize;
    float ImageSize = mImageSize;
    CheckedImageViewData Data = mData;
    String dataTagPictureSquareUrl = null;
    boolean boolean0 = false;
    TagPictureLoader bindingComponentTagPictureLoader = null;
    ImageViewWithCheckMarkLinearLayout checkedImageViewWithCheckMarkLinearLayout = null;
    ObservableBoolean dataFollow = null;

    // Example: after only setData, dirtyFlags is 0x8, which hits 0x19 and 0x18 but not 0x14 or
    // 0x12, so the URL, follow state and included data refresh while sizes stay as they were.
    if ((dirtyFlags & 0x19L) != 0) {
        if ((dirtyFlags & 0x18L) != 0) {

                // Any null among data, tag or picture leaves the URL null, and the loader is still
                // called with it.
                if (Data != null) {
                    // read data.tag
                    Tag dataTag = Data.getTag();


                    if (dataTag != null) {
                        // read data.tag.picture
                        BoaPicture dataTagPicture = dataTag.getPicture();


                        if (dataTagPicture != null) {
                            // read data.tag.picture.squareUrl
                            dataTagPictureSquareUrl = dataTagPicture.getSquareUrl();
                        }
                    }
                }


                // read TagPictureLoader
                bindingComponentTagPictureLoader = mBindingComponent.getTagPictureLoader();
        }

            if (Data != null) {
                // read data.follow
                dataFollow = Data.getFollow();
            }
        // Registering a new value, even null, replaces the previous listener, so a new Data stops
        // notifications from the old follow field.
        updateRegistration(0, dataFollow);


            if (dataFollow != null) {
                // read data.follow.get()
                boolean0 = dataFollow.get();
            }


            // read checkedImageView
            checkedImageViewWithCheckMarkLinearLayout = checkedImageView;
    }
    // batch finished
    if ((dirtyFlags & 0x18L) != 0) {
        // trigger bindingAdapter in TagPictureLoader
        bindingComponentTagPictureLoader.checkedImageViewImageUrl(checkedImageViewWithCheckMarkLinearLayout, dataTagPictureSquareUrl);

            // pass data to the included layouts
            mboundView11.setData(Data);
            this.mboundView12.setData(Data);

    }
    // A follow change alone hits only this mask, so the loader, still null in that case, is never
    // called without bit 0x10 or 0x8.
    if ((dirtyFlags & 0x19L) != 0) {
        // trigger bindingAdapter in ImageViewWithCheckMarkLinearLayoutKt
        ImageViewWithCheckMarkLinearLayoutKt.checkedImageViewIsChecked(checkedImageViewWithCheckMarkLinearLayout, boolean0);
    }
    if ((dirtyFlags & 0x14L) != 0) {
        this.mboundView11.setSize(ImageSize);
    }
    if ((dirtyFlags & 0x12L) != 0) {
        this.mboundView12.setSize(CheckSize);
    }
    // Included bindings run after this binding has pushed data and sizes to them, so they bind the
    // new values in the same pass.
    executeBindingsOn(mboundView11);
    executeBindingsOn(mboundView12);
  }
  // dirty flag
  /* flag mapping
      bit 0 = (dynamic) data.follow - ?
      bit 1 = Field checkSize
      bit 2 = Field imageSize
      bit 3 = Field data
      flag mapping end*/
}
