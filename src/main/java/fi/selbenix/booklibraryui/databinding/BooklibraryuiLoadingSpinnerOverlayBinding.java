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
 * Binding for the booklibraryui_loading_spinner_overlay layout. A loading spinner over the content. The constructor takes the views in the order of their field
 * names, as BooklibraryuiLoadingSpinnerOverlayBindingImpl passes them.
 */
public abstract class BooklibraryuiLoadingSpinnerOverlayBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ProgressBar booklibraryuiLoadingSpinnerOverlayProgress;

  public BooklibraryuiLoadingSpinnerOverlayBinding(Object _bindingComponent, View _root,
      int _localFieldCount,
      android.widget.ProgressBar booklibraryuiLoadingSpinnerOverlayProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.booklibraryuiLoadingSpinnerOverlayProgress = booklibraryuiLoadingSpinnerOverlayProgress;
  }

  @NonNull
  public static BooklibraryuiLoadingSpinnerOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BooklibraryuiLoadingSpinnerOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BooklibraryuiLoadingSpinnerOverlayBinding>inflateInternal(inflater, R.layout.booklibraryui_loading_spinner_overlay, root, attachToRoot, component);
  }

  @NonNull
  public static BooklibraryuiLoadingSpinnerOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BooklibraryuiLoadingSpinnerOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BooklibraryuiLoadingSpinnerOverlayBinding>inflateInternal(inflater, R.layout.booklibraryui_loading_spinner_overlay, null, false, component);
  }

  public static BooklibraryuiLoadingSpinnerOverlayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BooklibraryuiLoadingSpinnerOverlayBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (BooklibraryuiLoadingSpinnerOverlayBinding)bind(component, view, R.layout.booklibraryui_loading_spinner_overlay);
  }
}
