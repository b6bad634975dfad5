/*
 * Holds the views of the book-list screen: a LinearLayout root and three included sub-layouts,
 * each wrapped in its own binding. inflate builds the view tree and hands it to bind, which looks
 * up every child by id and builds the holder only once all three are present; otherwise it throws
 * and names the missing id. All fields are final and set once.
 */
package fi.selbenix.booklibraryui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fi.selbenix.booklibraryui.R;

public final class BooklibraryuiFragmentBookListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BooklibraryuiBookListViewBinding booklibraryBookListView;

  @NonNull
  public final BooklibraryuiCustomActionBarBinding booklibraryCustomActionBar;

  @NonNull
  public final BooklibraryuiSegmentedControlBookTypeBinding fragmentLibraryBookType;

  /**
   * Private, so instances come only from bind, after every child has been found.
   */
  private BooklibraryuiFragmentBookListBinding(@NonNull LinearLayout rootView,
      @NonNull BooklibraryuiBookListViewBinding booklibraryBookListView,
      @NonNull BooklibraryuiCustomActionBarBinding booklibraryCustomActionBar,
      @NonNull BooklibraryuiSegmentedControlBookTypeBinding fragmentLibraryBookType) {
    this.rootView = rootView;
    this.booklibraryBookListView = booklibraryBookListView;
    this.booklibraryCustomActionBar = booklibraryCustomActionBar;
    this.fragmentLibraryBookType = fragmentLibraryBookType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BooklibraryuiFragmentBookListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout parameters of the root from XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BooklibraryuiFragmentBookListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; when attachToParent is true the root is added by hand,
    // so parent must then be non-null.
    View root = inflater.inflate(R.layout.booklibraryui_fragment_book_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BooklibraryuiFragmentBookListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // Each failed lookup breaks out of this labelled block to the shared error path, with id still
    // holding the id that was not found.
    missingId: {
      id = R.id.booklibrary_book_list_view;
      View booklibraryBookListView = ViewBindings.findChildViewById(rootView, id);
      if (booklibraryBookListView == null) {
        break missingId;
      }
      BooklibraryuiBookListViewBinding binding_booklibraryBookListView = BooklibraryuiBookListViewBinding.bind(booklibraryBookListView);

      id = R.id.booklibrary_custom_action_bar;
      View booklibraryCustomActionBar = ViewBindings.findChildViewById(rootView, id);
      if (booklibraryCustomActionBar == null) {
        break missingId;
      }
      BooklibraryuiCustomActionBarBinding binding_booklibraryCustomActionBar = BooklibraryuiCustomActionBarBinding.bind(booklibraryCustomActionBar);

      id = R.id.fragmentLibraryBookType;
      View fragmentLibraryBookType = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLibraryBookType == null) {
        break missingId;
      }
      BooklibraryuiSegmentedControlBookTypeBinding binding_fragmentLibraryBookType = BooklibraryuiSegmentedControlBookTypeBinding.bind(fragmentLibraryBookType);

      // The cast assumes that the root of the layout is a LinearLayout.
      return new BooklibraryuiFragmentBookListBinding((LinearLayout) rootView,
          binding_booklibraryBookListView, binding_booklibraryCustomActionBar,
          binding_fragmentLibraryBookType);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
