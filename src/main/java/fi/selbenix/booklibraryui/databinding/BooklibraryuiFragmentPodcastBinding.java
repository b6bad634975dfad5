package fi.selbenix.booklibraryui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import fi.selbenix.booklibraryui.R;

/**
 * View binding for the booklibraryui_fragment_podcast layout. The podcast screen: episode list, loading spinner and loading error overlays.
 */
public final class BooklibraryuiFragmentPodcastBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView booklibraryuiPodcastRecyclerView;

  @NonNull
  public final fi.selbenix.booklibraryui.databinding.BooklibraryuiLoadingSpinnerOverlayBinding booklibraryuiLibraryLoading;

  @NonNull
  public final fi.selbenix.booklibraryui.databinding.BooklibraryuiLoadingErrorOverlayBinding booklibraryuiLibraryLoadingError;

  private BooklibraryuiFragmentPodcastBinding(@NonNull android.widget.FrameLayout rootView,
      @NonNull androidx.recyclerview.widget.RecyclerView booklibraryuiPodcastRecyclerView,
      @NonNull fi.selbenix.booklibraryui.databinding.BooklibraryuiLoadingSpinnerOverlayBinding booklibraryuiLibraryLoading,
      @NonNull fi.selbenix.booklibraryui.databinding.BooklibraryuiLoadingErrorOverlayBinding booklibraryuiLibraryLoadingError) {
    this.rootView = rootView;
    this.booklibraryuiPodcastRecyclerView = booklibraryuiPodcastRecyclerView;
    this.booklibraryuiLibraryLoading = booklibraryuiLibraryLoading;
    this.booklibraryuiLibraryLoadingError = booklibraryuiLibraryLoadingError;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BooklibraryuiFragmentPodcastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BooklibraryuiFragmentPodcastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.booklibraryui_fragment_podcast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds each view by its id; a missing view throws, naming its id.
   */
  @NonNull
  public static BooklibraryuiFragmentPodcastBinding bind(@NonNull View rootView) {
    androidx.recyclerview.widget.RecyclerView booklibraryuiPodcastRecyclerView = rootView.findViewById(R.id.booklibraryui_podcast_recycler_view);
    if (booklibraryuiPodcastRecyclerView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.booklibraryui_podcast_recycler_view));
    }
    View booklibraryuiLibraryLoadingView = rootView.findViewById(R.id.booklibraryui_library_loading);
    if (booklibraryuiLibraryLoadingView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.booklibraryui_library_loading));
    }
    fi.selbenix.booklibraryui.databinding.BooklibraryuiLoadingSpinnerOverlayBinding booklibraryuiLibraryLoading = fi.selbenix.booklibraryui.databinding.BooklibraryuiLoadingSpinnerOverlayBinding.bind(booklibraryuiLibraryLoadingView);
    View booklibraryuiLibraryLoadingErrorView = rootView.findViewById(R.id.booklibraryui_library_loading_error);
    if (booklibraryuiLibraryLoadingErrorView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.booklibraryui_library_loading_error));
    }
    fi.selbenix.booklibraryui.databinding.BooklibraryuiLoadingErrorOverlayBinding booklibraryuiLibraryLoadingError = fi.selbenix.booklibraryui.databinding.BooklibraryuiLoadingErrorOverlayBinding.bind(booklibraryuiLibraryLoadingErrorView);
    return new BooklibraryuiFragmentPodcastBinding((android.widget.FrameLayout) rootView, booklibraryuiPodcastRecyclerView, booklibraryuiLibraryLoading, booklibraryuiLibraryLoadingError);
  }
}
