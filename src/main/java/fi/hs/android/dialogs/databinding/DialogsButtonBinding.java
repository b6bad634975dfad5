/*
 * Declares the bindable state of a dialog button: its text, its click listener and a defaultLook
 * flag. These are held in public fields that the concrete subclass updates and binds. The
 * one-argument inflate passes the default component from DataBindingUtil to the two-argument form,
 * which inflates dialogs_button with no parent.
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


public abstract class DialogsButtonBinding extends ViewDataBinding {
  @Bindable
  public String mText;
  
  @Bindable
  public View.OnClickListener mClickListener;
  
  /**
   * A primitive, so it reads false until set.
   */
  @Bindable
  public boolean mDefaultLook;
  
  public DialogsButtonBinding(Object _bindingComponent, View _root, int _localFieldCount) {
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
  public static DialogsButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  
  @Deprecated
  @NonNull
  public static DialogsButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null and attach is false, so the caller must attach the returned root.
    return ViewDataBinding.<DialogsButtonBinding>inflateInternal(inflater, R.layout.dialogs_button, null, false, component);
  }
}
