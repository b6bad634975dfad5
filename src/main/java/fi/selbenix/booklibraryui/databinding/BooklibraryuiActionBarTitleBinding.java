/*
 * Declares the binding type for the action bar title layout, which exposes no view fields, only
 * inflation and bind entry points. The playlist action bar holds one of these for its included
 * title. It forwards invalidation, pending checks and the lifecycle owner to it.
 */
package fi.selbenix.booklibraryui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import fi.selbenix.booklibraryui.R;

public abstract class BooklibraryuiActionBarTitleBinding extends ViewDataBinding {
  /**
   * There are no view arguments, so only the component, root and local field count reach
   * ViewDataBinding.
   */
  public BooklibraryuiActionBarTitleBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static BooklibraryuiActionBarTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BooklibraryuiActionBarTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BooklibraryuiActionBarTitleBinding>inflateInternal(inflater, R.layout.booklibraryui_action_bar_title, root, attachToRoot, component);
  }

  @NonNull
  public static BooklibraryuiActionBarTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BooklibraryuiActionBarTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must place the root view.
    return ViewDataBinding.<BooklibraryuiActionBarTitleBinding>inflateInternal(inflater, R.layout.booklibraryui_action_bar_title, null, false, component);
  }

  public static BooklibraryuiActionBarTitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BooklibraryuiActionBarTitleBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Returns the binding for this layout id; the cast assumes the view was inflated from
    // booklibraryui_action_bar_title.
    return (BooklibraryuiActionBarTitleBinding)bind(component, view, R.layout.booklibraryui_action_bar_title);
  }
}
