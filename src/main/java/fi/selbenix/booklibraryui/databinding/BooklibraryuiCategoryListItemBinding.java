/*
 * Holds typed references to the views of the booklibraryui_category_list_item layout and offers
 * static factories that inflate that layout or attach to a view already inflated from it. Each
 * inflate or bind overload without a component gets DataBindingUtil.getDefaultComponent() and
 * passes it to the overload that takes one, which gives the layout id to ViewDataBinding.
 * BooklibraryuiCategoryListItemBindingImpl supplies the views and the colour and font updates.
 */
package fi.selbenix.booklibraryui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import fi.selbenix.booklibraryui.R;

public abstract class BooklibraryuiCategoryListItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout booklibraryuiCategoryListItemDivider;

  @NonNull
  public final ImageView booklibraryuiCategoryListItemIcon;

  @NonNull
  public final LinearLayout booklibraryuiCategoryListItemTopDivider;

  @NonNull
  public final TextView categoryListItem;

  @NonNull
  public final ImageView categoryListItemArrow;

  /**
   * _localFieldCount is the number of observable objects the subclass listens to; the Impl passes
   * 2. The five views are stored as given, so they are whatever the subclass found in the inflated
   * hierarchy.
   */
  public BooklibraryuiCategoryListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout booklibraryuiCategoryListItemDivider,
      ImageView booklibraryuiCategoryListItemIcon, LinearLayout booklibraryuiCategoryListItemTopDivider,
      TextView categoryListItem, ImageView categoryListItemArrow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.booklibraryuiCategoryListItemDivider = booklibraryuiCategoryListItemDivider;
    this.booklibraryuiCategoryListItemIcon = booklibraryuiCategoryListItemIcon;
    this.booklibraryuiCategoryListItemTopDivider = booklibraryuiCategoryListItemTopDivider;
    this.categoryListItem = categoryListItem;
    this.categoryListItemArrow = categoryListItemArrow;
  }

  /**
   * With attachToRoot true the inflated row is added to root. With false, root only supplies
   * layout parameters, which suits list adapters that add the row themselves.
   */
  @NonNull
  public static BooklibraryuiCategoryListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BooklibraryuiCategoryListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BooklibraryuiCategoryListItemBinding>inflateInternal(inflater, R.layout.booklibraryui_category_list_item, root, attachToRoot, component);
  }

  /**
   * Passes a null root and false, so the row comes back with no parent and no layout parameters
   * from one.
   */
  @NonNull
  public static BooklibraryuiCategoryListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BooklibraryuiCategoryListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BooklibraryuiCategoryListItemBinding>inflateInternal(inflater, R.layout.booklibraryui_category_list_item, null, false, component);
  }

  /**
   * Use this for a view that already exists. The cast in the overload below holds only if the view
   * was inflated from the category list item layout.
   */
  public static BooklibraryuiCategoryListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BooklibraryuiCategoryListItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (BooklibraryuiCategoryListItemBinding)bind(component, view, R.layout.booklibraryui_category_list_item);
  }
}
