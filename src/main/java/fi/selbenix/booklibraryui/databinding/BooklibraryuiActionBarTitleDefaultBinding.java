package fi.selbenix.booklibraryui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import fi.selbenix.booklibraryui.R;

/**
 * Binding for the booklibraryui_action_bar_title_default layout. The plain action bar title: the included title view. The constructor takes the views in the order of their field
 * names, as BooklibraryuiActionBarTitleDefaultBindingImpl passes them.
 */
public abstract class BooklibraryuiActionBarTitleDefaultBinding extends ViewDataBinding {
  @NonNull
  public final fi.selbenix.booklibraryui.databinding.BooklibraryuiActionBarTitleBinding booklibraryuiActionBarTitle;

  public BooklibraryuiActionBarTitleDefaultBinding(Object _bindingComponent, View _root,
      int _localFieldCount,
      fi.selbenix.booklibraryui.databinding.BooklibraryuiActionBarTitleBinding booklibraryuiActionBarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.booklibraryuiActionBarTitle = booklibraryuiActionBarTitle;
  }

  @NonNull
  public static BooklibraryuiActionBarTitleDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BooklibraryuiActionBarTitleDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BooklibraryuiActionBarTitleDefaultBinding>inflateInternal(inflater, R.layout.booklibraryui_action_bar_title_default, root, attachToRoot, component);
  }

  @NonNull
  public static BooklibraryuiActionBarTitleDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BooklibraryuiActionBarTitleDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BooklibraryuiActionBarTitleDefaultBinding>inflateInternal(inflater, R.layout.booklibraryui_action_bar_title_default, null, false, component);
  }

  public static BooklibraryuiActionBarTitleDefaultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BooklibraryuiActionBarTitleDefaultBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (BooklibraryuiActionBarTitleDefaultBinding)bind(component, view, R.layout.booklibraryui_action_bar_title_default);
  }
}
