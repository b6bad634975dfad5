/*
 * Exposes three mapped views for onboarding_notifications and two bindable click listeners, accept
 * and complete. A subclass implements the setters, which store the value and schedule a rebind.
 * The getters return the last stored listener, which may be null.
 */
package fi.hs.android.onboarding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.onboarding.R;

public abstract class OnboardingNotificationsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView bottomShadow;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ImageView topShadow;

  /**
   * The implementing class forwards this listener to the included footer's OK action.
   */
  @Bindable
  public View.OnClickListener mAccept;

  /**
   * The implementing class forwards this listener to the footer's cancel action.
   */
  @Bindable
  public View.OnClickListener mComplete;

  public OnboardingNotificationsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView bottomShadow, ScrollView scrollView, ImageView topShadow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomShadow = bottomShadow;
    this.scrollView = scrollView;
    this.topShadow = topShadow;
  }

  public abstract void setAccept(@Nullable View.OnClickListener accept);

  @Nullable
  public View.OnClickListener getAccept() {
    return mAccept;
  }

  public abstract void setComplete(@Nullable View.OnClickListener complete);

  @Nullable
  public View.OnClickListener getComplete() {
    return mComplete;
  }

  /**
   * Inflates onboarding_notifications through inflateInternal with the given binding component;
   * when attachToRoot is true the view is added to root.
   */
  @Deprecated
  @NonNull
  public static OnboardingNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<OnboardingNotificationsBinding>inflateInternal(inflater, R.layout.onboarding_notifications, root, attachToRoot, component);
  }
}
