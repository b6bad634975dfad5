/*
 * Declares the binding base for a sheet list item row: two public view fields plus static
 * factories that inflate or bind the audiobooks_sheet_list_item layout. Each factory without a
 * component argument supplies DataBindingUtil's default component and forwards to the deprecated
 * overload that does the work.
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

public abstract class AudiobooksSheetListItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout sheetListItem;

  @NonNull
  public final TextView sheetListItemText;

  /**
   * _localFieldCount is the number of observed sources tracked by the concrete binding, which
   * passes 2. Both views are stored before that subclass constructor continues.
   */
  public AudiobooksSheetListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout sheetListItem, TextView sheetListItemText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sheetListItem = sheetListItem;
    this.sheetListItemText = sheetListItemText;
  }

  @NonNull
  public static AudiobooksSheetListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AudiobooksSheetListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root, attaching it only when attachToRoot is true,
    // and returns the binding as this type.
    return ViewDataBinding.<AudiobooksSheetListItemBinding>inflateInternal(inflater, R.layout.audiobooks_sheet_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static AudiobooksSheetListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AudiobooksSheetListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching, so no parent layout params are applied to the row.
    return ViewDataBinding.<AudiobooksSheetListItemBinding>inflateInternal(inflater, R.layout.audiobooks_sheet_list_item, null, false, component);
  }

  public static AudiobooksSheetListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AudiobooksSheetListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated, keyed by the audiobooks_sheet_list_item layout id,
    // and casts the result to this type.
    return (AudiobooksSheetListItemBinding)bind(component, view, R.layout.audiobooks_sheet_list_item);
  }
}
