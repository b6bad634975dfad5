/*
 * Holds the typed view references and two bindable click listeners, accept and complete, for the
 * onboarding_location layout. The setters are abstract, so a subclass records each change and
 * schedules a rebind. The subclass constructor passes in the four views after layout mapping. The
 * getters return whichever listener was stored last, which may be null.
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

import com.fenravo.snap.button.SnapButton;

import fi.hs.android.onboarding.R;

public abstract class OnboardingLocationBinding extends ViewDataBinding {
  @NonNull
  public final ImageView bottomShadow;

  @NonNull
  public final SnapButton moreInfo;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ImageView topShadow;

  /**
   * The implementing class passes this listener to the included footer's OK action, and null is
   * passed on unchanged.
   */
  @Bindable
  public View.OnClickListener mAccept;

  /**
   * The implementing class passes this listener to the footer's cancel action.
   */
  @Bindable
  public View.OnClickListener mComplete;

  public OnboardingLocationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView bottomShadow, SnapButton moreInfo, ScrollView scrollView, ImageView topShadow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomShadow = bottomShadow;
    this.moreInfo = moreInfo;
    this.scrollView = scrollView;
    this.topShadow = topShadow;
  }

  /**
   * Implementations must store the value in mAccept so that getAccept returns it.
   */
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
   * Inflates onboarding_location through inflateInternal with an explicit binding component; when
   * attachToRoot is true the new view is added to root.
   */
  @Deprecated
  @NonNull
  public static OnboardingLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<OnboardingLocationBinding>inflateInternal(inflater, R.layout.onboarding_location, root, attachToRoot, component);
  }
}
