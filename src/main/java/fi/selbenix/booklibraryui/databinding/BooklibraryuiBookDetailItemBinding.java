/*
 * Abstract binding for the book detail item layout, holding a left and a right pair, each made of
 * a container LinearLayout plus a title TextView and a description TextView, as final fields. The
 * static factories resolve through ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.booklibraryui_book_detail_item. The overloads without a component forward
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads that take one.
 */
package fi.selbenix.booklibraryui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import fi.selbenix.booklibraryui.R;

public abstract class BooklibraryuiBookDetailItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bookDetailContainerLeft;

  @NonNull
  public final LinearLayout bookDetailContainerRight;

  @NonNull
  public final TextView bookDetailLeftDescription;

  @NonNull
  public final TextView bookDetailLeftTitle;

  @NonNull
  public final TextView bookDetailRightDescription;

  @NonNull
  public final TextView bookDetailRightTitle;

  /**
   * The six views arrive in the parameter order shown and are stored without checks;
   * _localFieldCount sizes the base class's table of observed fields.
   */
  public BooklibraryuiBookDetailItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout bookDetailContainerLeft,
      LinearLayout bookDetailContainerRight, TextView bookDetailLeftDescription,
      TextView bookDetailLeftTitle, TextView bookDetailRightDescription,
      TextView bookDetailRightTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bookDetailContainerLeft = bookDetailContainerLeft;
    this.bookDetailContainerRight = bookDetailContainerRight;
    this.bookDetailLeftDescription = bookDetailLeftDescription;
    this.bookDetailLeftTitle = bookDetailLeftTitle;
    this.bookDetailRightDescription = bookDetailRightDescription;
    this.bookDetailRightTitle = bookDetailRightTitle;
  }

  @NonNull
  public static BooklibraryuiBookDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BooklibraryuiBookDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the view is added to root; with a null root the view comes back
    // detached.
    return ViewDataBinding.<BooklibraryuiBookDetailItemBinding>inflateInternal(inflater, R.layout.booklibraryui_book_detail_item, root, attachToRoot, component);
  }

  @NonNull
  public static BooklibraryuiBookDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BooklibraryuiBookDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller must place the root view in a hierarchy itself.
    return ViewDataBinding.<BooklibraryuiBookDetailItemBinding>inflateInternal(inflater, R.layout.booklibraryui_book_detail_item, null, false, component);
  }

  @NonNull
  public static BooklibraryuiBookDetailItemBinding bind(@NonNull View view) {
    // Uses the default component, the same one the non-deprecated inflate overloads use.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BooklibraryuiBookDetailItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from the detail item layout.
    return (BooklibraryuiBookDetailItemBinding)bind(component, view, R.layout.booklibraryui_book_detail_item);
  }
}
