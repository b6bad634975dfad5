/*
 * Declares the typed handle for the playlist action bar: the back button, the cancel and edit
 * labels, the root bar layout, and a nested BooklibraryuiActionBarTitleBinding for the included
 * title. Its factories follow the same pattern as AudiobooksTocEntryBinding. Each one passes
 * R.layout.booklibraryui_action_bar_playlist and, unless the caller supplies a component, the
 * default one.
 */
package fi.selbenix.booklibraryui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import fi.selbenix.booklibraryui.R;

public abstract class BooklibraryuiActionBarPlaylistBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final LinearLayout booklibraryActionBarPlaylist;

  /**
   * This field holds a binding object rather than a view, because the title is an included layout
   * with its own binding; the subclass keeps the two in step.
   */
  @NonNull
  public final BooklibraryuiActionBarTitleBinding booklibraryActionBarTitle;

  @NonNull
  public final TextView booklibraryuiActionBarPlaylistCancelButton;

  @NonNull
  public final TextView booklibraryuiActionBarPlaylistEditButton;

  /**
   * The subclass resolves these view arguments from its bindings array before the base constructor
   * stores them.
   */
  public BooklibraryuiActionBarPlaylistBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton backButton, LinearLayout booklibraryActionBarPlaylist,
      BooklibraryuiActionBarTitleBinding booklibraryActionBarTitle,
      TextView booklibraryuiActionBarPlaylistCancelButton,
      TextView booklibraryuiActionBarPlaylistEditButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.booklibraryActionBarPlaylist = booklibraryActionBarPlaylist;
    this.booklibraryActionBarTitle = booklibraryActionBarTitle;
    this.booklibraryuiActionBarPlaylistCancelButton = booklibraryuiActionBarPlaylistCancelButton;
    this.booklibraryuiActionBarPlaylistEditButton = booklibraryuiActionBarPlaylistEditButton;
  }

  @NonNull
  public static BooklibraryuiActionBarPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BooklibraryuiActionBarPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the bar is added to root during inflation; the nested title
    // binding is built as part of building this one.
    return ViewDataBinding.<BooklibraryuiActionBarPlaylistBinding>inflateInternal(inflater, R.layout.booklibraryui_action_bar_playlist, root, attachToRoot, component);
  }

  @NonNull
  public static BooklibraryuiActionBarPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BooklibraryuiActionBarPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BooklibraryuiActionBarPlaylistBinding>inflateInternal(inflater, R.layout.booklibraryui_action_bar_playlist, null, false, component);
  }

  public static BooklibraryuiActionBarPlaylistBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BooklibraryuiActionBarPlaylistBinding bind(@NonNull View view,
      @Nullable Object component) {
    // This works only on a view inflated from booklibraryui_action_bar_playlist; for a binding of
    // another layout the cast fails.
    return (BooklibraryuiActionBarPlaylistBinding)bind(component, view, R.layout.booklibraryui_action_bar_playlist);
  }
}
