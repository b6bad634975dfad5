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
 * Binding for the booklibraryui_loading_spinner layout. A loading spinner. The constructor takes the views in the order of their field
 * names, as BooklibraryuiLoadingSpinnerBindingImpl passes them.
 */
public abstract class BooklibraryuiLoadingSpinnerBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ProgressBar booklibraryuiLoadingSpinnerProgress;

  public BooklibraryuiLoadingSpinnerBinding(Object _bindingComponent, View _root,
      int _localFieldCount,
      android.widget.ProgressBar booklibraryuiLoadingSpinnerProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.booklibraryuiLoadingSpinnerProgress = booklibraryuiLoadingSpinnerProgress;
  }

  @NonNull
  public static BooklibraryuiLoadingSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BooklibraryuiLoadingSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BooklibraryuiLoadingSpinnerBinding>inflateInternal(inflater, R.layout.booklibraryui_loading_spinner, root, attachToRoot, component);
  }

  @NonNull
  public static BooklibraryuiLoadingSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BooklibraryuiLoadingSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BooklibraryuiLoadingSpinnerBinding>inflateInternal(inflater, R.layout.booklibraryui_loading_spinner, null, false, component);
  }

  public static BooklibraryuiLoadingSpinnerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BooklibraryuiLoadingSpinnerBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (BooklibraryuiLoadingSpinnerBinding)bind(component, view, R.layout.booklibraryui_loading_spinner);
  }
}
