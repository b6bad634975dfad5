/*
 * Declares the typed binding for the audio player fragment layout. It exposes the included control
 * panel binding and the view pager as fields, and holds the data, handlers and status variables as
 * bindable fields with getters. The setters are left to a subclass, and the static inflate methods
 * build the binding from the audio_player_fragment layout.
 */
package fi.hs.android.audio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.audio.R;

public abstract class AudioPlayerFragmentBinding extends ViewDataBinding {
  @NonNull
  public final fi.hs.android.audio.databinding.AudioPlayerControlPanelBinding controlPanel;

  @NonNull
  public final androidx.viewpager.widget.ViewPager viewPager;

  @Bindable
  public fi.hs.android.audio.player.AudioPlayerFragment.Data mData;

  @Bindable
  public fi.hs.android.common.api.audio.AudioServiceBindingHandler mHandlers;

  @Bindable
  public fi.hs.android.common.api.audio.AudioServiceStatus mStatus;

  /**
   * The local field count supplied by the subclass sizes the superclass's table of watched
   * observables.
   */
  public AudioPlayerFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      fi.hs.android.audio.databinding.AudioPlayerControlPanelBinding controlPanel,
      androidx.viewpager.widget.ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.controlPanel = controlPanel;
    this.viewPager = viewPager;
  }

  public abstract void setData(@Nullable fi.hs.android.audio.player.AudioPlayerFragment.Data Data);

  public abstract void setHandlers(
      @Nullable fi.hs.android.common.api.audio.AudioServiceBindingHandler Handlers);

  public abstract void setStatus(@Nullable fi.hs.android.common.api.audio.AudioServiceStatus Status);

  @NonNull
  public static AudioPlayerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the application-wide default binding component, which is null when none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AudioPlayerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and returns its binding; with attachToRoot false, the root only supplies
    // layout parameters.
    return ViewDataBinding.<AudioPlayerFragmentBinding>inflateInternal(inflater, R.layout.audio_player_fragment, root, attachToRoot, component);
  }

  @Nullable
  public fi.hs.android.audio.player.AudioPlayerFragment.Data getData() {
    return mData;
  }

  @Nullable
  public fi.hs.android.common.api.audio.AudioServiceBindingHandler getHandlers() {
    return mHandlers;
  }

  @Nullable
  public fi.hs.android.common.api.audio.AudioServiceStatus getStatus() {
    return mStatus;
  }
}
