/*
 * Abstract binding for the empty sheet layout. It exposes no view fields and offers only static
 * inflate and bind entry points, all tied to the empty_sheet_layout resource. Overloads without a
 * component argument pass the default component to the overload that takes one. That overload then
 * calls ViewDataBinding.inflateInternal or ViewDataBinding.bind.
 */
package fi.selbenix.booklibraryui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import fi.selbenix.booklibraryui.R;

public abstract class EmptySheetLayoutBinding extends ViewDataBinding {
  /**
   * Holds no view fields. _localFieldCount is the number of observed sources, and the subclass
   * passes 1 for ColorProvider.
   */
  public EmptySheetLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Inflates the layout and adds it to root only when attachToRoot is true.
   */
  @NonNull
  public static EmptySheetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EmptySheetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates empty_sheet_layout and returns the binding for it.
    return ViewDataBinding.<EmptySheetLayoutBinding>inflateInternal(inflater, R.layout.empty_sheet_layout, root, attachToRoot, component);
  }

  @NonNull
  public static EmptySheetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With a null parent and false for attaching, the root comes back detached.
   */
  @NonNull
  @Deprecated
  public static EmptySheetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<EmptySheetLayoutBinding>inflateInternal(inflater, R.layout.empty_sheet_layout, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout, using the default component.
   */
  public static EmptySheetLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EmptySheetLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns ViewDataBinding, and the cast narrows it to this class.
    return (EmptySheetLayoutBinding)bind(component, view, R.layout.empty_sheet_layout);
  }
}
