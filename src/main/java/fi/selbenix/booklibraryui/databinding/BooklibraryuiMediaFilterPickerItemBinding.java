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
 * Binding for the booklibraryui_media_filter_picker_item layout. One row of the media filter picker: divider, icon, name and count. The constructor takes the views in the order of their field
 * names, as BooklibraryuiMediaFilterPickerItemBindingImpl passes them.
 */
public abstract class BooklibraryuiMediaFilterPickerItemBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView booklibraryuiFilterItem;

  @NonNull
  public final android.widget.TextView booklibraryuiFilterItemCount;

  @NonNull
  public final android.widget.ImageView booklibraryuiFilterItemIcon;

  @NonNull
  public final android.view.View booklibraryuiFilterItemTopDivider;

  public BooklibraryuiMediaFilterPickerItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount,
      android.widget.TextView booklibraryuiFilterItem,
      android.widget.TextView booklibraryuiFilterItemCount,
      android.widget.ImageView booklibraryuiFilterItemIcon,
      android.view.View booklibraryuiFilterItemTopDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.booklibraryuiFilterItem = booklibraryuiFilterItem;
    this.booklibraryuiFilterItemCount = booklibraryuiFilterItemCount;
    this.booklibraryuiFilterItemIcon = booklibraryuiFilterItemIcon;
    this.booklibraryuiFilterItemTopDivider = booklibraryuiFilterItemTopDivider;
  }

  @NonNull
  public static BooklibraryuiMediaFilterPickerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BooklibraryuiMediaFilterPickerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BooklibraryuiMediaFilterPickerItemBinding>inflateInternal(inflater, R.layout.booklibraryui_media_filter_picker_item, root, attachToRoot, component);
  }

  @NonNull
  public static BooklibraryuiMediaFilterPickerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BooklibraryuiMediaFilterPickerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BooklibraryuiMediaFilterPickerItemBinding>inflateInternal(inflater, R.layout.booklibraryui_media_filter_picker_item, null, false, component);
  }

  public static BooklibraryuiMediaFilterPickerItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BooklibraryuiMediaFilterPickerItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (BooklibraryuiMediaFilterPickerItemBinding)bind(component, view, R.layout.booklibraryui_media_filter_picker_item);
  }
}
