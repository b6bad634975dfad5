/*
 * Typed holder for the tag_card layout: an included follow button binding, a title TextView, and
 * two bound variables, the card data and the checked image view state. The setters are abstract so
 * that the subclass can set its dirty bits and schedule a rebind. inflate builds the binding from
 * R.layout.tag_card.
 */
package fi.hs.android.tag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenravo.snap.checkedimageview.CheckedImageViewData;
import com.fenravo.snap.checkedimageview.databinding.FollowButtonBinding;

import fi.hs.android.common.api.onboarding.OnboardingCard;
import fi.hs.android.tag.R;

public abstract class TagCardBinding extends ViewDataBinding {
  @NonNull
  public final FollowButtonBinding tagFollowButton;

  @NonNull
  public final TextView tagTitle;

  /**
   * Read by the subclass during binding; assign it through setData so that the views are
   * refreshed.
   */
  public OnboardingCard.Data mData;

  public CheckedImageViewData mCheckedImageViewData;

  public TagCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FollowButtonBinding tagFollowButton, TextView tagTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tagFollowButton = tagFollowButton;
    this.tagTitle = tagTitle;
  }

  public abstract void setData(@Nullable OnboardingCard.Data data);

  public abstract void setCheckedImageViewData(@Nullable CheckedImageViewData checkedImageViewData);

  @Deprecated
  @NonNull
  public static TagCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TagCardBinding>inflateInternal(inflater, R.layout.tag_card, root, attachToRoot, component);
  }
}
