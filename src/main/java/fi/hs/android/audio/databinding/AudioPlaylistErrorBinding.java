/*
 * Abstract binding type for the playlist error layout, with no bound variables and no named child
 * views. Its one inflate entry point passes the layout resource and an optional binding component
 * to the shared data binding inflater, which returns the concrete binding.
 */
package fi.hs.android.audio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.audio.R;

public abstract class AudioPlaylistErrorBinding extends ViewDataBinding {
  public AudioPlaylistErrorBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @Deprecated
  @NonNull
  public static AudioPlaylistErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component may be null and is handed on as given.
    return ViewDataBinding.<AudioPlaylistErrorBinding>inflateInternal(inflater, R.layout.audio_playlist_error, root, attachToRoot, component);
  }
}
