package com.fenravo.snap.checkedimageview.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.fenravo.snap.button.SnapButton;
import com.fenravo.snap.checkedimageview.CheckedImageViewData;

/**
 * Binding for follow_button: one SnapButton that shows and toggles data.follow.
 */
public abstract class FollowButtonBinding extends ViewDataBinding {
  public final SnapButton followButton;

  public CheckedImageViewData mData;

  public FollowButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SnapButton followButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.followButton = followButton;
  }

  public abstract void setData(CheckedImageViewData data);
}
