/*
 * Abstract binding for the playlist sections header layout, which exposes its title TextView and
 * binds no variables. The four-argument inflate passes the layout resource and an optional
 * component to the shared data binding inflater, which returns the concrete binding.
 */
package fi.hs.android.audio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.audio.R;

public abstract class AudioPlaylistSectionsHeaderBinding extends ViewDataBinding {
  /**
   * Found through its id while the view tree is mapped, not through a binding tag.
   */
  @NonNull
  public final TextView titleText;

  public AudioPlaylistSectionsHeaderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
  }

  @Deprecated
  @NonNull
  public static AudioPlaylistSectionsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AudioPlaylistSectionsHeaderBinding>inflateInternal(inflater, R.layout.audio_playlist_sections_header, root, attachToRoot, component);
  }
}
