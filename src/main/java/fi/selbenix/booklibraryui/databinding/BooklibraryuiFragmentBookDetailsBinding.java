package fi.selbenix.booklibraryui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import fi.selbenix.booklibraryui.R;

/**
 * Binding for the booklibraryui_fragment_book_details layout. The book details screen: the cover header, description, reviews, songs and related books, with the action bar and loading overlays. The constructor takes the views in the order of their field
 * names, as BooklibraryuiFragmentBookDetailsBindingImpl passes them.
 */
public abstract class BooklibraryuiFragmentBookDetailsBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button bookDetailDescriptionReviewButton;

  @NonNull
  public final android.widget.Button bookDetailReviewReviewButton;

  @NonNull
  public final android.widget.TextView bookDetailsDescription;

  @NonNull
  public final android.widget.LinearLayout bookDetailsDetailContainer;

  @NonNull
  public final android.widget.LinearLayout bookDetailsRelatedContainer;

  @NonNull
  public final BooklibraryuiLoadingSpinnerBinding bookDetailsRelatedSpinner;

  @NonNull
  public final android.widget.TextView bookDetailsReview;

  @NonNull
  public final android.widget.LinearLayout bookDetailsReviewContainer;

  @NonNull
  public final android.widget.LinearLayout bookDetailsSongsContainer;

  @NonNull
  public final BooklibraryuiCustomActionBarBinding booklibraryCustomActionBar;

  @NonNull
  public final BooklibraryuiLoadingSpinnerOverlayBinding booklibraryuiBookDetailLoading;

  @NonNull
  public final BooklibraryuiLoadingErrorOverlayBinding booklibraryuiBookDetailLoadingError;

  @NonNull
  public final BooklibraryuiDetailCoverHeaderBinding booklibraryuiDetailCoverHeaderContainer;

  @NonNull
  public final android.widget.ScrollView booklibraryuiDetailScrollView;

  public BooklibraryuiFragmentBookDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, android.widget.Button bookDetailDescriptionReviewButton,
      android.widget.Button bookDetailReviewReviewButton,
      android.widget.TextView bookDetailsDescription,
      android.widget.LinearLayout bookDetailsDetailContainer,
      android.widget.LinearLayout bookDetailsRelatedContainer,
      BooklibraryuiLoadingSpinnerBinding bookDetailsRelatedSpinner,
      android.widget.TextView bookDetailsReview,
      android.widget.LinearLayout bookDetailsReviewContainer,
      android.widget.LinearLayout bookDetailsSongsContainer,
      BooklibraryuiCustomActionBarBinding booklibraryCustomActionBar,
      BooklibraryuiLoadingSpinnerOverlayBinding booklibraryuiBookDetailLoading,
      BooklibraryuiLoadingErrorOverlayBinding booklibraryuiBookDetailLoadingError,
      BooklibraryuiDetailCoverHeaderBinding booklibraryuiDetailCoverHeaderContainer,
      android.widget.ScrollView booklibraryuiDetailScrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bookDetailDescriptionReviewButton = bookDetailDescriptionReviewButton;
    this.bookDetailReviewReviewButton = bookDetailReviewReviewButton;
    this.bookDetailsDescription = bookDetailsDescription;
    this.bookDetailsDetailContainer = bookDetailsDetailContainer;
    this.bookDetailsRelatedContainer = bookDetailsRelatedContainer;
    this.bookDetailsRelatedSpinner = bookDetailsRelatedSpinner;
    this.bookDetailsReview = bookDetailsReview;
    this.bookDetailsReviewContainer = bookDetailsReviewContainer;
    this.bookDetailsSongsContainer = bookDetailsSongsContainer;
    this.booklibraryCustomActionBar = booklibraryCustomActionBar;
    this.booklibraryuiBookDetailLoading = booklibraryuiBookDetailLoading;
    this.booklibraryuiBookDetailLoadingError = booklibraryuiBookDetailLoadingError;
    this.booklibraryuiDetailCoverHeaderContainer = booklibraryuiDetailCoverHeaderContainer;
    this.booklibraryuiDetailScrollView = booklibraryuiDetailScrollView;
  }

  @NonNull
  public static BooklibraryuiFragmentBookDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BooklibraryuiFragmentBookDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BooklibraryuiFragmentBookDetailsBinding>inflateInternal(inflater, R.layout.booklibraryui_fragment_book_details, root, attachToRoot, component);
  }

  @NonNull
  public static BooklibraryuiFragmentBookDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BooklibraryuiFragmentBookDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BooklibraryuiFragmentBookDetailsBinding>inflateInternal(inflater, R.layout.booklibraryui_fragment_book_details, null, false, component);
  }

  public static BooklibraryuiFragmentBookDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BooklibraryuiFragmentBookDetailsBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (BooklibraryuiFragmentBookDetailsBinding)bind(component, view, R.layout.booklibraryui_fragment_book_details);
  }
}
