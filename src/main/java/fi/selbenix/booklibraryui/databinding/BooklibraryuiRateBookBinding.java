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
 * Binding for the booklibraryui_rate_book layout. The rating dialog's view: the rating bar and a spinner while the rating is sent. The constructor takes the views in the order of their field
 * names, as BooklibraryuiRateBookBindingImpl passes them.
 */
public abstract class BooklibraryuiRateBookBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.RatingBar booklibraryuiRateBookRating;

  @NonNull
  public final android.widget.ProgressBar booklibraryuiRateBookSpinner;

  public BooklibraryuiRateBookBinding(Object _bindingComponent, View _root,
      int _localFieldCount,
      android.widget.RatingBar booklibraryuiRateBookRating,
      android.widget.ProgressBar booklibraryuiRateBookSpinner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.booklibraryuiRateBookRating = booklibraryuiRateBookRating;
    this.booklibraryuiRateBookSpinner = booklibraryuiRateBookSpinner;
  }

  @NonNull
  public static BooklibraryuiRateBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BooklibraryuiRateBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BooklibraryuiRateBookBinding>inflateInternal(inflater, R.layout.booklibraryui_rate_book, root, attachToRoot, component);
  }

  @NonNull
  public static BooklibraryuiRateBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BooklibraryuiRateBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BooklibraryuiRateBookBinding>inflateInternal(inflater, R.layout.booklibraryui_rate_book, null, false, component);
  }

  public static BooklibraryuiRateBookBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BooklibraryuiRateBookBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (BooklibraryuiRateBookBinding)bind(component, view, R.layout.booklibraryui_rate_book);
  }
}
