/*
 * Holds eight view references for onboarding_login and one bindable Data object from
 * OnboardingLoginFragment, with the setter left to a subclass. On rebind, the subclass reads click
 * listeners and an orders-enabled flag from this Data and applies them to the login, order and
 * skip buttons and the order label. getData returns the last stored object, possibly null.
 */
package fi.hs.android.onboarding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.fenravo.snap.button.SnapButton;

import fi.hs.android.onboarding.R;
import fi.hs.android.onboarding.fragments.OnboardingLoginFragment;

public abstract class OnboardingLoginBinding extends ViewDataBinding {
  @NonNull
  public final ImageView bottomShadow;

  @NonNull
  public final ImageView devicesImage;

  @NonNull
  public final SnapButton login;

  @NonNull
  public final SnapButton order;

  @NonNull
  public final TextView orderLabel;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final SnapButton skip;

  @NonNull
  public final ImageView topShadow;

  /**
   * This one variable feeds every button listener and the visibility of the order controls in the
   * implementing class.
   */
  @Bindable
  public OnboardingLoginFragment.Data mData;

  public OnboardingLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView bottomShadow, ImageView devicesImage, SnapButton login, SnapButton order,
      TextView orderLabel, ScrollView scrollView, SnapButton skip, ImageView topShadow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomShadow = bottomShadow;
    this.devicesImage = devicesImage;
    this.login = login;
    this.order = order;
    this.orderLabel = orderLabel;
    this.scrollView = scrollView;
    this.skip = skip;
    this.topShadow = topShadow;
  }

  /**
   * Implementations store the value in mData so that getData returns it; null is accepted.
   */
  public abstract void setData(@Nullable OnboardingLoginFragment.Data data);

  @Nullable
  public OnboardingLoginFragment.Data getData() {
    return mData;
  }

  /**
   * Inflates onboarding_login through inflateInternal with the given binding component; when
   * attachToRoot is true the view is added to root.
   */
  @Deprecated
  @NonNull
  public static OnboardingLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<OnboardingLoginBinding>inflateInternal(inflater, R.layout.onboarding_login, root, attachToRoot, component);
  }
}
