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
 * Binding for the booklibraryui_custom_action_bar layout. The action bar: back button, the title container that titles are inflated into, and the right-hand buttons. The constructor takes the views in the order of their field
 * names, as BooklibraryuiCustomActionBarBindingImpl passes them.
 */
public abstract class BooklibraryuiCustomActionBarBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageButton backButton;

  @NonNull
  public final android.widget.Button booklibraryuiActionBarDeleteModeButton;

  @NonNull
  public final android.widget.ImageButton booklibraryuiActionBarRightButton;

  @NonNull
  public final android.widget.LinearLayout booklibraryuiCustomActionBar;

  public BooklibraryuiCustomActionBarBinding(Object _bindingComponent, View _root,
      int _localFieldCount,
      android.widget.ImageButton backButton,
      android.widget.Button booklibraryuiActionBarDeleteModeButton,
      android.widget.ImageButton booklibraryuiActionBarRightButton,
      android.widget.LinearLayout booklibraryuiCustomActionBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.booklibraryuiActionBarDeleteModeButton = booklibraryuiActionBarDeleteModeButton;
    this.booklibraryuiActionBarRightButton = booklibraryuiActionBarRightButton;
    this.booklibraryuiCustomActionBar = booklibraryuiCustomActionBar;
  }

  @NonNull
  public static BooklibraryuiCustomActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BooklibraryuiCustomActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BooklibraryuiCustomActionBarBinding>inflateInternal(inflater, R.layout.booklibraryui_custom_action_bar, root, attachToRoot, component);
  }

  @NonNull
  public static BooklibraryuiCustomActionBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BooklibraryuiCustomActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BooklibraryuiCustomActionBarBinding>inflateInternal(inflater, R.layout.booklibraryui_custom_action_bar, null, false, component);
  }

  public static BooklibraryuiCustomActionBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BooklibraryuiCustomActionBarBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (BooklibraryuiCustomActionBarBinding)bind(component, view, R.layout.booklibraryui_custom_action_bar);
  }
}
