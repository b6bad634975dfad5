package fi.selbenix.booklibraryui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import fi.selbenix.booklibraryui.R;

/**
 * View binding for the booklibraryui_fragment_add_to_playlist layout. The add-to-playlist screen: the list of playlists.
 */
public final class BooklibraryuiFragmentAddToPlaylistBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView booklibraryuiAddToPlaylistRecyclerView;

  private BooklibraryuiFragmentAddToPlaylistBinding(@NonNull android.widget.LinearLayout rootView,
      @NonNull androidx.recyclerview.widget.RecyclerView booklibraryuiAddToPlaylistRecyclerView) {
    this.rootView = rootView;
    this.booklibraryuiAddToPlaylistRecyclerView = booklibraryuiAddToPlaylistRecyclerView;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BooklibraryuiFragmentAddToPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BooklibraryuiFragmentAddToPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.booklibraryui_fragment_add_to_playlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds each view by its id; a missing view throws, naming its id.
   */
  @NonNull
  public static BooklibraryuiFragmentAddToPlaylistBinding bind(@NonNull View rootView) {
    androidx.recyclerview.widget.RecyclerView booklibraryuiAddToPlaylistRecyclerView = rootView.findViewById(R.id.booklibraryui_add_to_playlist_recycler_view);
    if (booklibraryuiAddToPlaylistRecyclerView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.booklibraryui_add_to_playlist_recycler_view));
    }
    return new BooklibraryuiFragmentAddToPlaylistBinding((android.widget.LinearLayout) rootView, booklibraryuiAddToPlaylistRecyclerView);
  }
}
