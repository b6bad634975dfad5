/*
 * Abstract binding for the book actions menu item layout, holding its icon ImageView and title
 * TextView as final fields set once in the constructor. Every static factory ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.booklibraryui_book_actions_menu_item. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() on to the deprecated overloads that take one.
 */
package fi.selbenix.booklibraryui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import fi.selbenix.booklibraryui.R;

public abstract class BooklibraryuiBookActionsMenuItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView booklibraryuiBookActionsMenuItemIcon;

  @NonNull
  public final TextView booklibraryuiBookActionsMenuItemTitle;

  /**
   * _localFieldCount sizes the base class's table of observed fields;
   * BooklibraryuiBookActionsMenuItemBindingImpl passes 2, one slot each for the color and font
   * providers.
   */
  public BooklibraryuiBookActionsMenuItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView booklibraryuiBookActionsMenuItemIcon,
      TextView booklibraryuiBookActionsMenuItemTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.booklibraryuiBookActionsMenuItemIcon = booklibraryuiBookActionsMenuItemIcon;
    this.booklibraryuiBookActionsMenuItemTitle = booklibraryuiBookActionsMenuItemTitle;
  }

  @NonNull
  public static BooklibraryuiBookActionsMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BooklibraryuiBookActionsMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated view is added to root; with a null root there is no
    // parent and the view comes back detached.
    return ViewDataBinding.<BooklibraryuiBookActionsMenuItemBinding>inflateInternal(inflater, R.layout.booklibraryui_book_actions_menu_item, root, attachToRoot, component);
  }

  @NonNull
  public static BooklibraryuiBookActionsMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BooklibraryuiBookActionsMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching, so the caller must add the returned root view to a
    // hierarchy itself.
    return ViewDataBinding.<BooklibraryuiBookActionsMenuItemBinding>inflateInternal(inflater, R.layout.booklibraryui_book_actions_menu_item, null, false, component);
  }

  @NonNull
  public static BooklibraryuiBookActionsMenuItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BooklibraryuiBookActionsMenuItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from this layout.
    return (BooklibraryuiBookActionsMenuItemBinding)bind(component, view, R.layout.booklibraryui_book_actions_menu_item);
  }
}
