package fi.selbenix.booklibraryui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import fi.selbenix.booklibraryui.R;

/**
 * View binding for the booklibraryui_segmented_control_book_type layout. The book type filter: all books or the filtered ones.
 */
public final class BooklibraryuiSegmentedControlBookTypeBinding implements ViewBinding {
  @NonNull
  private final android.widget.RadioGroup rootView;

  @NonNull
  public final android.widget.RadioButton segmentedControlButtonAllBooks;

  @NonNull
  public final android.widget.RadioButton segmentedControlButtonAllBooksFiltered;

  private BooklibraryuiSegmentedControlBookTypeBinding(@NonNull android.widget.RadioGroup rootView,
      @NonNull android.widget.RadioButton segmentedControlButtonAllBooks,
      @NonNull android.widget.RadioButton segmentedControlButtonAllBooksFiltered) {
    this.rootView = rootView;
    this.segmentedControlButtonAllBooks = segmentedControlButtonAllBooks;
    this.segmentedControlButtonAllBooksFiltered = segmentedControlButtonAllBooksFiltered;
  }

  @Override
  @NonNull
  public android.widget.RadioGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static BooklibraryuiSegmentedControlBookTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BooklibraryuiSegmentedControlBookTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.booklibraryui_segmented_control_book_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds each view by its id; a missing view throws, naming its id.
   */
  @NonNull
  public static BooklibraryuiSegmentedControlBookTypeBinding bind(@NonNull View rootView) {
    android.widget.RadioButton segmentedControlButtonAllBooks = rootView.findViewById(R.id.segmentedControlButtonAllBooks);
    if (segmentedControlButtonAllBooks == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.segmentedControlButtonAllBooks));
    }
    android.widget.RadioButton segmentedControlButtonAllBooksFiltered = rootView.findViewById(R.id.segmentedControlButtonAllBooksFiltered);
    if (segmentedControlButtonAllBooksFiltered == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.segmentedControlButtonAllBooksFiltered));
    }
    return new BooklibraryuiSegmentedControlBookTypeBinding((android.widget.RadioGroup) rootView, segmentedControlButtonAllBooks, segmentedControlButtonAllBooksFiltered);
  }
}
