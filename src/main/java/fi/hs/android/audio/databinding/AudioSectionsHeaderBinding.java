/*
 * Declares the binding type for the audio_sections_header layout, which exposes no child views.
 * Its only factory takes an explicit component and hands the layout id to inflateInternal, where
 * the library picks the concrete class.
 */
package fi.hs.android.audio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.audio.R;

public abstract class AudioSectionsHeaderBinding extends ViewDataBinding {

  public AudioSectionsHeaderBinding(
      Object _bindingComponent,
      View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  @Deprecated
  public static AudioSectionsHeaderBinding inflate(@NonNull LayoutInflater inflater,
                      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AudioSectionsHeaderBinding>inflateInternal(inflater, R.layout.audio_sections_header, root, attachToRoot, component);
  }
}
