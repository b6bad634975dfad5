/*
 * Gives typed access to the views of the weather_day layout as seven final fields. The static
 * inflate methods build that layout through ViewDataBinding.inflateInternal with
 * R.layout.weather_day and return its binding. The views are set once in the constructor and are
 * never reassigned.
 */
package fi.hs.android.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.weather.R;

public abstract class WeatherDayBinding extends ViewDataBinding {
  @NonNull
  public final TextView date;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView temperature;

  @NonNull
  public final ConstraintLayout temperatureAndWind;

  @NonNull
  public final TextView wind;

  @NonNull
  public final ImageView windArrow;

  /**
   * The views arrive already looked up by the subclass. _localFieldCount tells the base class how
   * many observable slots to reserve, and WeatherDayBindingImpl passes 0 because nothing is
   * observed.
   */
  public WeatherDayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView date, Guideline guideline, ImageView image, TextView temperature,
      ConstraintLayout temperatureAndWind, TextView wind, ImageView windArrow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.date = date;
    this.guideline = guideline;
    this.image = image;
    this.temperature = temperature;
    this.temperatureAndWind = temperatureAndWind;
    this.wind = wind;
    this.windArrow = windArrow;
  }

  @NonNull
  public static WeatherDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is null unless one was installed
    // process-wide.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WeatherDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // As with LayoutInflater, a true attachToRoot adds the new view to root; with false, root only
    // supplies layout parameters.
    return ViewDataBinding.<WeatherDayBinding>inflateInternal(inflater, R.layout.weather_day, root, attachToRoot, component);
  }
}
