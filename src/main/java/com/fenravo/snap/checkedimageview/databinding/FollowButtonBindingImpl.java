package com.fenravo.snap.checkedimageview.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.fenravo.snap.button.SnapButton;
import com.fenravo.snap.checkedimageview.BR;
import com.fenravo.snap.checkedimageview.CheckedImageViewData;
import com.fenravo.snap.checkedimageview.R;

/**
 * Binds data.follow to the button's checked state and label, and data's click listener to the
 * button.
 */
public class FollowButtonBindingImpl extends FollowButtonBinding {

  public static final ViewDataBinding.IncludedLayouts sIncludes;
  public static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }
  // dirty flag
  public long mDirtyFlags = -1L;

  public FollowButtonBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  public FollowButtonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (SnapButton) bindings[0]
        );
    this.followButton.setTag(null);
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

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeDataFollow((ObservableBoolean) object, fieldId);
    }
    return false;
  }
  private boolean onChangeDataFollow(ObservableBoolean DataFollow, int fieldId) {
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
    boolean follow = false;
    ObservableBoolean dataFollow = null;
    View.OnClickListener dataOnClickListener = null;

    if ((dirtyFlags & 0x7L) != 0) {
        if (Data != null) {
            // read data.follow
            dataFollow = Data.getFollow();
            // read data.onClickListener
            dataOnClickListener = Data.getOnClickListener();
        }
        updateRegistration(0, dataFollow);
        if (dataFollow != null) {
            // read data.follow.get()
            follow = dataFollow.get();
        }
    }
    // batch finished
    if ((dirtyFlags & 0x6L) != 0) {
        this.followButton.setOnClickListener(dataOnClickListener);
    }
    if ((dirtyFlags & 0x7L) != 0) {
        this.followButton.setChecked(follow);
        this.followButton.setText(follow ? R.string.generic_youAreFollowing_label : R.string.generic_startToFollow_label);
    }
  }
  // dirty flag
  /* flag mapping
      bit 0 = (dynamic) data.follow
      bit 1 = Field data
      bit 2 = invalidate all
      flag mapping end*/
}
