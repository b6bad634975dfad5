/*
 * Gives typed access to fourteen views of the weather_fragment layout, held as final fields that
 * the constructor fills once. The static inflate methods create the layout through
 * ViewDataBinding.inflateInternal with R.layout.weather_fragment and return its binding. No
 * bindable variables are declared, so the views are read and changed directly through these fields
 * rather than through layout expressions.
 */
package fi.hs.android.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import fi.hs.android.weather.R;

public abstract class WeatherFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView bigImage;

  @NonNull
  public final TextView city;

  @NonNull
  public final LinearLayout cityLayout;

  @NonNull
  public final LinearLayout colorbg;

  @NonNull
  public final TextView copyright;

  @NonNull
  public final TextView date;

  @NonNull
  public final FrameLayout rootFrameLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView temperature;

  @NonNull
  public final LinearLayout weatherDays;

  /**
   * In WeatherFragmentBindingImpl this field receives bindings[0], the layout's root view, rather
   * than a child view.
   */
  @NonNull
  public final SwipeRefreshLayout weatherSwipeRefresh;

  @NonNull
  public final TextView weekday;

  @NonNull
  public final TextView wind;

  @NonNull
  public final ImageView windimage;

  public WeatherFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView bigImage, TextView city, LinearLayout cityLayout, LinearLayout colorbg,
      TextView copyright, TextView date, FrameLayout rootFrameLayout, ScrollView scrollView,
      TextView temperature, LinearLayout weatherDays, SwipeRefreshLayout weatherSwipeRefresh,
      TextView weekday, TextView wind, ImageView windimage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bigImage = bigImage;
    this.city = city;
    this.cityLayout = cityLayout;
    this.colorbg = colorbg;
    this.copyright = copyright;
    this.date = date;
    this.rootFrameLayout = rootFrameLayout;
    this.scrollView = scrollView;
    this.temperature = temperature;
    this.weatherDays = weatherDays;
    this.weatherSwipeRefresh = weatherSwipeRefresh;
    this.weekday = weekday;
    this.wind = wind;
    this.windimage = windimage;
  }

  @NonNull
  public static WeatherFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component, which is null unless one was set for the whole
    // process.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WeatherFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the caller must add the
    // returned root view itself.
    return ViewDataBinding.<WeatherFragmentBinding>inflateInternal(inflater, R.layout.weather_fragment, root, attachToRoot, component);
  }
}
