/*
 * Holds typed references to the audio player activity layout's views and included sub-bindings,
 * plus the two variables that layout binds: status and subscribe button data. A concrete subclass
 * supplies the setters. The static inflate methods inflate R.layout.audio_player_activity through
 * ViewDataBinding.inflateInternal, which builds that concrete instance. The views are fixed at
 * construction, while the variables can change afterwards and are read back through the getters.
 */
package fi.hs.android.audio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.article.databinding.ArticleToolbarItemsBinding;
import fi.hs.android.audio.R;
import fi.hs.android.common.api.audio.AudioServiceStatus;
import fi.hs.android.fronttopcenterwidget.FrontTopCenterWidgetData;
import fi.hs.android.fronttopcenterwidget.databinding.FrontTopCenterWidgetBinding;

public abstract class AudioPlayerActivityBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout backButton;

  @NonNull
  public final FrameLayout fragment;

  /**
   * A nested binding for the included subscribe widget rather than a plain view, so its data and
   * its rebinding are driven through this object.
   */
  @NonNull
  public final FrontTopCenterWidgetBinding subscribeButtonLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ArticleToolbarItemsBinding toolbarItemLayout;

  /**
   * Holds the last value passed to setStatus and may be null.
   */
  public AudioServiceStatus mStatus;

  public FrontTopCenterWidgetData mSubscribeButtonData;

  public AudioPlayerActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout backButton, FrameLayout fragment,
      FrontTopCenterWidgetBinding subscribeButtonLayout, Toolbar toolbar,
      ArticleToolbarItemsBinding toolbarItemLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.fragment = fragment;
    this.subscribeButtonLayout = subscribeButtonLayout;
    this.toolbar = toolbar;
    this.toolbarItemLayout = toolbarItemLayout;
  }

  /**
   * The concrete binding decides what setting a status does; the getter just returns whatever was
   * last stored.
   */
  public abstract void setStatus(@Nullable AudioServiceStatus status);

  public abstract void setSubscribeButtonData(@Nullable FrontTopCenterWidgetData subscribeButtonData);

  @NonNull
  public static AudioPlayerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default binding component held by DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AudioPlayerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id decides which layout is inflated and which binding class is instantiated for
    // it.
    return ViewDataBinding.<AudioPlayerActivityBinding>inflateInternal(inflater, R.layout.audio_player_activity, root, attachToRoot, component);
  }

  @Nullable
  public AudioServiceStatus getStatus() {
    return mStatus;
  }

  @Nullable
  public FrontTopCenterWidgetData getSubscribeButtonData() {
    return mSubscribeButtonData;
  }
}
