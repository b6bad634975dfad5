/*
 * Binds the five views of weather_view (a root LinearLayout, three TextViews and an ImageView) to
 * the observable variables of WeatherViewBinding. Each setter registers the new observable in its
 * own local-field slot, sets one dirty bit and requests a rebind, and onFieldChange sets the same
 * bit when a watched value changes. executeBindings then snapshots and clears the bits under the
 * lock, reads only the observables whose bits are set, and updates only the views that depend on
 * them. Clicks on the root reach the current mClickListener through mCallback1, so swapping the
 * listener needs no rebind.
 */
package fi.hs.android.weather.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import fi.hs.android.common.databinding.BindingUtilsKt;
import fi.hs.android.weather.BR;
import fi.hs.android.weather.generated.callback.OnClickListener;

public class WeatherViewBindingImpl extends WeatherViewBinding implements OnClickListener.Listener {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Null because mapBindings places the five bound views in slots 0 to 4 without any id lookup.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds = null;

  @NonNull
  public final android.widget.LinearLayout mboundView0;
  @NonNull
  public final android.widget.TextView mboundView1;
  @NonNull
  public final android.widget.TextView mboundView2;
  @NonNull
  public final android.widget.TextView mboundView3;
  @NonNull
  public final android.widget.ImageView mboundView4;

  public WeatherViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  public WeatherViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 5 reserves one observer slot each for temperature, imageResId, location, visible and
    // description. The click listener is a plain field and needs no slot.
    super(bindingComponent, root, 5
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (android.widget.TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (android.widget.TextView) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (android.widget.ImageView) bindings[4];
    this.mboundView4.setTag(null);
    setRootTag(root);
    // Must exist before the first executeBindings attaches it to the root. The 1 comes back as
    // sourceId in _internalCallbackOnClick.
    mCallback1 = new fi.hs.android.weather.generated.callback.OnClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x40 is the initial-pass bit, and every mask in executeBindings includes it, so the first
      // pass reads every variable and sets every view. It is also the only bit that installs the
      // root's click handler.
      mDirtyFlags = 0x40L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Variable ids come from BR. An unknown id returns false, and a value of the wrong type makes
    // its cast throw ClassCastException.
    if (BR.temperature == variableId) {
      setTemperature((ObservableField<String>) variable);
    } else if (BR.imageResId == variableId) {
      setImageResId((ObservableInt) variable);
    } else if (BR.location == variableId) {
      setLocation((ObservableField<String>) variable);
    } else if (BR.clickListener == variableId) {
      setClickListener((View.OnClickListener) variable);
    } else if (BR.visible == variableId) {
      setVisible((ObservableBoolean) variable);
    } else if (BR.description == variableId) {
      setDescription((ObservableField<String>) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setTemperature(@Nullable ObservableField<String> Temperature) {
    // updateRegistration stops watching the previous holder in slot 0 and watches this one, so
    // later set() calls on it reach onFieldChange with localFieldId 0.
    updateRegistration(0, Temperature);
    this.mTemperature = Temperature;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    // notifyPropertyChanged informs observers of this binding itself; requestRebind then schedules
    // executeBindings to apply bit 0x1.
    notifyPropertyChanged(BR.temperature);
    super.requestRebind();
  }

  @Override
  public void setImageResId(@Nullable ObservableInt ImageResId) {
    updateRegistration(1, ImageResId);
    this.mImageResId = ImageResId;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.imageResId);
    super.requestRebind();
  }

  @Override
  public void setLocation(@Nullable ObservableField<String> Location) {
    updateRegistration(2, Location);
    this.mLocation = Location;
    synchronized (this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.location);
    super.requestRebind();
  }

  @Override
  public void setClickListener(@Nullable View.OnClickListener ClickListener) {
    // No registration is needed because the listener is read at click time. Bit 0x20 matches no
    // mask in executeBindings, so this rebind changes no view.
    this.mClickListener = ClickListener;
    synchronized (this) {
      mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(BR.clickListener);
    super.requestRebind();
  }

  @Override
  public void setVisible(@Nullable ObservableBoolean Visible) {
    updateRegistration(3, Visible);
    this.mVisible = Visible;
    synchronized (this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.visible);
    super.requestRebind();
  }

  /**
   * Declared only in this class, so code that holds a WeatherViewBinding reaches it through
   * setVariable with BR.description.
   */
  public void setDescription(@Nullable ObservableField<String> Description) {
    updateRegistration(4, Description);
    this.mDescription = Description;
    synchronized (this) {
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(BR.description);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot passed to updateRegistration: 0 temperature, 1 imageResId, 2
    // location, 3 visible, 4 description. Returning true asks the base class to schedule a rebind.
    switch (localFieldId) {
      case 0:
        return onChangeTemperature((ObservableField<String>) object, fieldId);
      case 1:
        return onChangeImageResId((ObservableInt) object, fieldId);
      case 2:
        return onChangeLocation((ObservableField<String>) object, fieldId);
      case 3:
        return onChangeVisible((ObservableBoolean) object, fieldId);
      case 4:
        return onChangeDescription((ObservableField<String>) object, fieldId);
    }
    return false;
  }

  public final boolean onChangeTemperature(ObservableField<String> Temperature, int fieldId) {
    // Only BR._all, the id a plain observable sends from set(), counts as a change; any other
    // fieldId returns false and sets no bit.
    if (fieldId == BR._all) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  public final boolean onChangeImageResId(ObservableInt ImageResId, int fieldId) {
    if (fieldId == BR._all) {
      synchronized (this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  public final boolean onChangeLocation(ObservableField<String> Location, int fieldId) {
    if (fieldId == BR._all) {
      synchronized (this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  public final boolean onChangeVisible(ObservableBoolean Visible, int fieldId) {
    if (fieldId == BR._all) {
      synchronized (this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  public final boolean onChangeDescription(ObservableField<String> Description, int fieldId) {
    if (fieldId == BR._all) {
      synchronized (this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    // The flags are copied and zeroed under the lock. A change that arrives while the views are
    // being updated then sets a fresh bit and triggers another pass instead of being lost.
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String temperatureGet = null;
    androidx.databinding.ObservableField<java.lang.String> temperature = mTemperature;
    java.lang.String locationGet = null;
    boolean visibleGet = false;
    boolean temperatureGetNotEmpty = false;
    java.lang.String descriptionGet = null;
    boolean imageResIdIntGt0 = false;
    boolean locationGetNotEmpty = false;
    boolean descriptionGetNotEmpty = false;
    androidx.databinding.ObservableInt imageResId = mImageResId;
    androidx.databinding.ObservableField<java.lang.String> location = mLocation;
    int imageResIdGet = 0;
    androidx.databinding.ObservableBoolean visible = mVisible;
    androidx.databinding.ObservableField<java.lang.String> description = mDescription;

    // Each value is read only when its own bit or 0x40 is set, and a null holder leaves the
    // defaults null, 0 or false. For example, calling setLocation alone gives dirtyFlags 0x4, so
    // only the 0x44 blocks run.
    if ((dirtyFlags & 0x41L) != 0) {



      if (temperature != null) {
        // read temperature.get()
        temperatureGet = temperature.get();
        temperatureGetNotEmpty = !TextUtils.isEmpty(temperatureGet);
      }
    }
    if ((dirtyFlags & 0x42L) != 0) {


      // A resource id of 0 or less, or a null holder, leaves imageResIdIntGt0 false, which hides
      // nothing by itself but passes false to viewVisibleIf for the image.
      if (imageResId != null) {
        // read imageResId.get()
        imageResIdGet = imageResId.get();
        // read (imageResId.get()) > 0
        imageResIdIntGt0 = (imageResIdGet) > 0;
      }
    }
    if ((dirtyFlags & 0x44L) != 0) {



      if (location != null) {
        // read location.get()
        locationGet = location.get();
        locationGetNotEmpty = !TextUtils.isEmpty(locationGet);
      }
    }
    if ((dirtyFlags & 0x48L) != 0) {

      if (visible != null) {
        // read visible.get()
        visibleGet = visible.get();
      }
    }
    if ((dirtyFlags & 0x50L) != 0) {


      if (description != null) {
        // read description.get()
        descriptionGet = description.get();
        descriptionGetNotEmpty = !TextUtils.isEmpty(descriptionGet);
      }
    }
    // Runs only on the initial pass. Later changes to mClickListener need no rebind because
    // mCallback1 looks the listener up on every click.
    if ((dirtyFlags & 0x40L) != 0) {

      this.mboundView0.setOnClickListener(mCallback1);
    }
    if ((dirtyFlags & 0x48L) != 0) {

      // The root's visibility follows visibleGet, which stays false when mVisible is null.
      BindingUtilsKt.viewVisibleIf(this.mboundView0, visibleGet);
    }
    if ((dirtyFlags & 0x44L) != 0) {

      // Null or empty text still goes to setText, and viewVisibleIf then gets false; for example,
      // location "" gives locationGetNotEmpty false.
      TextViewBindingAdapter.setText(this.mboundView1, locationGet);
      BindingUtilsKt.viewVisibleIf(this.mboundView1, locationGetNotEmpty);
    }
    if ((dirtyFlags & 0x50L) != 0) {

      TextViewBindingAdapter.setText(this.mboundView2, descriptionGet);
      BindingUtilsKt.viewVisibleIf(this.mboundView2, descriptionGetNotEmpty);
    }
    if ((dirtyFlags & 0x41L) != 0) {

      TextViewBindingAdapter.setText(this.mboundView3, temperatureGet);
      BindingUtilsKt.viewVisibleIf(this.mboundView3, temperatureGetNotEmpty);
    }
    if ((dirtyFlags & 0x42L) != 0) {

      // Receives 0 when the holder is null or when the 0x42 read was skipped on this pass.
      BindingUtilsKt.imageResourceId(this.mboundView4, imageResIdGet);
      BindingUtilsKt.viewVisibleIf(this.mboundView4, imageResIdIntGt0);
    }
  }

  @Override
  public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
    // localize variables for thread safety
    android.view.View.OnClickListener clickListener = mClickListener;
    // With no listener set, a click on the root does nothing.
    if (clickListener != null) {


      clickListener.onClick(callbackArg_0);
    }
  }
  /**
   * All bits are set until the constructor's invalidateAll narrows the value to 0x40.
   */
  public long mDirtyFlags = 0xffffffffffffffffL;

  /**
   * Wraps this binding as listener 1 and forwards its clicks to _internalCallbackOnClick.
   */
  public final View.OnClickListener mCallback1;

  /* flag mapping
      flag 0 (0x1L): temperature
      flag 1 (0x2L): imageResId
      flag 2 (0x4L): location
      flag 3 (0x8L): visible
      flag 4 (0x10L): description
      flag 5 (0x20L): clickListener
      flag 6 (0x40L): null
    flag mapping end*/
}
