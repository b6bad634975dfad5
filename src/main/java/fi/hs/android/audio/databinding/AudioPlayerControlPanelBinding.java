/*
 * Declares the control panel layout's seek bar and its container, plus three variables: handlers,
 * the player fragment's data, and the audio service status. Subclasses implement the setters. Each
 * getter returns the last stored value, which is null until its setter has been called.
 */
package fi.hs.android.audio.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.audio.player.AudioPlayerFragment;
import fi.hs.android.common.api.audio.AudioServiceBindingHandler;
import fi.hs.android.common.api.audio.AudioServiceStatus;

public abstract class AudioPlayerControlPanelBinding extends ViewDataBinding {
  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final LinearLayout seekBarContainer;

  /**
   * Holds the last value passed to setHandlers, or null before the first call.
   */
  public AudioServiceBindingHandler mHandlers;

  /**
   * Holds the last value passed to setData, or null before the first call.
   */
  public AudioPlayerFragment.Data mData;

  /**
   * Holds the last value passed to setStatus, or null before the first call.
   */
  public AudioServiceStatus mStatus;

  public AudioPlayerControlPanelBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SeekBar seekBar, LinearLayout seekBarContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.seekBar = seekBar;
    this.seekBarContainer = seekBarContainer;
  }

  public abstract void setHandlers(@Nullable AudioServiceBindingHandler handlers);

  /**
   * Implemented by the concrete binding, which decides whether a new value triggers a rebind.
   */
  public abstract void setData(@Nullable AudioPlayerFragment.Data data);

  public abstract void setStatus(@Nullable AudioServiceStatus status);

  @Nullable
  public AudioServiceBindingHandler getHandlers() {
    return mHandlers;
  }

  @Nullable
  public AudioPlayerFragment.Data getData() {
    return mData;
  }

  @Nullable
  public AudioServiceStatus getStatus() {
    return mStatus;
  }
}
