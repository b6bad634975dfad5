/*
 * Declares the typed binding for the podcast fragment layout. It exposes the scrolling content
 * view and holds four string variables, for error message, picture URL, text and title, as
 * bindable fields with getters. The setters declared here are left to a subclass, and the inflate
 * methods build the binding from the audio_player_podcast_fragment layout.
 */
package fi.hs.android.audio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.audio.R;

public abstract class AudioPlayerPodcastFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ScrollView content;

  @Bindable
  public String mErrorMessage;

  @Bindable
  public String mPictureUrl;

  @Bindable
  public String mText;

  @Bindable
  public String mTitle;

  /**
   * Keeps the content scroll view found during inflation and passes the local field count to the
   * superclass.
   */
  public AudioPlayerPodcastFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ScrollView content) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
  }

  public abstract void setPictureUrl(@Nullable String PictureUrl);

  public abstract void setText(@Nullable String Text);

  public abstract void setTitle(@Nullable String Title);

  @NonNull
  public static AudioPlayerPodcastFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AudioPlayerPodcastFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates audio_player_podcast_fragment and returns the binding object attached to it.
    return ViewDataBinding.<AudioPlayerPodcastFragmentBinding>inflateInternal(inflater, R.layout.audio_player_podcast_fragment, root, attachToRoot, component);
  }

  @Nullable
  public String getErrorMessage() {
    return mErrorMessage;
  }

  @Nullable
  public String getPictureUrl() {
    return mPictureUrl;
  }

  @Nullable
  public String getText() {
    return mText;
  }

  @Nullable
  public String getTitle() {
    return mTitle;
  }
}
