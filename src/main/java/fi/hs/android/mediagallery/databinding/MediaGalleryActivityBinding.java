/*
 * Typed view holder for the media gallery activity layout: an abstract ViewDataBinding whose nine
 * final fields point at the caption, count, navigation icon, caption flipper and pager views of
 * one inflated layout. A subclass passes these views in through the constructor. Callers get an
 * instance from inflate, which hands the media_gallery_activity layout to inflateInternal. The
 * class declares no binding variables, so it only gives typed access to views.
 */
package fi.hs.android.mediagallery.databinding;

import fi.hs.android.mediagallery.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.mediagallery.CustomViewPager;

public abstract class MediaGalleryActivityBinding extends ViewDataBinding {
  @NonNull
  public final TextView caption;

  @NonNull
  public final LinearLayout captionContainer;

  @NonNull
  public final ViewFlipper captionFlipper;

  @NonNull
  public final TextView count;

  @NonNull
  public final LinearLayout moveButtons;

  @NonNull
  public final ImageView nextIcon;

  @NonNull
  public final TextView photographer;

  @NonNull
  public final ImageView previousIcon;

  @NonNull
  public final CustomViewPager viewPager;

  public MediaGalleryActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView caption, LinearLayout captionContainer, ViewFlipper captionFlipper, TextView count,
      LinearLayout moveButtons, ImageView nextIcon, TextView photographer, ImageView previousIcon,
      CustomViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.caption = caption;
    this.captionContainer = captionContainer;
    this.captionFlipper = captionFlipper;
    this.count = count;
    this.moveButtons = moveButtons;
    this.nextIcon = nextIcon;
    this.photographer = photographer;
    this.previousIcon = previousIcon;
    this.viewPager = viewPager;
  }

  @NonNull
  public static MediaGalleryActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload, using the default component from DataBindingUtil as
    // the binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MediaGalleryActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast assumes the layout maps to this binding type. root and attachToRoot behave as they
    // do for LayoutInflater.
    return (MediaGalleryActivityBinding)ViewDataBinding.<MediaGalleryActivityBinding>inflateInternal(inflater, R.layout.media_gallery_activity, root, attachToRoot, component);
  }
}
