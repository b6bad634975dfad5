/*
 * Holds typed references to the two views of the title and author layout,
 * R.layout.booklibraryui_detail_title_author: an editable title field and an author TextView.
 * Static inflate and bind overloads either inflate that layout or wrap a view already inflated
 * from it, and the overloads without a component argument forward with
 * DataBindingUtil.getDefaultComponent(). Both fields are final and set once by the constructor,
 * and a subclass supplies any binding logic.
 */
package fi.selbenix.booklibraryui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import fi.selbenix.booklibraryui.R;

public abstract class BooklibraryuiDetailTitleAuthorBinding extends ViewDataBinding {
  @NonNull
  public final TextView bookDetailsAuthor;

  @NonNull
  public final EditText bookDetailsTitle;

  /**
   * Stores the two views located by the subclass; _localFieldCount reserves the base class's
   * observed-object slots.
   */
  public BooklibraryuiDetailTitleAuthorBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView bookDetailsAuthor, EditText bookDetailsTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bookDetailsAuthor = bookDetailsAuthor;
    this.bookDetailsTitle = bookDetailsTitle;
  }

  /**
   * A non-null root supplies layout parameters, and attachToRoot decides whether the inflated view
   * is added to it immediately.
   */
  @NonNull
  public static BooklibraryuiDetailTitleAuthorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static BooklibraryuiDetailTitleAuthorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BooklibraryuiDetailTitleAuthorBinding>inflateInternal(inflater, R.layout.booklibraryui_detail_title_author, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching.
   */
  @NonNull
  public static BooklibraryuiDetailTitleAuthorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static BooklibraryuiDetailTitleAuthorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BooklibraryuiDetailTitleAuthorBinding>inflateInternal(inflater, R.layout.booklibraryui_detail_title_author, null, false, component);
  }

  /**
   * Wraps the root of an already inflated instance of this layout instead of creating new views.
   */
  public static BooklibraryuiDetailTitleAuthorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static BooklibraryuiDetailTitleAuthorBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (BooklibraryuiDetailTitleAuthorBinding)bind(component, view, R.layout.booklibraryui_detail_title_author);
  }
}
