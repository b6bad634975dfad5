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
 * Binding for the booklibraryui_loading_error_overlay layout. The loading error overlay: a message and a retry button. The constructor takes the views in the order of their field
 * names, as BooklibraryuiLoadingErrorOverlayBindingImpl passes them.
 */
public abstract class BooklibraryuiLoadingErrorOverlayBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button booklibraryuiLoadingErrorOverlayRetryButton;

  @NonNull
  public final android.widget.TextView booklibraryuiLoadingErrorOverlayText;

  public BooklibraryuiLoadingErrorOverlayBinding(Object _bindingComponent, View _root,
      int _localFieldCount,
      android.widget.Button booklibraryuiLoadingErrorOverlayRetryButton,
      android.widget.TextView booklibraryuiLoadingErrorOverlayText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.booklibraryuiLoadingErrorOverlayRetryButton = booklibraryuiLoadingErrorOverlayRetryButton;
    this.booklibraryuiLoadingErrorOverlayText = booklibraryuiLoadingErrorOverlayText;
  }

  @NonNull
  public static BooklibraryuiLoadingErrorOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BooklibraryuiLoadingErrorOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BooklibraryuiLoadingErrorOverlayBinding>inflateInternal(inflater, R.layout.booklibraryui_loading_error_overlay, root, attachToRoot, component);
  }

  @NonNull
  public static BooklibraryuiLoadingErrorOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BooklibraryuiLoadingErrorOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BooklibraryuiLoadingErrorOverlayBinding>inflateInternal(inflater, R.layout.booklibraryui_loading_error_overlay, null, false, component);
  }

  public static BooklibraryuiLoadingErrorOverlayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BooklibraryuiLoadingErrorOverlayBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (BooklibraryuiLoadingErrorOverlayBinding)bind(component, view, R.layout.booklibraryui_loading_error_overlay);
  }
}
