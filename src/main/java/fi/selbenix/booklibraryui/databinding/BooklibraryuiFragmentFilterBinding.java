/*
 * Binds the filter screen layout. inflate builds the view tree and bind looks up the action bar
 * and the filter RecyclerView in it. It wraps the action bar in its own binding and returns a
 * holder whose getRoot yields the LinearLayout root.
 */
package fi.selbenix.booklibraryui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fi.selbenix.booklibraryui.R;

public final class BooklibraryuiFragmentFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BooklibraryuiCustomActionBarBinding booklibraryCustomActionBar;

  @NonNull
  public final RecyclerView booklibraryuiFilterList;

  private BooklibraryuiFragmentFilterBinding(@NonNull LinearLayout rootView,
      @NonNull BooklibraryuiCustomActionBarBinding booklibraryCustomActionBar,
      @NonNull RecyclerView booklibraryuiFilterList) {
    this.rootView = rootView;
    this.booklibraryCustomActionBar = booklibraryCustomActionBar;
    this.booklibraryuiFilterList = booklibraryuiFilterList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BooklibraryuiFragmentFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BooklibraryuiFragmentFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false still lets a non-null parent supply layout params while attaching is done by
    // hand below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.booklibraryui_fragment_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The same bind path serves views inflated here and trees inflated elsewhere, so both fail the
    // same way on a missing view.
    return bind(root);
  }

  @NonNull
  public static BooklibraryuiFragmentFilterBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.booklibrary_custom_action_bar;
      View booklibraryCustomActionBar = ViewBindings.findChildViewById(rootView, id);
      if (booklibraryCustomActionBar == null) {
        break missingId;
      }
      // The action bar is an included layout, so the found view is wrapped in its own binding
      // before the next lookup runs.
      BooklibraryuiCustomActionBarBinding binding_booklibraryCustomActionBar = BooklibraryuiCustomActionBarBinding.bind(booklibraryCustomActionBar);

      id = R.id.booklibraryuiFilterList;
      RecyclerView booklibraryuiFilterList = ViewBindings.findChildViewById(rootView, id);
      if (booklibraryuiFilterList == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; a root of any other type throws
      // ClassCastException here.
      return new BooklibraryuiFragmentFilterBinding((LinearLayout) rootView,
          binding_booklibraryCustomActionBar, booklibraryuiFilterList);
    }
    // Reached only through a break; resolving id to its resource name makes the exception message
    // point at the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
