/*
 * Binds the check mark ImageView: its visibility follows data.follow and its width and height
 * follow size. Setters set a dirty bit and request a rebind; executeBindings takes the bits and
 * applies only the adapters whose masks they hit. The follow field is observed in slot 0, so a
 * later change to it re-runs the visibility adapter alone.
 */
package com.fenravo.snap.checkedimageview.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.fenravo.snap.checkedimageview.BR;
import com.fenravo.snap.checkedimageview.CheckedImageViewData;

import fi.hs.android.common.databinding.BindingUtilsKt;

public class CheckedImageViewCheckBindingImpl extends CheckedImageViewCheckBinding {

  public static final ViewDataBinding.IncludedLayouts sIncludes;
  public static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }
  // dirty flag
  public long mDirtyFlags = -1L;

  public CheckedImageViewCheckBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  public CheckedImageViewCheckBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (ImageView) bindings[0]
        );
    this.checkedImageViewCheck.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
      // A null or non-Float value for BR.size throws when unboxed; ids other than data and size
      // return false.
      if (BR.data == variableId) {
          setData((CheckedImageViewData) variable);
      }
      else if (BR.size == variableId) {
          setSize((float) variable);
      }
      else {
          variableSet = false;
      }
    return variableSet;
  }

  public void setData(CheckedImageViewData Data) {
    this.mData = Data;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.data);
    super.requestRebind();
  }
  public void setSize(float Size) {
    this.mSize = Size;
    synchronized(this) {
        mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.size);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeDataFollow((ObservableBoolean) object, fieldId);
    }
    return false;
  }
  private boolean onChangeDataFollow(ObservableBoolean DataFollow, int fieldId) {
      // Only BR._all notifications set bit 0x1 and request a rebind.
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
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    CheckedImageViewData Data = mData;
    boolean boolean0 = false;
    // The same size is applied to height and width below, so the check stays square.
    float Size = mSize;
    ObservableBoolean dataFollow = null;

    // Mask 0xb covers follow, data and full refresh; a size change alone skips the follow lookup,
    // and its false boolean0 is never applied because the visibility call uses the same mask.
    if ((dirtyFlags & 0xbL) != 0) {



                if (Data != null) {
                    // read data.follow
                    dataFollow = Data.getFollow();
                }
        updateRegistration(0, dataFollow);


                if (dataFollow != null) {
                    // read data.follow.get()
                    boolean0 = dataFollow.get();
                }
    }
    // batch finished
    if ((dirtyFlags & 0xcL) != 0) {
        // trigger bindingAdapter in BindingUtilsKt
        BindingUtilsKt.setLayoutHeight(checkedImageViewCheck, Size);
        // trigger bindingAdapter in BindingUtilsKt
        BindingUtilsKt.setLayoutWidth(checkedImageViewCheck, Size);
    }
    // Example: setData with a follow field holding true gives flags 0x2, so the check is made
    // visible and its size is left unchanged.
    if ((dirtyFlags & 0xbL) != 0) {
        // trigger bindingAdapter in BindingUtilsKt
        BindingUtilsKt.viewVisibleIf(checkedImageViewCheck, boolean0);
    }
  }
  // dirty flag
  /* flag mapping
      bit 0 = (dynamic) data.follow - ?
      bit 1 = Field data
      bit 2 = Field size
      flag mapping end*/
}
