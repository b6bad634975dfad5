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
 * Binding for the booklibraryui_library_segmented_control_segments layout. The library's segments hold no views of their own that the code reads. The constructor takes the views in the order of their field
 * names, as BooklibraryuiLibrarySegmentedControlSegmentsBindingImpl passes them.
 */
public abstract class BooklibraryuiLibrarySegmentedControlSegmentsBinding extends ViewDataBinding {
  public BooklibraryuiLibrarySegmentedControlSegmentsBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static BooklibraryuiLibrarySegmentedControlSegmentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BooklibraryuiLibrarySegmentedControlSegmentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BooklibraryuiLibrarySegmentedControlSegmentsBinding>inflateInternal(inflater, R.layout.booklibraryui_library_segmented_control_segments, root, attachToRoot, component);
  }

  @NonNull
  public static BooklibraryuiLibrarySegmentedControlSegmentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BooklibraryuiLibrarySegmentedControlSegmentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BooklibraryuiLibrarySegmentedControlSegmentsBinding>inflateInternal(inflater, R.layout.booklibraryui_library_segmented_control_segments, null, false, component);
  }

  public static BooklibraryuiLibrarySegmentedControlSegmentsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BooklibraryuiLibrarySegmentedControlSegmentsBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (BooklibraryuiLibrarySegmentedControlSegmentsBinding)bind(component, view, R.layout.booklibraryui_library_segmented_control_segments);
  }
}
