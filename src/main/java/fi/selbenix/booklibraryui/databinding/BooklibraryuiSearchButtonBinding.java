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
 * Binding for the booklibraryui_search_button layout. The search button. The constructor takes the views in the order of their field
 * names, as BooklibraryuiSearchButtonBindingImpl passes them.
 */
public abstract class BooklibraryuiSearchButtonBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageButton booklibraryuiSearchButtonIcon;

  public BooklibraryuiSearchButtonBinding(Object _bindingComponent, View _root,
      int _localFieldCount,
      android.widget.ImageButton booklibraryuiSearchButtonIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.booklibraryuiSearchButtonIcon = booklibraryuiSearchButtonIcon;
  }

  @NonNull
  public static BooklibraryuiSearchButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BooklibraryuiSearchButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BooklibraryuiSearchButtonBinding>inflateInternal(inflater, R.layout.booklibraryui_search_button, root, attachToRoot, component);
  }

  @NonNull
  public static BooklibraryuiSearchButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BooklibraryuiSearchButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BooklibraryuiSearchButtonBinding>inflateInternal(inflater, R.layout.booklibraryui_search_button, null, false, component);
  }

  public static BooklibraryuiSearchButtonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BooklibraryuiSearchButtonBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (BooklibraryuiSearchButtonBinding)bind(component, view, R.layout.booklibraryui_search_button);
  }
}
