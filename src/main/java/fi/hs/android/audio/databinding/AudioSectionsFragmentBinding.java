/*
 * Declares the binding type for the audio_sections_fragment layout, with a typed reference to its
 * RecyclerView. The three-argument inflate passes the library's default component to the
 * four-argument overload. That overload calls inflateInternal with the layout id, and the data
 * binding library picks the concrete class for that layout.
 */
package fi.hs.android.audio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import fi.hs.android.audio.R;

public abstract class AudioSectionsFragmentBinding extends ViewDataBinding {

  public AudioSectionsFragmentBinding(
      Object _bindingComponent,
      View _root,
      int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public static AudioSectionsFragmentBinding inflate(@NonNull LayoutInflater inflater,
                      @Nullable ViewGroup root, boolean attachToRoot) {
    // getDefaultComponent returns null unless a default was registered, and the four-argument
    // overload accepts null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AudioSectionsFragmentBinding inflate(@NonNull LayoutInflater inflater,
                      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AudioSectionsFragmentBinding>inflateInternal(inflater, R.layout.audio_sections_fragment, root, attachToRoot, component);
  }
}
