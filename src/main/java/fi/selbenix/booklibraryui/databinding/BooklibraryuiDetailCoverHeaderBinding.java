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
 * Binding for the booklibraryui_detail_cover_header layout. The book details header: cover, title and author, the read/listen/edition buttons and the secondary download, reading list and rating buttons. The constructor takes the views in the order of their field
 * names, as BooklibraryuiDetailCoverHeaderBindingImpl passes them.
 */
public abstract class BooklibraryuiDetailCoverHeaderBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView bookDetailsBlurredCover;

  @NonNull
  public final android.widget.ImageView bookDetailsCover;

  @NonNull
  public final android.widget.LinearLayout bookDetailsCoverArtContainer;

  @NonNull
  public final android.widget.FrameLayout bookDetailsCoverGradient;

  @NonNull
  public final android.widget.LinearLayout bookDetailsEditionButton;

  @NonNull
  public final android.widget.TextView bookDetailsEditionButtonText;

  @NonNull
  public final android.widget.LinearLayout bookDetailsListenButton;

  @NonNull
  public final android.widget.LinearLayout bookDetailsReadButton;

  @NonNull
  public final android.widget.TextView bookDetailsUpcomingTitle;

  @NonNull
  public final BooklibraryuiBookCoverOverlayBinding booklibraryuiCoverOverlay;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout booklibraryuiDetailDownloadReviewContainer;

  @NonNull
  public final android.widget.TextView booklibraryuiDetailHeaderDescription;

  @NonNull
  public final android.widget.TextView booklibraryuiDetailReviewCount;

  @NonNull
  public final android.widget.LinearLayout booklibraryuiDetailReviewCountContainer;

  @NonNull
  public final android.widget.LinearLayout booklibraryuiDetailReviewCountStars;

  @NonNull
  public final android.widget.LinearLayout booklibraryuiDetailSecondaryContainer;

  @NonNull
  public final android.widget.LinearLayout booklibraryuiDetailSecondaryDownloadButton;

  @NonNull
  public final android.widget.LinearLayout booklibraryuiDetailSecondaryDownloadButtonBackground;

  @NonNull
  public final android.widget.TextView booklibraryuiDetailSecondaryDownloadButtonLabel;

  @NonNull
  public final android.widget.ProgressBar booklibraryuiDetailSecondaryProgress;

  @NonNull
  public final android.widget.LinearLayout booklibraryuiDetailSecondaryRateButton;

  @NonNull
  public final android.widget.LinearLayout booklibraryuiDetailSecondaryRateButtonBackground;

  @NonNull
  public final android.widget.TextView booklibraryuiDetailSecondaryRateButtonContentLabel;

  @NonNull
  public final android.widget.ImageView booklibraryuiDetailSecondaryRateButtonIcon;

  @NonNull
  public final android.widget.TextView booklibraryuiDetailSecondaryRateButtonLabel;

  @NonNull
  public final android.widget.LinearLayout booklibraryuiDetailSecondaryReadingListButton;

  @NonNull
  public final android.widget.LinearLayout booklibraryuiDetailSecondaryReadingListButtonBackground;

  @NonNull
  public final android.widget.ImageView booklibraryuiDetailSecondaryReadingListButtonImage;

  @NonNull
  public final android.widget.TextView booklibraryuiDetailSecondaryReadingListButtonLabel;

  @NonNull
  public final android.widget.LinearLayout booklibraryuiDetailTitleAuthorBottomContainer;

  @NonNull
  public final android.widget.LinearLayout booklibraryuiDetailTitleAuthorTopContainer;

  @NonNull
  public final BooklibraryuiProgressOverlayBinding booklibraryuiProgressOverlay;

  @NonNull
  public final android.widget.FrameLayout booklibraryuiSecondaryGradient;

  public BooklibraryuiDetailCoverHeaderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, android.widget.ImageView bookDetailsBlurredCover,
      android.widget.ImageView bookDetailsCover,
      android.widget.LinearLayout bookDetailsCoverArtContainer,
      android.widget.FrameLayout bookDetailsCoverGradient,
      android.widget.LinearLayout bookDetailsEditionButton,
      android.widget.TextView bookDetailsEditionButtonText,
      android.widget.LinearLayout bookDetailsListenButton,
      android.widget.LinearLayout bookDetailsReadButton,
      android.widget.TextView bookDetailsUpcomingTitle,
      BooklibraryuiBookCoverOverlayBinding booklibraryuiCoverOverlay,
      androidx.constraintlayout.widget.ConstraintLayout booklibraryuiDetailDownloadReviewContainer,
      android.widget.TextView booklibraryuiDetailHeaderDescription,
      android.widget.TextView booklibraryuiDetailReviewCount,
      android.widget.LinearLayout booklibraryuiDetailReviewCountContainer,
      android.widget.LinearLayout booklibraryuiDetailReviewCountStars,
      android.widget.LinearLayout booklibraryuiDetailSecondaryContainer,
      android.widget.LinearLayout booklibraryuiDetailSecondaryDownloadButton,
      android.widget.LinearLayout booklibraryuiDetailSecondaryDownloadButtonBackground,
      android.widget.TextView booklibraryuiDetailSecondaryDownloadButtonLabel,
      android.widget.ProgressBar booklibraryuiDetailSecondaryProgress,
      android.widget.LinearLayout booklibraryuiDetailSecondaryRateButton,
      android.widget.LinearLayout booklibraryuiDetailSecondaryRateButtonBackground,
      android.widget.TextView booklibraryuiDetailSecondaryRateButtonContentLabel,
      android.widget.ImageView booklibraryuiDetailSecondaryRateButtonIcon,
      android.widget.TextView booklibraryuiDetailSecondaryRateButtonLabel,
      android.widget.LinearLayout booklibraryuiDetailSecondaryReadingListButton,
      android.widget.LinearLayout booklibraryuiDetailSecondaryReadingListButtonBackground,
      android.widget.ImageView booklibraryuiDetailSecondaryReadingListButtonImage,
      android.widget.TextView booklibraryuiDetailSecondaryReadingListButtonLabel,
      android.widget.LinearLayout booklibraryuiDetailTitleAuthorBottomContainer,
      android.widget.LinearLayout booklibraryuiDetailTitleAuthorTopContainer,
      BooklibraryuiProgressOverlayBinding booklibraryuiProgressOverlay,
      android.widget.FrameLayout booklibraryuiSecondaryGradient) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bookDetailsBlurredCover = bookDetailsBlurredCover;
    this.bookDetailsCover = bookDetailsCover;
    this.bookDetailsCoverArtContainer = bookDetailsCoverArtContainer;
    this.bookDetailsCoverGradient = bookDetailsCoverGradient;
    this.bookDetailsEditionButton = bookDetailsEditionButton;
    this.bookDetailsEditionButtonText = bookDetailsEditionButtonText;
    this.bookDetailsListenButton = bookDetailsListenButton;
    this.bookDetailsReadButton = bookDetailsReadButton;
    this.bookDetailsUpcomingTitle = bookDetailsUpcomingTitle;
    this.booklibraryuiCoverOverlay = booklibraryuiCoverOverlay;
    this.booklibraryuiDetailDownloadReviewContainer = booklibraryuiDetailDownloadReviewContainer;
    this.booklibraryuiDetailHeaderDescription = booklibraryuiDetailHeaderDescription;
    this.booklibraryuiDetailReviewCount = booklibraryuiDetailReviewCount;
    this.booklibraryuiDetailReviewCountContainer = booklibraryuiDetailReviewCountContainer;
    this.booklibraryuiDetailReviewCountStars = booklibraryuiDetailReviewCountStars;
    this.booklibraryuiDetailSecondaryContainer = booklibraryuiDetailSecondaryContainer;
    this.booklibraryuiDetailSecondaryDownloadButton = booklibraryuiDetailSecondaryDownloadButton;
    this.booklibraryuiDetailSecondaryDownloadButtonBackground = booklibraryuiDetailSecondaryDownloadButtonBackground;
    this.booklibraryuiDetailSecondaryDownloadButtonLabel = booklibraryuiDetailSecondaryDownloadButtonLabel;
    this.booklibraryuiDetailSecondaryProgress = booklibraryuiDetailSecondaryProgress;
    this.booklibraryuiDetailSecondaryRateButton = booklibraryuiDetailSecondaryRateButton;
    this.booklibraryuiDetailSecondaryRateButtonBackground = booklibraryuiDetailSecondaryRateButtonBackground;
    this.booklibraryuiDetailSecondaryRateButtonContentLabel = booklibraryuiDetailSecondaryRateButtonContentLabel;
    this.booklibraryuiDetailSecondaryRateButtonIcon = booklibraryuiDetailSecondaryRateButtonIcon;
    this.booklibraryuiDetailSecondaryRateButtonLabel = booklibraryuiDetailSecondaryRateButtonLabel;
    this.booklibraryuiDetailSecondaryReadingListButton = booklibraryuiDetailSecondaryReadingListButton;
    this.booklibraryuiDetailSecondaryReadingListButtonBackground = booklibraryuiDetailSecondaryReadingListButtonBackground;
    this.booklibraryuiDetailSecondaryReadingListButtonImage = booklibraryuiDetailSecondaryReadingListButtonImage;
    this.booklibraryuiDetailSecondaryReadingListButtonLabel = booklibraryuiDetailSecondaryReadingListButtonLabel;
    this.booklibraryuiDetailTitleAuthorBottomContainer = booklibraryuiDetailTitleAuthorBottomContainer;
    this.booklibraryuiDetailTitleAuthorTopContainer = booklibraryuiDetailTitleAuthorTopContainer;
    this.booklibraryuiProgressOverlay = booklibraryuiProgressOverlay;
    this.booklibraryuiSecondaryGradient = booklibraryuiSecondaryGradient;
  }

  @NonNull
  public static BooklibraryuiDetailCoverHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BooklibraryuiDetailCoverHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BooklibraryuiDetailCoverHeaderBinding>inflateInternal(inflater, R.layout.booklibraryui_detail_cover_header, root, attachToRoot, component);
  }

  @NonNull
  public static BooklibraryuiDetailCoverHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BooklibraryuiDetailCoverHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BooklibraryuiDetailCoverHeaderBinding>inflateInternal(inflater, R.layout.booklibraryui_detail_cover_header, null, false, component);
  }

  public static BooklibraryuiDetailCoverHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BooklibraryuiDetailCoverHeaderBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (BooklibraryuiDetailCoverHeaderBinding)bind(component, view, R.layout.booklibraryui_detail_cover_header);
  }
}
