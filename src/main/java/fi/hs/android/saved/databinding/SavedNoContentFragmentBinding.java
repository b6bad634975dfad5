/*
 * Declares the binding for the empty saved-articles screen, with one observable flag that the
 * layout watches and static factories that inflate R.layout.saved_no_content_fragment into an
 * optional parent.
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

import fi.hs.android.saved.R;

public abstract class SavedNoContentFragmentBinding extends ViewDataBinding {

  /**
   * Held as an ObservableBoolean, so a later set on the same object marks the binding dirty
   * without binding the variable again.
   */
  @Nullable
  public ObservableBoolean mNoSavedArticles;

  public SavedNoContentFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setNoSavedArticles(@Nullable ObservableBoolean noSavedArticles);

  @NonNull
  public static SavedNoContentFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes root and attachToRoot through to inflation with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SavedNoContentFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SavedNoContentFragmentBinding>inflateInternal(inflater, R.layout.saved_no_content_fragment, root, attachToRoot, component);
}
}
