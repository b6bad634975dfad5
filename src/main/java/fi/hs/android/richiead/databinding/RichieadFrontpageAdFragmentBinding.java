/*
 * Exposes the three views of the frontpage ad fragment layout as typed final fields and inflates
 * that layout into a binding. Both inflate overloads go through ViewDataBinding.inflateInternal
 * with the fixed layout id, and the three-argument form supplies the default binding component.
 * The concrete subclass builds the view array and passes the three views to this constructor.
 */
package fi.hs.android.richiead.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.richiead.R;

public abstract class RichieadFrontpageAdFragmentBinding extends ViewDataBinding {
  @androidx.annotation.NonNull
  public final LinearLayout adContainer;

  @androidx.annotation.NonNull
  public final TextView coverDate;

  @androidx.annotation.NonNull
  public final ImageView coverLogo;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the shown subclass
   * passes 0.
   */
  public RichieadFrontpageAdFragmentBinding(Object _bindingComponent, View _root,
                                               int _localFieldCount, LinearLayout adContainer, TextView coverDate,
                                               ImageView coverLogo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adContainer = adContainer;
    this.coverDate = coverDate;
    this.coverLogo = coverLogo;
  }

  @androidx.annotation.NonNull
  public static RichieadFrontpageAdFragmentBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root,
      boolean attachToRoot) {
    // A null root with attachToRoot false inflates a detached view, while attachToRoot true adds
    // the inflated view to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  @Deprecated
  public static RichieadFrontpageAdFragmentBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root,
      boolean attachToRoot, @androidx.annotation.Nullable Object component) {
    // The result is cast to this type, so inflating succeeds only while the layout's root carries
    // the tag that the module mapper recognises.
    return ViewDataBinding.<RichieadFrontpageAdFragmentBinding>inflateInternal(
        inflater, R.layout.richiead_frontpage_ad_fragment, root, attachToRoot, component);
  }
}
