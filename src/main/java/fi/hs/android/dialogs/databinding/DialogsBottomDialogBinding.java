/*
 * Declares the bindable state of the bottom dialog layout: a dismiss listener and a dialog
 * configuration. Both are kept in public fields that the concrete subclass writes through its
 * setters and reads when it binds views. The constructor takes the button container that has
 * already been found. inflate builds the binding for dialogs_bottom_dialog with no parent.
 */
package fi.hs.android.dialogs.databinding;

import fi.hs.android.dialogs.R;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.common.api.providers.NativeDialogConfiguration;
import fi.hs.android.dialogs.DialogButtonLayout;

public abstract class DialogsBottomDialogBinding extends ViewDataBinding {
  @NonNull
  public final DialogButtonLayout buttons;
  
  @Bindable
  public View.OnClickListener mDismissListener;
  
  @Bindable
  public NativeDialogConfiguration mData;
  
  public DialogsBottomDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, DialogButtonLayout buttons) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttons = buttons;
  }
  
  public abstract void setDismissListener(@Nullable View.OnClickListener dismissListener);
  
  public abstract void setData(@Nullable NativeDialogConfiguration data);
  
  @Nullable
  public View.OnClickListener getDismissListener() {
    return mDismissListener;
  }
  
  @Nullable
  public NativeDialogConfiguration getData() {
    return mData;
  }
  
  @Deprecated
  @NonNull
  public static DialogsBottomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null and attach is false, so the returned root is not attached and the caller
    // has to add it to a container.
    return ViewDataBinding.<DialogsBottomDialogBinding>inflateInternal(inflater, R.layout.dialogs_bottom_dialog, null, false, component);
  }
}
