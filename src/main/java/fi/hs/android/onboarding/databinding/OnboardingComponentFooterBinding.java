/*
 * Abstract base for the footer with cancel and ok buttons. It holds the two buttons passed to its
 * constructor, plus two labels and two click listeners with getters. The setters are left to the
 * implementation, where they also mark the value dirty and request a rebind.
 */
package fi.hs.android.onboarding.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenravo.snap.button.SnapButton;

public abstract class OnboardingComponentFooterBinding extends ViewDataBinding {
  @NonNull
  public final SnapButton cancel;

  @NonNull
  public final SnapButton ok;

  /**
   * Set by the implementation's setters. The getters return the last value set, or null before any
   * set.
   */
  public View.OnClickListener mCancelAction;

  public String mCancelText;

  public String mOkText;

  public View.OnClickListener mOkAction;

  public OnboardingComponentFooterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SnapButton cancel, SnapButton ok) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.ok = ok;
  }

  public abstract void setCancelAction(View.OnClickListener cancelAction);

  @Nullable
  public View.OnClickListener getCancelAction() {
    return mCancelAction;
  }

  public abstract void setCancelText(String cancelText);

  @Nullable
  public String getCancelText() {
    return mCancelText;
  }

  public abstract void setOkText(String okText);

  @Nullable
  public String getOkText() {
    return mOkText;
  }

  public abstract void setOkAction(View.OnClickListener okAction);

  @Nullable
  public View.OnClickListener getOkAction() {
    return mOkAction;
  }
}
