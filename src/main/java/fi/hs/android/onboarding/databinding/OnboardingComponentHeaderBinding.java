/*
 * Abstract base for the header with a title and a text. It holds both strings and their getters,
 * and leaves the setters, which trigger rebinding, to the implementation. The account migration
 * binding fills it through setTitle and setText.
 */
package fi.hs.android.onboarding.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class OnboardingComponentHeaderBinding extends ViewDataBinding {
  public String mTitle;

  public String mText;

  public OnboardingComponentHeaderBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setTitle(String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  public abstract void setText(String text);

  @Nullable
  public String getText() {
    return mText;
  }
}
