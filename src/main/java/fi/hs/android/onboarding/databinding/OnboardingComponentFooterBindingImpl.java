/*
 * Binds the footer layout: a frame root holding cancel and ok buttons. Each setter stores its
 * value, sets its own dirty bit (cancelAction 0x1, cancelText 0x2, okText 0x4, okAction 0x8) and
 * requests a rebind. executeBindings applies only the values whose bit, or the full-refresh bit
 * 0x10, is set. Labels are applied through TextViewBindingAdapter.setText and listeners through
 * setOnClickListener.
 */
package fi.hs.android.onboarding.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import fi.hs.android.onboarding.BR;

public class OnboardingComponentFooterBindingImpl extends OnboardingComponentFooterBinding {
  /**
   * There are no included layouts and no views looked up by id alone.
   */
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  public static final SparseIntArray sViewsWithIds = null;
  // views
  @NonNull
  public final android.widget.FrameLayout mboundView0;

  public OnboardingComponentFooterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots: 0 is the frame root, 1 is cancel and 2 is ok, as cast in the next constructor.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  public OnboardingComponentFooterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (com.fenravo.snap.button.SnapButton) bindings[1]
      , (com.fenravo.snap.button.SnapButton) bindings[2]
      );
    this.cancel.setTag(null);
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.ok.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x10 is the full-refresh bit. Every mask in executeBindings includes it, so a full
        // refresh rebinds all four values.
        mDirtyFlags = 0x10L;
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

  /**
   * Checks the four BR ids in turn; any other id returns false. A value of the wrong type for a
   * matched id throws ClassCastException.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.cancelAction == variableId) {
      setCancelAction((android.view.View.OnClickListener) variable);
    }
    else if (BR.cancelText == variableId) {
      setCancelText((java.lang.String) variable);
    }
    else if (BR.okText == variableId) {
      setOkText((java.lang.String) variable);
    }
    else if (BR.okAction == variableId) {
      setOkAction((android.view.View.OnClickListener) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Setting the same value again still sets the bit and requests a rebind, because there is no
   * equality check.
   */
  public void setCancelAction(@Nullable android.view.View.OnClickListener CancelAction) {
    this.mCancelAction = CancelAction;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.cancelAction);
    super.requestRebind();
  }

  /**
   * Sets bit 0x2, which selects the cancel button's label in executeBindings.
   */
  public void setCancelText(@Nullable java.lang.String CancelText) {
    this.mCancelText = CancelText;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.cancelText);
    super.requestRebind();
  }

  /**
   * Sets bit 0x4, which selects the ok button's label.
   */
  public void setOkText(@Nullable java.lang.String OkText) {
    this.mOkText = OkText;
    synchronized(this) {
        mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.okText);
    super.requestRebind();
  }

  /**
   * Sets bit 0x8, which selects the ok button's listener.
   */
  public void setOkAction(@Nullable android.view.View.OnClickListener OkAction) {
    this.mOkAction = OkAction;
    synchronized(this) {
        mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.okAction);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // Takes and clears the flags under the lock, so setters called during the pass set new bits
    // for the next pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // localize variables for thread safety
    android.view.View.OnClickListener cancelAction = mCancelAction;
    java.lang.String cancelText = mCancelText;
    java.lang.String okText = mOkText;
    android.view.View.OnClickListener okAction = mOkAction;

    // Mask 0x11 is the cancelAction bit 0x1 plus the full refresh 0x10. Example: flags 0x6, from
    // both text setters, skip both listener blocks and run only the two setText calls.
    if ((dirtyFlags & 0x11L) != 0) {
        this.cancel.setOnClickListener(cancelAction);
    }
    if ((dirtyFlags & 0x12L) != 0) {
        TextViewBindingAdapter.setText(this.cancel, cancelText);
    }
    // 0x18 is the okAction bit 0x8 plus the full refresh.
    if ((dirtyFlags & 0x18L) != 0) {
        this.ok.setOnClickListener(okAction);
    }
    // 0x14 is the okText bit 0x4 plus the full refresh.
    if ((dirtyFlags & 0x14L) != 0) {
        TextViewBindingAdapter.setText(this.ok, okText);
    }
  }
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): cancelAction
      flag 1 (0x2L): cancelText
      flag 2 (0x4L): okText
      flag 3 (0x8L): okAction
      flag 4 (0x10L): null
    flag mapping end*/
}
