package fi.selbenix.booklibraryui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import fi.selbenix.booklibraryui.R;

/**
 * View binding for the booklibraryui_action_bar_title_featured layout. The featured tab's action bar title: the included title view and the search button.
 */
public final class BooklibraryuiActionBarTitleFeaturedBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final fi.selbenix.booklibraryui.databinding.BooklibraryuiActionBarTitleBinding booklibraryuiActionBarTitle;

  @NonNull
  public final android.widget.ImageButton booklibraryuiSearchButton;

  private BooklibraryuiActionBarTitleFeaturedBinding(@NonNull android.widget.LinearLayout rootView,
      @NonNull fi.selbenix.booklibraryui.databinding.BooklibraryuiActionBarTitleBinding booklibraryuiActionBarTitle,
      @NonNull android.widget.ImageButton booklibraryuiSearchButton) {
    this.rootView = rootView;
    this.booklibraryuiActionBarTitle = booklibraryuiActionBarTitle;
    this.booklibraryuiSearchButton = booklibraryuiSearchButton;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BooklibraryuiActionBarTitleFeaturedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BooklibraryuiActionBarTitleFeaturedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.booklibraryui_action_bar_title_featured, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds each view by its id; a missing view throws, naming its id.
   */
  @NonNull
  public static BooklibraryuiActionBarTitleFeaturedBinding bind(@NonNull View rootView) {
    View booklibraryuiActionBarTitleView = rootView.findViewById(R.id.booklibraryui_action_bar_title);
    if (booklibraryuiActionBarTitleView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.booklibraryui_action_bar_title));
    }
    fi.selbenix.booklibraryui.databinding.BooklibraryuiActionBarTitleBinding booklibraryuiActionBarTitle = fi.selbenix.booklibraryui.databinding.BooklibraryuiActionBarTitleBinding.bind(booklibraryuiActionBarTitleView);
    android.widget.ImageButton booklibraryuiSearchButton = rootView.findViewById(R.id.booklibraryui_search_button);
    if (booklibraryuiSearchButton == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.booklibraryui_search_button));
    }
    return new BooklibraryuiActionBarTitleFeaturedBinding((android.widget.LinearLayout) rootView, booklibraryuiActionBarTitle, booklibraryuiSearchButton);
  }
}
