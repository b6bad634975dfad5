package fi.selbenix.booklibraryui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import fi.selbenix.booklibraryui.R;

/**
 * View binding for the booklibraryui_library_segmented_control layout. The library's segmented control.
 */
public final class BooklibraryuiLibrarySegmentedControlBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  private BooklibraryuiLibrarySegmentedControlBinding(@NonNull android.widget.LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BooklibraryuiLibrarySegmentedControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BooklibraryuiLibrarySegmentedControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.booklibraryui_library_segmented_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds each view by its id; a missing view throws, naming its id.
   */
  @NonNull
  public static BooklibraryuiLibrarySegmentedControlBinding bind(@NonNull View rootView) {
    return new BooklibraryuiLibrarySegmentedControlBinding((android.widget.LinearLayout) rootView);
  }
}
