/*
 * Declares the typed view holder for the dialogs_default layout: seven view references plus two
 * bindable variables, a dialog configuration and a dismiss click listener. Subclasses hand the
 * views in through the constructor and implement the two setters, which store the value and
 * schedule a rebind. The static inflate methods build an instance through the data binding
 * runtime, which picks the concrete class for this layout.
 */
package fi.hs.android.dialogs.databinding;

import fi.hs.android.dialogs.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.common.api.providers.NativeDialogConfiguration;

public abstract class DialogsDefaultBinding extends ViewDataBinding {
  @NonNull
  public final ImageView bottomShadow;

  @NonNull
  public final LinearLayout buttons;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView topShadow;

  /**
   * Content source for the dialog; change it through setData so that a rebind is scheduled.
   */
  @Bindable
  public NativeDialogConfiguration mData;

  /**
   * Click handler for the close icon, applied on the next rebind after setDismissListener.
   */
  @Bindable
  public OnClickListener mDismissListener;

  public DialogsDefaultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView bottomShadow, LinearLayout buttons, ImageView closeIcon, ScrollView scrollView,
      TextView text, TextView title, ImageView topShadow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomShadow = bottomShadow;
    this.buttons = buttons;
    this.closeIcon = closeIcon;
    this.scrollView = scrollView;
    this.text = text;
    this.title = title;
    this.topShadow = topShadow;
  }

  public abstract void setData(@Nullable NativeDialogConfiguration data);

  public abstract void setDismissListener(@Nullable OnClickListener dismissListener);

  @NonNull
  public static DialogsDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogsDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogsDefaultBinding>inflateInternal(inflater, R.layout.dialogs_default, null, false, component);
  }
}
