/*
 * Holds typed references to the two views of the related list layout,
 * R.layout.booklibraryui_detail_related_list: a RecyclerView for the related books and a title
 * TextView. Static inflate and bind overloads produce the binding either by inflating that layout
 * or by wrapping a view already inflated from it. The overloads without a component argument
 * forward with DataBindingUtil.getDefaultComponent(). Both view fields are final and set once by
 * the constructor.
 */
package fi.selbenix.booklibraryui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import fi.selbenix.booklibraryui.R;

public abstract class BooklibraryuiDetailRelatedListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView booklibraryuiDetailRelatedItemBookList;

  @NonNull
  public final TextView booklibraryuiDetailRelatedItemTitle;

  /**
   * _localFieldCount is the number of observed-object slots the base class reserves for listeners.
   */
  public BooklibraryuiDetailRelatedListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView booklibraryuiDetailRelatedItemBookList,
      TextView booklibraryuiDetailRelatedItemTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.booklibraryuiDetailRelatedItemBookList = booklibraryuiDetailRelatedItemBookList;
    this.booklibraryuiDetailRelatedItemTitle = booklibraryuiDetailRelatedItemTitle;
  }

  /**
   * A non-null root supplies layout parameters, and attachToRoot decides whether the inflated view
   * is also added to it now.
   */
  @NonNull
  public static BooklibraryuiDetailRelatedListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static BooklibraryuiDetailRelatedListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Builds the binding for this layout id and returns it as this type.
    return ViewDataBinding.<BooklibraryuiDetailRelatedListBinding>inflateInternal(inflater, R.layout.booklibraryui_detail_related_list, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching the result.
   */
  @NonNull
  public static BooklibraryuiDetailRelatedListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static BooklibraryuiDetailRelatedListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BooklibraryuiDetailRelatedListBinding>inflateInternal(inflater, R.layout.booklibraryui_detail_related_list, null, false, component);
  }

  /**
   * Wraps the root of a view already inflated from this layout instead of inflating a new one.
   */
  public static BooklibraryuiDetailRelatedListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static BooklibraryuiDetailRelatedListBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (BooklibraryuiDetailRelatedListBinding)bind(component, view, R.layout.booklibraryui_detail_related_list);
  }
}
