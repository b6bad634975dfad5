/*
 * Abstract base for the account migration screen binding. It holds the click listener that the
 * implementation's setOkAction stores and executeBindings attaches to the button.
 */
package fi.hs.android.onboarding.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class OnboardingAccountMigrationBinding extends ViewDataBinding {
  public View.OnClickListener mOkAction;

  public OnboardingAccountMigrationBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
