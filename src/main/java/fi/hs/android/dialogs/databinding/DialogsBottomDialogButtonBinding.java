/*
 * Declares the bindable state of one bottom dialog button: its text, its click listener and a
 * defaultLook flag. These are held in public fields that the concrete subclass sets and binds. The
 * one-argument inflate passes the default component from DataBindingUtil to the two-argument form,
 * which inflates dialogs_bottom_dialog_button with no parent.
 */
package fi.hs.android.dialogs.databinding;

import fi.hs.android.dialogs.R;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;


public abstract class DialogsBottomDialogButtonBinding extends ViewDataBinding {
  @Bindable
  public String mText;
  
  @Bindable
  public View.OnClickListener mClickListener;
  
  /**
   * A primitive, so it reads false until it is set.
   */
  @Bindable
  public boolean mDefaultLook;
  
  public DialogsBottomDialogButtonBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
  
  public abstract void setText(@Nullable String text);
  
  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
  
  public abstract void setDefaultLook(boolean defaultLook);
  
  @Nullable
  public String getText() {
    return mText;
  }
  
  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }
  
  public boolean getDefaultLook() {
    return mDefaultLook;
  }
  
  @NonNull
  public static DialogsBottomDialogButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  
  @Deprecated
  @NonNull
  public static DialogsBottomDialogButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attach set to false, the root comes back detached.
    return ViewDataBinding.<DialogsBottomDialogButtonBinding>inflateInternal(inflater, R.layout.dialogs_bottom_dialog_button, null, false, component);
  }
}
