/*
 * Declares the view fields and the data variable shared by the onboarding card binding and its
 * concrete subclass. The constructor stores the accept button, close button and content frame
 * passed to it. setData is left to the subclass, which records the change and schedules a rebind,
 * while getData returns the last stored object. The static inflate inflates the cards_onboarding
 * layout and returns the binding created for it.
 */
package fi.hs.android.cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.fenravo.snap.button.SnapButton;

import fi.hs.android.cards.R;
import fi.hs.android.common.api.onboarding.OnboardingCard;

public abstract class CardsOnboardingBinding extends ViewDataBinding {
  @NonNull
  public final SnapButton onboardingCardAcceptButton;

  @NonNull
  public final FrameLayout onboardingCardCloseButton;

  @NonNull
  public final FrameLayout onboardingCardContent;

  /**
   * Written only by the subclass setData, and null until that first call.
   */
  @Bindable
  public OnboardingCard.Data mData;

  public CardsOnboardingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SnapButton onboardingCardAcceptButton, FrameLayout onboardingCardCloseButton,
      FrameLayout onboardingCardContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.onboardingCardAcceptButton = onboardingCardAcceptButton;
    this.onboardingCardCloseButton = onboardingCardCloseButton;
    this.onboardingCardContent = onboardingCardContent;
  }

  public abstract void setData(@Nullable OnboardingCard.Data data);

  @Nullable
  public OnboardingCard.Data getData() {
    return mData;
  }

  @NonNull
  @Deprecated
  public static CardsOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CardsOnboardingBinding>inflateInternal(inflater, R.layout.cards_onboarding, root, attachToRoot, component);
  }
}
