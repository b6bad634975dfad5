/*
 * Concrete binding for weather_fragment. mapBindings walks the inflated tree once and places each
 * view listed in sViewsWithIds into its array slot. The constructor then casts those slots into
 * the typed fields of WeatherFragmentBinding. No variables or observables are bound, so the
 * dirty-flag cycle only records a pending initial pass, which executeBindings clears.
 */
package fi.hs.android.weather.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.weather.R;

public class WeatherFragmentBindingImpl extends WeatherFragmentBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    // These slot numbers must agree with the casts in the three-argument constructor. Slot 0 is
    // not listed because it always holds the root, which is the SwipeRefreshLayout.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.scrollView, 1);
    sViewsWithIds.put(R.id.colorbg, 2);
    sViewsWithIds.put(R.id.rootFrameLayout, 3);
    sViewsWithIds.put(R.id.copyright, 4);
    sViewsWithIds.put(R.id.cityLayout, 5);
    sViewsWithIds.put(R.id.city, 6);
    sViewsWithIds.put(R.id.bigImage, 7);
    sViewsWithIds.put(R.id.weekday, 8);
    sViewsWithIds.put(R.id.date, 9);
    sViewsWithIds.put(R.id.temperature, 10);
    sViewsWithIds.put(R.id.wind, 11);
    sViewsWithIds.put(R.id.windimage, 12);
    sViewsWithIds.put(R.id.weatherDays, 13);
  }

  public WeatherFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 14 slots: the root plus the thirteen ids registered above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }
  public WeatherFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[7]
        , (android.widget.TextView) bindings[6]
        , (android.widget.LinearLayout) bindings[5]
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[9]
        , (android.widget.FrameLayout) bindings[3]
        , (android.widget.ScrollView) bindings[1]
        , (android.widget.TextView) bindings[10]
        , (android.widget.LinearLayout) bindings[13]
        , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[0]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[11]
        , (android.widget.ImageView) bindings[12]
        );
    // weatherSwipeRefresh is the root here (bindings[0]), so its tag is cleared before setRootTag
    // stores this binding on it.
    this.weatherSwipeRefresh.setTag(null);
    setRootTag(root);
    // Sets the single pending bit and schedules a rebind, which ends in executeBindings resetting
    // mDirtyFlags to 0.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  /**
   * Every bit is set when the field is initialised, and the constructor's invalidateAll then
   * narrows it to 0x1.
   */
  public  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
