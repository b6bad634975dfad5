/*
 * Declares the binding for the not-logged-in screen: an observable flag that controls whether the
 * login prompt is shown, the login button exposed as a public field, and static factories that
 * inflate R.layout.saved_not_logged_in_fragment.
 */
package fi.hs.android.saved.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.fenravo.snap.button.SnapButton;

import fi.hs.android.saved.R;

public abstract class SavedNotLoggedInFragmentBinding extends ViewDataBinding {

  @Nullable
  public ObservableBoolean mShowLogin;

  /**
   * Found by id during view mapping and passed in through the constructor.
   */
  @NonNull
  public final SnapButton loginButton;

  public SavedNotLoggedInFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SnapButton loginButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loginButton = loginButton;
  }

  public abstract void setShowLogin(@Nullable ObservableBoolean showLogin);

  @NonNull
  public static SavedNotLoggedInFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; the four-argument overload is deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SavedNotLoggedInFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SavedNotLoggedInFragmentBinding>inflateInternal(inflater, R.layout.saved_not_logged_in_fragment, root, attachToRoot, component);
}
}
