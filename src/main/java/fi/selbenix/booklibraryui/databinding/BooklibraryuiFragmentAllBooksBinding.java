package fi.selbenix.booklibraryui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import fi.selbenix.booklibraryui.R;

/**
 * View binding for the booklibraryui_fragment_all_books layout. The all books screen: the category list.
 */
public final class BooklibraryuiFragmentAllBooksBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView categoryListView;

  private BooklibraryuiFragmentAllBooksBinding(@NonNull android.widget.LinearLayout rootView,
      @NonNull androidx.recyclerview.widget.RecyclerView categoryListView) {
    this.rootView = rootView;
    this.categoryListView = categoryListView;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BooklibraryuiFragmentAllBooksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BooklibraryuiFragmentAllBooksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.booklibraryui_fragment_all_books, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds each view by its id; a missing view throws, naming its id.
   */
  @NonNull
  public static BooklibraryuiFragmentAllBooksBinding bind(@NonNull View rootView) {
    androidx.recyclerview.widget.RecyclerView categoryListView = rootView.findViewById(R.id.categoryListView);
    if (categoryListView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.categoryListView));
    }
    return new BooklibraryuiFragmentAllBooksBinding((android.widget.LinearLayout) rootView, categoryListView);
  }
}
