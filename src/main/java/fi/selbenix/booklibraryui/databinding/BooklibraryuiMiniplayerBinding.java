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
 * Binding for the booklibraryui_miniplayer layout. The miniplayer shows the playing book's title, time and progress, with play/pause and close. The constructor takes the views in the order of their field
 * names, as BooklibraryuiMiniplayerBindingImpl passes them.
 */
public abstract class BooklibraryuiMiniplayerBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout booklibraryuiMiniplayer;

  @NonNull
  public final android.widget.ImageView booklibraryuiMiniplayerClose;

  @NonNull
  public final android.widget.ImageView booklibraryuiMiniplayerPlayPause;

  @NonNull
  public final android.widget.ProgressBar booklibraryuiMiniplayerProgressBar;

  @NonNull
  public final android.widget.FrameLayout booklibraryuiMiniplayerProgressBarContainer;

  @NonNull
  public final android.widget.TextView booklibraryuiMiniplayerRemaining;

  @NonNull
  public final android.widget.TextView booklibraryuiMiniplayerTitle;

  public BooklibraryuiMiniplayerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, android.widget.LinearLayout booklibraryuiMiniplayer,
      android.widget.ImageView booklibraryuiMiniplayerClose,
      android.widget.ImageView booklibraryuiMiniplayerPlayPause,
      android.widget.ProgressBar booklibraryuiMiniplayerProgressBar,
      android.widget.FrameLayout booklibraryuiMiniplayerProgressBarContainer,
      android.widget.TextView booklibraryuiMiniplayerRemaining,
      android.widget.TextView booklibraryuiMiniplayerTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.booklibraryuiMiniplayer = booklibraryuiMiniplayer;
    this.booklibraryuiMiniplayerClose = booklibraryuiMiniplayerClose;
    this.booklibraryuiMiniplayerPlayPause = booklibraryuiMiniplayerPlayPause;
    this.booklibraryuiMiniplayerProgressBar = booklibraryuiMiniplayerProgressBar;
    this.booklibraryuiMiniplayerProgressBarContainer = booklibraryuiMiniplayerProgressBarContainer;
    this.booklibraryuiMiniplayerRemaining = booklibraryuiMiniplayerRemaining;
    this.booklibraryuiMiniplayerTitle = booklibraryuiMiniplayerTitle;
  }

  @NonNull
  public static BooklibraryuiMiniplayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BooklibraryuiMiniplayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BooklibraryuiMiniplayerBinding>inflateInternal(inflater, R.layout.booklibraryui_miniplayer, root, attachToRoot, component);
  }

  @NonNull
  public static BooklibraryuiMiniplayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BooklibraryuiMiniplayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BooklibraryuiMiniplayerBinding>inflateInternal(inflater, R.layout.booklibraryui_miniplayer, null, false, component);
  }

  public static BooklibraryuiMiniplayerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BooklibraryuiMiniplayerBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (BooklibraryuiMiniplayerBinding)bind(component, view, R.layout.booklibraryui_miniplayer);
  }
}
