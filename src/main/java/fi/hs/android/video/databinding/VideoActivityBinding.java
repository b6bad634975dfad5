/*
 * Declares the typed binding for the video activity layout. It has one final field per view with
 * an id, plus the root frame layout, so callers reach these views without lookups. The fields are
 * set once in the constructor, from views that a subclass finds while mapping the layout. The
 * static inflate methods inflate the layout through the data-binding runtime, which returns the
 * concrete subclass chosen by the registered mapper.
 */
package fi.hs.android.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.mediarouter.app.MediaRouteButton;

import fi.hs.android.video.R;
import fi.pridarel.player2.fragments.playerfragment.PridarelPlayerView;

public abstract class VideoActivityBinding extends ViewDataBinding {
  @NonNull
  public final MediaRouteButton cast;

  @NonNull
  public final FrameLayout controlsFragment;

  @NonNull
  public final PridarelPlayerView playerView;

  @NonNull
  public final FrameLayout root;

  @NonNull
  public final Toolbar toolbar;

  /**
   * _localFieldCount is the number of observable fields the subclass watches;
   * VideoActivityBindingImpl passes 0.
   */
  public VideoActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MediaRouteButton cast, FrameLayout controlsFragment, PridarelPlayerView playerView,
      FrameLayout root, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cast = cast;
    this.controlsFragment = controlsFragment;
    this.playerView = playerView;
    this.root = root;
    this.toolbar = toolbar;
  }

  @NonNull
  public static VideoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default binding component held by DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VideoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the inflated view is returned unattached and root only supplies
    // layout parameters.
    return ViewDataBinding.<VideoActivityBinding>inflateInternal(inflater, R.layout.video_activity, root, attachToRoot, component);
  }
}
