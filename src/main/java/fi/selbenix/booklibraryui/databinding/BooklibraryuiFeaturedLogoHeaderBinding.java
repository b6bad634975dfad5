package fi.selbenix.booklibraryui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import fi.selbenix.booklibraryui.R;

/**
 * View binding for the booklibraryui_featured_logo_header layout. The featured tab's logo header.
 */
public final class BooklibraryuiFeaturedLogoHeaderBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.ImageView booklibraryuiFeaturedLogo;

  private BooklibraryuiFeaturedLogoHeaderBinding(@NonNull android.widget.LinearLayout rootView,
      @NonNull android.widget.ImageView booklibraryuiFeaturedLogo) {
    this.rootView = rootView;
    this.booklibraryuiFeaturedLogo = booklibraryuiFeaturedLogo;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BooklibraryuiFeaturedLogoHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BooklibraryuiFeaturedLogoHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.booklibraryui_featured_logo_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds each view by its id; a missing view throws, naming its id.
   */
  @NonNull
  public static BooklibraryuiFeaturedLogoHeaderBinding bind(@NonNull View rootView) {
    android.widget.ImageView booklibraryuiFeaturedLogo = rootView.findViewById(R.id.booklibraryui_featured_logo);
    if (booklibraryuiFeaturedLogo == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.booklibraryui_featured_logo));
    }
    return new BooklibraryuiFeaturedLogoHeaderBinding((android.widget.LinearLayout) rootView, booklibraryuiFeaturedLogo);
  }
}
