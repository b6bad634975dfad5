package fi.selbenix.booklibraryui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fi.selbenix.booklibraryui.R;

/**
 * View binding for the booklibraryui_miniplayer layout. The miniplayer shows the playing book's title, time and progress, with play/pause and close.
 */
public final class BooklibraryuiMiniplayerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout booklibraryuiMiniplayer;

  @NonNull
  public final FrameLayout booklibraryuiMiniplayerProgressBarContainer;

  @NonNull
  public final TextView booklibraryuiMiniplayerTitle;

  @NonNull
  public final TextView booklibraryuiMiniplayerRemaining;

  @NonNull
  public final ImageView booklibraryuiMiniplayerPlayPause;

  @NonNull
  public final ImageView booklibraryuiMiniplayerClose;

  @NonNull
  public final ProgressBar booklibraryuiMiniplayerProgressBar;

  private BooklibraryuiMiniplayerBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout booklibraryuiMiniplayer, @NonNull FrameLayout booklibraryuiMiniplayerProgressBarContainer, @NonNull TextView booklibraryuiMiniplayerTitle, @NonNull TextView booklibraryuiMiniplayerRemaining, @NonNull ImageView booklibraryuiMiniplayerPlayPause, @NonNull ImageView booklibraryuiMiniplayerClose, @NonNull ProgressBar booklibraryuiMiniplayerProgressBar) {
    this.rootView = rootView;
    this.booklibraryuiMiniplayer = booklibraryuiMiniplayer;
    this.booklibraryuiMiniplayerProgressBarContainer = booklibraryuiMiniplayerProgressBarContainer;
    this.booklibraryuiMiniplayerTitle = booklibraryuiMiniplayerTitle;
    this.booklibraryuiMiniplayerRemaining = booklibraryuiMiniplayerRemaining;
    this.booklibraryuiMiniplayerPlayPause = booklibraryuiMiniplayerPlayPause;
    this.booklibraryuiMiniplayerClose = booklibraryuiMiniplayerClose;
    this.booklibraryuiMiniplayerProgressBar = booklibraryuiMiniplayerProgressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BooklibraryuiMiniplayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BooklibraryuiMiniplayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.booklibraryui_miniplayer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BooklibraryuiMiniplayerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.booklibraryui_miniplayer_progress_bar_container;
      FrameLayout booklibraryuiMiniplayerProgressBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (booklibraryuiMiniplayerProgressBarContainer == null) {
        break missingId;
      }

      id = R.id.booklibraryui_miniplayer_title;
      TextView booklibraryuiMiniplayerTitle = ViewBindings.findChildViewById(rootView, id);
      if (booklibraryuiMiniplayerTitle == null) {
        break missingId;
      }

      id = R.id.booklibraryui_miniplayer_remaining;
      TextView booklibraryuiMiniplayerRemaining = ViewBindings.findChildViewById(rootView, id);
      if (booklibraryuiMiniplayerRemaining == null) {
        break missingId;
      }

      id = R.id.booklibraryui_miniplayer_play_pause;
      ImageView booklibraryuiMiniplayerPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (booklibraryuiMiniplayerPlayPause == null) {
        break missingId;
      }

      id = R.id.booklibraryui_miniplayer_close;
      ImageView booklibraryuiMiniplayerClose = ViewBindings.findChildViewById(rootView, id);
      if (booklibraryuiMiniplayerClose == null) {
        break missingId;
      }

      id = R.id.booklibraryui_miniplayer_progress_bar;
      ProgressBar booklibraryuiMiniplayerProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (booklibraryuiMiniplayerProgressBar == null) {
        break missingId;
      }

      return new BooklibraryuiMiniplayerBinding((LinearLayout) rootView, (LinearLayout) rootView, booklibraryuiMiniplayerProgressBarContainer, booklibraryuiMiniplayerTitle, booklibraryuiMiniplayerRemaining, booklibraryuiMiniplayerPlayPause, booklibraryuiMiniplayerClose, booklibraryuiMiniplayerProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
