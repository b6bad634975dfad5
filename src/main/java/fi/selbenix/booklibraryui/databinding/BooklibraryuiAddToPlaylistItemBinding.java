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
 * Binding for the booklibraryui_add_to_playlist_item layout. One playlist row: cover and title. The constructor takes the views in the order of their field
 * names, as BooklibraryuiAddToPlaylistItemBindingImpl passes them.
 */
public abstract class BooklibraryuiAddToPlaylistItemBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView booklibraryuiAddToPlaylistItemCover;

  @NonNull
  public final android.widget.TextView booklibraryuiAddToPlaylistItemTitle;

  public BooklibraryuiAddToPlaylistItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount,
      android.widget.ImageView booklibraryuiAddToPlaylistItemCover,
      android.widget.TextView booklibraryuiAddToPlaylistItemTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.booklibraryuiAddToPlaylistItemCover = booklibraryuiAddToPlaylistItemCover;
    this.booklibraryuiAddToPlaylistItemTitle = booklibraryuiAddToPlaylistItemTitle;
  }

  @NonNull
  public static BooklibraryuiAddToPlaylistItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BooklibraryuiAddToPlaylistItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BooklibraryuiAddToPlaylistItemBinding>inflateInternal(inflater, R.layout.booklibraryui_add_to_playlist_item, root, attachToRoot, component);
  }

  @NonNull
  public static BooklibraryuiAddToPlaylistItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BooklibraryuiAddToPlaylistItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BooklibraryuiAddToPlaylistItemBinding>inflateInternal(inflater, R.layout.booklibraryui_add_to_playlist_item, null, false, component);
  }

  public static BooklibraryuiAddToPlaylistItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BooklibraryuiAddToPlaylistItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (BooklibraryuiAddToPlaylistItemBinding)bind(component, view, R.layout.booklibraryui_add_to_playlist_item);
  }
}
