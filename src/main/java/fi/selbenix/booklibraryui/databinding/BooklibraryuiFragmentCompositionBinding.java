/*
 * Holds the views of the composition screen: a LinearLayout root with a custom action bar, a
 * loading overlay and a loading-error overlay, each wrapped in its own binding, plus a
 * RecyclerView kept as a plain view. inflate builds the tree and passes it to bind, which finds
 * the four children by id in a fixed order and throws for the first one that is missing. Nothing
 * is observed or rebound; the fields are fixed at construction.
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

public final class BooklibraryuiFragmentCompositionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BooklibraryuiCustomActionBarBinding booklibraryCustomActionBar;

  @NonNull
  public final BooklibraryuiLoadingSpinnerOverlayBinding booklibraryuiCompositionLoading;

  @NonNull
  public final BooklibraryuiLoadingErrorOverlayBinding booklibraryuiCompositionLoadingError;

  @NonNull
  public final RecyclerView booklibraryuiCompositionView;

  /**
   * Only bind calls this, after every child lookup has succeeded.
   */
  private BooklibraryuiFragmentCompositionBinding(@NonNull LinearLayout rootView,
      @NonNull BooklibraryuiCustomActionBarBinding booklibraryCustomActionBar,
      @NonNull BooklibraryuiLoadingSpinnerOverlayBinding booklibraryuiCompositionLoading,
      @NonNull BooklibraryuiLoadingErrorOverlayBinding booklibraryuiCompositionLoadingError,
      @NonNull RecyclerView booklibraryuiCompositionView) {
    this.rootView = rootView;
    this.booklibraryCustomActionBar = booklibraryCustomActionBar;
    this.booklibraryuiCompositionLoading = booklibraryuiCompositionLoading;
    this.booklibraryuiCompositionLoadingError = booklibraryuiCompositionLoadingError;
    this.booklibraryuiCompositionView = booklibraryuiCompositionView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BooklibraryuiFragmentCompositionBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as the three-argument form, with no parent and no attaching, so the XML layout
    // parameters of the root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BooklibraryuiFragmentCompositionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view; when attachToParent is true the
    // root is added by hand, so parent must be non-null then.
    View root = inflater.inflate(R.layout.booklibraryui_fragment_composition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BooklibraryuiFragmentCompositionBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // A failed lookup breaks out of this labelled block, and id still holds the value that was not
    // found for the error below.
    missingId: {
      id = R.id.booklibrary_custom_action_bar;
      View booklibraryCustomActionBar = ViewBindings.findChildViewById(rootView, id);
      if (booklibraryCustomActionBar == null) {
        break missingId;
      }
      BooklibraryuiCustomActionBarBinding binding_booklibraryCustomActionBar = BooklibraryuiCustomActionBarBinding.bind(booklibraryCustomActionBar);

      id = R.id.booklibraryuiCompositionLoading;
      View booklibraryuiCompositionLoading = ViewBindings.findChildViewById(rootView, id);
      if (booklibraryuiCompositionLoading == null) {
        break missingId;
      }
      BooklibraryuiLoadingSpinnerOverlayBinding binding_booklibraryuiCompositionLoading = BooklibraryuiLoadingSpinnerOverlayBinding.bind(booklibraryuiCompositionLoading);

      id = R.id.booklibraryuiCompositionLoadingError;
      View booklibraryuiCompositionLoadingError = ViewBindings.findChildViewById(rootView, id);
      if (booklibraryuiCompositionLoadingError == null) {
        break missingId;
      }
      BooklibraryuiLoadingErrorOverlayBinding binding_booklibraryuiCompositionLoadingError = BooklibraryuiLoadingErrorOverlayBinding.bind(booklibraryuiCompositionLoadingError);

      // findChildViewById is generic, so the RecyclerView needs no cast. Unlike the other three
      // children, it is stored directly rather than wrapped in a binding.
      id = R.id.booklibraryuiCompositionView;
      RecyclerView booklibraryuiCompositionView = ViewBindings.findChildViewById(rootView, id);
      if (booklibraryuiCompositionView == null) {
        break missingId;
      }

      return new BooklibraryuiFragmentCompositionBinding((LinearLayout) rootView,
          binding_booklibraryCustomActionBar, binding_booklibraryuiCompositionLoading,
          binding_booklibraryuiCompositionLoadingError, booklibraryuiCompositionView);
    }
    // The numeric id is resolved to its resource name so the exception says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
