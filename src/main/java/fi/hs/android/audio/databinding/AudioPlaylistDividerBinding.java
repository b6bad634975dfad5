package fi.hs.android.audio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.audio.R;
import fi.hs.android.common.api.audio.AudioServiceStatus;
import fi.hs.android.common.api.audio.PlaylistItem;

/**
 * Binding for the line between list rows. The playlist's dividers follow the status, so the line
 * under the playing row gives way to that row's own background.
 */
public abstract class AudioPlaylistDividerBinding extends ViewDataBinding {
  @Bindable
  public AudioServiceStatus mStatus;

  @Bindable
  public PlaylistItem mPlaylistItemAbove;

  public AudioPlaylistDividerBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setStatus(@Nullable AudioServiceStatus status);

  public abstract void setPlaylistItemAbove(@Nullable PlaylistItem playlistItemAbove);

  @Nullable
  public AudioServiceStatus getStatus() {
    return mStatus;
  }

  @Nullable
  public PlaylistItem getPlaylistItemAbove() {
    return mPlaylistItemAbove;
  }

  @Deprecated
  @NonNull
  public static AudioPlaylistDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AudioPlaylistDividerBinding>inflateInternal(inflater, R.layout.audio_playlist_divider, root, attachToRoot, component);
  }
}
