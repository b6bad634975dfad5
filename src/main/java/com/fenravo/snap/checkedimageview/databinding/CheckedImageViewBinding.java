/*
 * Declares the binding surface for the checked image layout: the root
 * ImageViewWithCheckMarkLinearLayout plus the check size, image size and data variables. The
 * setters are abstract, so CheckedImageViewBindingImpl stores the values, marks them dirty and
 * schedules a rebind.
 */
package com.fenravo.snap.checkedimageview.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.fenravo.snap.checkedimageview.CheckedImageViewData;
import com.fenravo.snap.checkedimageview.ImageViewWithCheckMarkLinearLayout;

public abstract class CheckedImageViewBinding extends ViewDataBinding {
  public final ImageViewWithCheckMarkLinearLayout checkedImageView;

  public float mCheckSize;

  public float mImageSize;

  public CheckedImageViewData mData;

  public CheckedImageViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageViewWithCheckMarkLinearLayout checkedImageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkedImageView = checkedImageView;
  }

  public abstract void setCheckSize(float checkSize);

  public abstract void setImageSize(float imageSize);

  public abstract void setData(CheckedImageViewData data);
}
