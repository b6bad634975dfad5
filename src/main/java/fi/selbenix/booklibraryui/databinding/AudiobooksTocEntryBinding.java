/*
 * Declares the typed handle for the audiobooks_toc_entry layout: six public final view references,
 * set once by the constructor, and static factories that either inflate that layout or attach to a
 * view already inflated from it. Every factory ends in ViewDataBinding.inflateInternal or the
 * inherited bind, always passing R.layout.audiobooks_toc_entry. The non-deprecated overloads fill
 * in DataBindingUtil.getDefaultComponent() as the component.
 */
package fi.selbenix.booklibraryui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import fi.selbenix.booklibraryui.R;

public abstract class AudiobooksTocEntryBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout audiobooksTocEntryDivider;

  @NonNull
  public final TextView audiobooksTocEntryDurationLabel;

  @NonNull
  public final ImageView audiobooksTocEntryIcon;

  @NonNull
  public final ProgressBar audiobooksTocEntryProgressBar;

  @NonNull
  public final FrameLayout audiobooksTocEntryProgressBarContainer;

  @NonNull
  public final TextView audiobooksTocEntryTitleLabel;

  /**
   * _localFieldCount comes from the concrete subclass and sizes the base class's table of observed
   * objects; the view arguments arrive already resolved from the inflated tree.
   */
  public AudiobooksTocEntryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout audiobooksTocEntryDivider, TextView audiobooksTocEntryDurationLabel,
      ImageView audiobooksTocEntryIcon, ProgressBar audiobooksTocEntryProgressBar,
      FrameLayout audiobooksTocEntryProgressBarContainer, TextView audiobooksTocEntryTitleLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.audiobooksTocEntryDivider = audiobooksTocEntryDivider;
    this.audiobooksTocEntryDurationLabel = audiobooksTocEntryDurationLabel;
    this.audiobooksTocEntryIcon = audiobooksTocEntryIcon;
    this.audiobooksTocEntryProgressBar = audiobooksTocEntryProgressBar;
    this.audiobooksTocEntryProgressBarContainer = audiobooksTocEntryProgressBarContainer;
    this.audiobooksTocEntryTitleLabel = audiobooksTocEntryTitleLabel;
  }

  @NonNull
  public static AudiobooksTocEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AudiobooksTocEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is passed through unchanged, so when it is true the inflated entry is added to
    // root as part of inflation.
    return ViewDataBinding.<AudiobooksTocEntryBinding>inflateInternal(inflater, R.layout.audiobooks_toc_entry, root, attachToRoot, component);
  }

  @NonNull
  public static AudiobooksTocEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AudiobooksTocEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false inflates the entry without parent layout params, and
    // the caller must add the root view itself.
    return ViewDataBinding.<AudiobooksTocEntryBinding>inflateInternal(inflater, R.layout.audiobooks_toc_entry, null, false, component);
  }

  public static AudiobooksTocEntryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AudiobooksTocEntryBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for an existing view; the cast assumes that view really was inflated
    // from audiobooks_toc_entry and fails for any other layout.
    return (AudiobooksTocEntryBinding)bind(component, view, R.layout.audiobooks_toc_entry);
  }
}
