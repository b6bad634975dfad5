/*
 * Base type for the weather_view layout. It declares six bindable variables, covering temperature,
 * image resource id, location, click listener, visibility and description, as fields that the
 * subclass setters assign. The getters only return those fields. The abstract setters are
 * implemented in WeatherViewBindingImpl, where they also register observers and schedule a rebind.
 * The inflate methods create the layout and return its binding.
 */
package fi.hs.android.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.weather.R;

public abstract class WeatherViewBinding extends ViewDataBinding {
  /**
   * Held as an observable, so the layout refreshes when the string inside changes, not only when a
   * new holder is assigned.
   */
  @Bindable
  public ObservableField<String> mTemperature;

  @Bindable
  public ObservableInt mImageResId;

  @Bindable
  public ObservableField<String> mLocation;

  @Bindable
  public View.OnClickListener mClickListener;

  @Bindable
  public ObservableBoolean mVisible;

  @Bindable
  public ObservableField<String> mDescription;

  /**
   * WeatherViewBindingImpl passes 5 here, one observer slot for each observable variable it
   * watches.
   */
  public WeatherViewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Null is accepted. WeatherViewBindingImpl.executeBindings then reads no text and passes false
   * to viewVisibleIf for the temperature view.
   */
  public abstract void setTemperature(@Nullable ObservableField<String> temperature);

  @Nullable
  public ObservableField<String> getTemperature() {
    return mTemperature;
  }

  public abstract void setImageResId(@Nullable ObservableInt imageResId);

  @Nullable
  public ObservableInt getImageResId() {
    return mImageResId;
  }

  public abstract void setLocation(@Nullable ObservableField<String> location);

  @Nullable
  public ObservableField<String> getLocation() {
    return mLocation;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  public abstract void setVisible(@Nullable ObservableBoolean visible);

  @Nullable
  public ObservableBoolean getVisible() {
    return mVisible;
  }

  @NonNull
  public static WeatherViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component, which is null unless one was set globally.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WeatherViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated root is added to root; otherwise root only supplies
    // layout parameters.
    return ViewDataBinding.<WeatherViewBinding>inflateInternal(inflater, R.layout.weather_view, root, attachToRoot, component);
  }
}
