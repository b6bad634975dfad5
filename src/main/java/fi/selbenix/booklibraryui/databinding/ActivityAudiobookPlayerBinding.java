/*
 * Holds typed, final references to the views of the activity_audiobook_player layout, and builds
 * itself either by inflating that layout or by binding an existing view tree. The inflate
 * overloads funnel into ViewDataBinding.inflateInternal with the layout id, and the bind overloads
 * funnel into ViewDataBinding.bind. Each short form fills in DataBindingUtil.getDefaultComponent
 * as the binding component. The class is abstract, so the instance returned is a concrete subclass
 * that the data binding library supplies for this layout, and its constructor arguments must match
 * the field list one for one.
 */
package fi.selbenix.booklibraryui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import fi.selbenix.booklibraryui.R;

/**
 * Warnings are suppressed for the whole class, so lint and compiler checks will not flag anything
 * in it.
 */
@SuppressWarnings("ALL")
public abstract class ActivityAudiobookPlayerBinding extends ViewDataBinding {
  @NonNull
  public final TextView audiobooksAuthorLabel;

  @NonNull
  public final ImageView audiobooksBlurredCover;

  @NonNull
  public final TextView audiobooksBookTitleLabel;

  @NonNull
  public final ImageButton audiobooksCloseButton;

  @NonNull
  public final FrameLayout audiobooksCoverGradient;

  @NonNull
  public final ImageView audiobooksCoverImage;

  @NonNull
  public final DrawerLayout audiobooksDrawerLayout;

  @NonNull
  public final ImageButton audiobooksForwardButton;

  @NonNull
  public final LinearLayout audiobooksNoConnectionContainer;

  @NonNull
  public final TextView audiobooksNoConnectionLabel;

  @NonNull
  public final ImageButton audiobooksPlayPauseButton;

  @NonNull
  public final SeekBar audiobooksPositionSeekBar;

  @NonNull
  public final ImageButton audiobooksRewindButton;

  @NonNull
  public final LinearLayout audiobooksSeekBarContainer;

  @NonNull
  public final TextView audiobooksSeekBarPositionLabel;

  @NonNull
  public final TextView audiobooksSeekBarRemainingLabel;

  @NonNull
  public final TextView audiobooksSeekBarTotalTimeRemainingLabel;

  @NonNull
  public final LinearLayout audiobooksSleepTimerButton;

  @NonNull
  public final Button audiobooksSleepTimerIconButton;

  @NonNull
  public final TextView audiobooksSleepTimerLabel;

  @NonNull
  public final Button audiobooksSpeedButton;

  @NonNull
  public final ImageButton audiobooksTocButton;

  @NonNull
  public final LinearLayout audiobooksTocDrawer;

  @NonNull
  public final FrameLayout audiobooksTocHeader;

  @NonNull
  public final TextView audiobooksTocHeaderProgress;

  @NonNull
  public final TextView audiobooksTocHeaderRemaining;

  @NonNull
  public final ListView audiobooksTocView;

  @NonNull
  public final ConstraintLayout audiobooksTopContainer;

  @NonNull
  public final TextView audiobooksTrackTitleLabel;

  @NonNull
  public final LinearLayout container;

  /**
   * Arguments arrive in the same order as the fields are declared; swapping two of the same type,
   * such as two TextViews, would still compile but wire the wrong view to a field.
   */
  public ActivityAudiobookPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView audiobooksAuthorLabel, ImageView audiobooksBlurredCover,
      TextView audiobooksBookTitleLabel, ImageButton audiobooksCloseButton,
      FrameLayout audiobooksCoverGradient, ImageView audiobooksCoverImage,
      DrawerLayout audiobooksDrawerLayout, ImageButton audiobooksForwardButton,
      LinearLayout audiobooksNoConnectionContainer, TextView audiobooksNoConnectionLabel,
      ImageButton audiobooksPlayPauseButton, SeekBar audiobooksPositionSeekBar,
      ImageButton audiobooksRewindButton, LinearLayout audiobooksSeekBarContainer,
      TextView audiobooksSeekBarPositionLabel, TextView audiobooksSeekBarRemainingLabel,
      TextView audiobooksSeekBarTotalTimeRemainingLabel, LinearLayout audiobooksSleepTimerButton,
      Button audiobooksSleepTimerIconButton, TextView audiobooksSleepTimerLabel,
      Button audiobooksSpeedButton, ImageButton audiobooksTocButton,
      LinearLayout audiobooksTocDrawer, FrameLayout audiobooksTocHeader,
      TextView audiobooksTocHeaderProgress, TextView audiobooksTocHeaderRemaining,
      ListView audiobooksTocView, ConstraintLayout audiobooksTopContainer,
      TextView audiobooksTrackTitleLabel, LinearLayout container) {
    // The binding component, root view and local field count go to ViewDataBinding, which keeps
    // the root for getRoot; Java requires this call before any field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.audiobooksAuthorLabel = audiobooksAuthorLabel;
    this.audiobooksBlurredCover = audiobooksBlurredCover;
    this.audiobooksBookTitleLabel = audiobooksBookTitleLabel;
    this.audiobooksCloseButton = audiobooksCloseButton;
    this.audiobooksCoverGradient = audiobooksCoverGradient;
    this.audiobooksCoverImage = audiobooksCoverImage;
    this.audiobooksDrawerLayout = audiobooksDrawerLayout;
    this.audiobooksForwardButton = audiobooksForwardButton;
    this.audiobooksNoConnectionContainer = audiobooksNoConnectionContainer;
    this.audiobooksNoConnectionLabel = audiobooksNoConnectionLabel;
    this.audiobooksPlayPauseButton = audiobooksPlayPauseButton;
    this.audiobooksPositionSeekBar = audiobooksPositionSeekBar;
    this.audiobooksRewindButton = audiobooksRewindButton;
    this.audiobooksSeekBarContainer = audiobooksSeekBarContainer;
    this.audiobooksSeekBarPositionLabel = audiobooksSeekBarPositionLabel;
    this.audiobooksSeekBarRemainingLabel = audiobooksSeekBarRemainingLabel;
    this.audiobooksSeekBarTotalTimeRemainingLabel = audiobooksSeekBarTotalTimeRemainingLabel;
    this.audiobooksSleepTimerButton = audiobooksSleepTimerButton;
    this.audiobooksSleepTimerIconButton = audiobooksSleepTimerIconButton;
    this.audiobooksSleepTimerLabel = audiobooksSleepTimerLabel;
    this.audiobooksSpeedButton = audiobooksSpeedButton;
    this.audiobooksTocButton = audiobooksTocButton;
    this.audiobooksTocDrawer = audiobooksTocDrawer;
    this.audiobooksTocHeader = audiobooksTocHeader;
    this.audiobooksTocHeaderProgress = audiobooksTocHeaderProgress;
    this.audiobooksTocHeaderRemaining = audiobooksTocHeaderRemaining;
    this.audiobooksTocView = audiobooksTocView;
    this.audiobooksTopContainer = audiobooksTopContainer;
    this.audiobooksTrackTitleLabel = audiobooksTrackTitleLabel;
    this.container = container;
  }

  @NonNull
  public static ActivityAudiobookPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the layout parameters on the layout's root
    // element are not resolved against any parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAudiobookPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null as the parent and false for attaching makes this the same as the
    // single-argument form, apart from the component used.
    return ViewDataBinding.<ActivityAudiobookPlayerBinding>inflateInternal(inflater, R.layout.activity_audiobook_player, null, false, component);
  }

  @NonNull
  public static ActivityAudiobookPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated layout is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAudiobookPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A null component is passed through as is, and when root is null there is no parent for
    // attachToRoot to attach to.
    return ViewDataBinding.<ActivityAudiobookPlayerBinding>inflateInternal(inflater, R.layout.activity_audiobook_player, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAudiobookPlayerBinding bind(@NonNull View view) {
    // The view must be the root of an inflated activity_audiobook_player layout so that its child
    // views can be matched to the fields.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAudiobookPlayerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The inherited bind returns the general ViewDataBinding for the layout id, so the result is
    // cast down to this class.
    return (ActivityAudiobookPlayerBinding)bind(component, view, R.layout.activity_audiobook_player);
  }
}
