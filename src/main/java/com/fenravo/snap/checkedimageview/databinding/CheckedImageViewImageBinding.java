/*
 * Declares the binding for the image layout: a CircleImageView reference plus size and data
 * variables with abstract setters. CheckedImageViewBindingImpl pushes its image size and data into
 * it through setSize and setData during its own binding pass.
 */
package com.fenravo.snap.checkedimageview.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.fenravo.snap.checkedimageview.CheckedImageViewData;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class CheckedImageViewImageBinding extends ViewDataBinding {
  public final CircleImageView checkedImageViewImage;

  public float mSize;

  public CheckedImageViewData mData;

  public CheckedImageViewImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView checkedImageViewImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkedImageViewImage = checkedImageViewImage;
  }

  public abstract void setSize(float size);

  public abstract void setData(CheckedImageViewData data);
}
