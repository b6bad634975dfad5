/*
 * Holds six mapped views for onboarding_personalization, including the OK button, the close
 * container and the more-info text view. It declares no bindable variables, so there are no
 * setters or getters to implement. A subclass supplies the views after layout mapping, and the
 * deprecated inflate is the only entry point apart from the constructor.
 */
package fi.hs.android.onboarding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenravo.snap.button.SnapButton;

import fi.hs.android.common.ui.textviews.ExtendedAppearanceTextView;
import fi.hs.android.onboarding.R;

public abstract class OnboardingPersonalizationBinding extends ViewDataBinding {
  @NonNull
  public final ImageView bottomShadow;

  @NonNull
  public final ExtendedAppearanceTextView moreInfo;

  @NonNull
  public final SnapButton ok;

  @NonNull
  public final FrameLayout onboardingCloseButton;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ImageView topShadow;

  /**
   * Stores each view in argument order; _localFieldCount tells the base class how many observable
   * fields the subclass will watch.
   */
  public OnboardingPersonalizationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView bottomShadow, ExtendedAppearanceTextView moreInfo,
      SnapButton ok, FrameLayout onboardingCloseButton, ScrollView scrollView,
      ImageView topShadow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomShadow = bottomShadow;
    this.moreInfo = moreInfo;
    this.ok = ok;
    this.onboardingCloseButton = onboardingCloseButton;
    this.scrollView = scrollView;
    this.topShadow = topShadow;
  }

  /**
   * Inflates onboarding_personalization through inflateInternal, and the generic call returns it
   * as this type; attachToRoot adds it to root when true.
   */
  @Deprecated
  @NonNull
  public static OnboardingPersonalizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<OnboardingPersonalizationBinding>inflateInternal(inflater, R.layout.onboarding_personalization, root, attachToRoot, component);
  }
}
