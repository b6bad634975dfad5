/*
 * Abstract binding for the spinner dialog layout: it exposes the title TextView and provides
 * static inflate and bind entry points, all tied to the booklibraryui_spinner_dialog layout
 * resource. Overloads without a component argument pass the default component to their sibling
 * that takes one. Those siblings then call ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind.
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

import fi.selbenix.booklibraryui.R;

public abstract class BooklibraryuiSpinnerDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView booklibraryuiModalSpinnerTitle;

  /**
   * Keeps the title view found by the subclass. The subclass passes 2 as _localFieldCount, one
   * slot for each of its two observed providers.
   */
  public BooklibraryuiSpinnerDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView booklibraryuiModalSpinnerTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.booklibraryuiModalSpinnerTitle = booklibraryuiModalSpinnerTitle;
  }

  /**
   * Inflates the layout and adds it to root only when attachToRoot is true.
   */
  @NonNull
  public static BooklibraryuiSpinnerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BooklibraryuiSpinnerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes the dialog layout id and the optional parent to inflateInternal, which builds the
    // matching binding.
    return ViewDataBinding.<BooklibraryuiSpinnerDialogBinding>inflateInternal(inflater, R.layout.booklibraryui_spinner_dialog, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, leaving the root detached for the caller to place.
   */
  @NonNull
  public static BooklibraryuiSpinnerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BooklibraryuiSpinnerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BooklibraryuiSpinnerDialogBinding>inflateInternal(inflater, R.layout.booklibraryui_spinner_dialog, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout, using the default component.
   */
  public static BooklibraryuiSpinnerDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BooklibraryuiSpinnerDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind returns ViewDataBinding, and the cast narrows it to this class.
    return (BooklibraryuiSpinnerDialogBinding)bind(component, view, R.layout.booklibraryui_spinner_dialog);
  }
}
