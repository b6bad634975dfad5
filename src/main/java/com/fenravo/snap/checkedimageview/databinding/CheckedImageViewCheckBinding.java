/*
 * Declares the binding for the check mark layout: an ImageView field plus size and data variables,
 * whose abstract setters CheckedImageViewCheckBindingImpl implements. CheckedImageViewBindingImpl
 * drives it by calling setSize and setData from its own executeBindings.
 */
package com.fenravo.snap.checkedimageview.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.fenravo.snap.checkedimageview.CheckedImageViewData;

public abstract class CheckedImageViewCheckBinding extends ViewDataBinding {
  public final ImageView checkedImageViewCheck;

  public float mSize;

  public CheckedImageViewData mData;

  public CheckedImageViewCheckBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView checkedImageViewCheck) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkedImageViewCheck = checkedImageViewCheck;
  }

  public abstract void setSize(float size);

  public abstract void setData(CheckedImageViewData data);
}
