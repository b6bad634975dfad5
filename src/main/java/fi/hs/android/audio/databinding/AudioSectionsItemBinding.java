/*
 * Declares the binding type for one audio section row: it holds the row's SectionData and
 * SectionBindingHandler as bindable fields, plus typed references to the pause and play images,
 * the progress bar and the text container. The Impl's setData and setHandler also mark the row
 * dirty and request a rebind, so values should go through them rather than into mData or mHandler
 * directly. The getters just return the fields, which stay null until set.
 */
package fi.hs.android.audio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.audio.R;
import fi.hs.android.audio.sections.SectionBindingHandler;
import fi.hs.android.audio.sections.SectionData;

public abstract class AudioSectionsItemBinding extends ViewDataBinding {

  public AudioSectionsItemBinding(
      Object _bindingComponent,
      View _root,
      int _localFieldCount,
      ImageView pause,
      ImageView play,
      ProgressBar progressBar,
      LinearLayout text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pause = pause;
    this.play = play;
    this.progressBar = progressBar;
    this.text = text;
  }

  @Bindable
  public SectionData mData;

  @Bindable
  public SectionBindingHandler mHandler;

  @NonNull
  public final ImageView pause;

  @NonNull
  public final ImageView play;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout text;

  public abstract void setData(@Nullable SectionData data);

  public abstract void setHandler(@Nullable SectionBindingHandler handler);

  @NonNull
  @Deprecated
  public static AudioSectionsItemBinding inflate(@NonNull LayoutInflater inflater,
                      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The library picks the concrete class for audio_sections_item. That class's constructor marks
    // everything dirty, so the first pass fills every view.
    return ViewDataBinding.<AudioSectionsItemBinding>inflateInternal(inflater, R.layout.audio_sections_item, root, attachToRoot, component);
  }

  @Nullable
  public SectionData getData() {
    return mData;
  }

  @Nullable
  public SectionBindingHandler getHandler() {
    return mHandler;
  }
}
