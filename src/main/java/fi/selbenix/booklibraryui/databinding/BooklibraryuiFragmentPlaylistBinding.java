/*
 * Binds the playlist screen layout. inflate builds the view tree, and bind finds the action bar
 * and the playlist RecyclerView inside it. It then wraps the action bar in its own binding and
 * returns a holder whose getRoot yields the ConstraintLayout root; a missing view ends in a
 * NullPointerException naming its resource.
 */
package fi.selbenix.booklibraryui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fi.selbenix.booklibraryui.R;

public final class BooklibraryuiFragmentPlaylistBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BooklibraryuiCustomActionBarBinding booklibraryCustomActionBar;

  @NonNull
  public final RecyclerView booklibraryuiPlaylistRecyclerView;

  private BooklibraryuiFragmentPlaylistBinding(@NonNull ConstraintLayout rootView,
      @NonNull BooklibraryuiCustomActionBarBinding booklibraryCustomActionBar,
      @NonNull RecyclerView booklibraryuiPlaylistRecyclerView) {
    this.rootView = rootView;
    this.booklibraryCustomActionBar = booklibraryCustomActionBar;
    this.booklibraryuiPlaylistRecyclerView = booklibraryuiPlaylistRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BooklibraryuiFragmentPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BooklibraryuiFragmentPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies layout params during inflation; attaching happens below, so
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.booklibraryui_fragment_playlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Views built here and trees inflated elsewhere go through the same lookups and checks.
    return bind(root);
  }

  @NonNull
  public static BooklibraryuiFragmentPlaylistBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.booklibrary_custom_action_bar;
      View booklibraryCustomActionBar = ViewBindings.findChildViewById(rootView, id);
      if (booklibraryCustomActionBar == null) {
        break missingId;
      }
      // The action bar is an include, so its view gets its own binding before the list lookup.
      BooklibraryuiCustomActionBarBinding binding_booklibraryCustomActionBar = BooklibraryuiCustomActionBarBinding.bind(booklibraryCustomActionBar);

      id = R.id.booklibraryui_playlist_recycler_view;
      // This lookup runs only after the action bar was found, so at most one missing id is
      // reported.
      RecyclerView booklibraryuiPlaylistRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (booklibraryuiPlaylistRecyclerView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new BooklibraryuiFragmentPlaylistBinding((ConstraintLayout) rootView,
          binding_booklibraryCustomActionBar, booklibraryuiPlaylistRecyclerView);
    }
    // Reached only through a break, with id still holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
