package com.fenravo.snap.checkedimageview.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenravo.snap.checkedimageview.BR;
import com.fenravo.snap.checkedimageview.CheckedImageViewData;

import de.hdodenhof.circleimageview.CircleImageView;
import fi.hs.android.common.databinding.BindingUtilsKt;

/**
 * Binding for checked_image_view_image: sizes the round image; the picture itself is loaded by the
 * parent binding through the TagPictureLoader.
 */
public class CheckedImageViewImageBindingImpl extends CheckedImageViewImageBinding {

  public static final ViewDataBinding.IncludedLayouts sIncludes;
  public static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }
  // dirty flag
  public long mDirtyFlags = -1L;

  public CheckedImageViewImageBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  public CheckedImageViewImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (CircleImageView) bindings[0]
        );
    this.checkedImageViewImage.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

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

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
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
  }
  public void setSize(float Size) {
    this.mSize = Size;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.size);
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
    float Size = mSize;
    if ((dirtyFlags & 0x6L) != 0) {
        BindingUtilsKt.setLayoutHeight(checkedImageViewImage, Size);
        BindingUtilsKt.setLayoutWidth(checkedImageViewImage, Size);
    }
  }
  // dirty flag
  /* flag mapping
      bit 1 = Field size
      bit 2 = invalidate all
      flag mapping end*/
}
