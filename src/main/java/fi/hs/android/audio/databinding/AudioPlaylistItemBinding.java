/*
 * Abstract binding for one playlist row. It exposes the title TextView and holds three bindable
 * values: service status, click handlers and the playlist item. The concrete subclass implements
 * the setters and compares the status index with the item's position to style the row. The
 * four-argument inflate here passes the row layout and an optional component to the shared
 * inflater.
 */
package fi.hs.android.audio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.audio.R;
import fi.hs.android.common.api.audio.AudioServiceBindingHandler;
import fi.hs.android.common.api.audio.AudioServiceStatus;
import fi.hs.android.common.api.audio.PlaylistItem;

public abstract class AudioPlaylistItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView title;

  @Bindable
  public AudioServiceStatus mStatus;

  @Bindable
  public AudioServiceBindingHandler mHandlers;

  /**
   * Its position is compared with the status's current index to decide whether this row is the
   * selected one.
   */
  @Bindable
  public PlaylistItem mPlaylistItem;

  public AudioPlaylistItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
  }

  public abstract void setStatus(@Nullable AudioServiceStatus status);

  public abstract void setHandlers(@Nullable AudioServiceBindingHandler handlers);

  public abstract void setPlaylistItem(@Nullable PlaylistItem playlistItem);

  @Deprecated
  @NonNull
  public static AudioPlaylistItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns the concrete binding built by the shared inflater for the row layout.
    return ViewDataBinding.<AudioPlaylistItemBinding>inflateInternal(inflater, R.layout.audio_playlist_item, root, attachToRoot, component);
  }

  @Nullable
  public AudioServiceStatus getStatus() {
    return mStatus;
  }

  @Nullable
  public AudioServiceBindingHandler getHandlers() {
    return mHandlers;
  }

  @Nullable
  public PlaylistItem getPlaylistItem() {
    return mPlaylistItem;
  }
}
