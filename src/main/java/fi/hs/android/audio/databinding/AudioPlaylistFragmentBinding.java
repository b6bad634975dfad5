/*
 * Abstract binding for the playlist fragment layout. It exposes the included control-panel binding
 * and the RecyclerView, and holds five bindable values: click handlers, service status, skip
 * amount in seconds, the observable current item and error text. Callers normally use the
 * three-argument inflate, which supplies the default binding component. Setters for four of the
 * values are left to the concrete subclass, which passes them into the panel when bindings run.
 */
package fi.hs.android.audio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import fi.hs.android.audio.R;
import fi.hs.android.common.api.audio.AudioServiceBindingHandler;
import fi.hs.android.common.api.audio.AudioServiceStatus;
import fi.hs.android.common.api.audio.PlaylistItem;

public abstract class AudioPlaylistFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AudioPlaylistControlPanelBinding panel;

  @NonNull
  public final RecyclerView recyclerView;

  @Bindable
  public AudioServiceBindingHandler mHandlers;

  @Bindable
  public AudioServiceStatus mStatus;

  @Bindable
  public int mSkipAmountSeconds;

  /**
   * Kept as an observable so that a set() on its contents, not only swapping the field, leads the
   * subclass to rebind the panel.
   */
  @Bindable
  public ObservableField<PlaylistItem> mCurrentItem;

  @Bindable
  public String mErrorText;

  public AudioPlaylistFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AudioPlaylistControlPanelBinding panel, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.panel = panel;
    this.recyclerView = recyclerView;
  }

  public abstract void setHandlers(@Nullable AudioServiceBindingHandler handlers);

  public abstract void setStatus(@Nullable AudioServiceStatus status);

  public abstract void setSkipAmountSeconds(int skipAmountSeconds);

  public abstract void setCurrentItem(@Nullable ObservableField<PlaylistItem> currentItem);

  @NonNull
  public static AudioPlaylistFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AudioPlaylistFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Hands the fragment layout resource to the shared inflater, which builds and returns the
    // concrete binding.
    return ViewDataBinding.<AudioPlaylistFragmentBinding>inflateInternal(inflater, R.layout.audio_playlist_fragment, root, attachToRoot, component);
  }

  @Nullable
  public AudioServiceBindingHandler getHandlers() {
    return mHandlers;
  }

  @Nullable
  public AudioServiceStatus getStatus() {
    return mStatus;
  }

  public int getSkipAmountSeconds() {
    return mSkipAmountSeconds;
  }

  @Nullable
  public ObservableField<PlaylistItem> getCurrentItem() {
    return mCurrentItem;
  }

  @Nullable
  public String getErrorText() {
    return mErrorText;
  }
}
