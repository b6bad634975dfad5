/*
 * Resolves data-binding objects for the three bound weather layouts: day, fragment and view.
 * getDataBinder turns a layout id into a local number from 1 to 3 and checks that the root view
 * carries a tag. It builds the matching binding only when that tag equals the layout's expected
 * string. getLayoutId goes the other way, from tag to layout id, and convertBrIdToString gives
 * names for local variable numbers. collectDependencies lists the other mappers that the runtime
 * also consults.
 */
package fi.hs.android.weather;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.weather.databinding.WeatherDayBindingImpl;
import fi.hs.android.weather.databinding.WeatherFragmentBindingImpl;
import fi.hs.android.weather.databinding.WeatherViewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because the lookup returns 0 for an unknown layout id.
   */
  private static final int LAYOUT_WEATHERDAY = 1;

  private static final int LAYOUT_WEATHERFRAGMENT = 2;

  private static final int LAYOUT_WEATHERVIEW = 3;

  /**
   * Example: R.layout.weather_fragment maps to 2, while weather_activity has no entry and so maps
   * to 0.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.weather_day, LAYOUT_WEATHERDAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.weather_fragment, LAYOUT_WEATHERFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.weather_view, LAYOUT_WEATHERVIEW);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout with no tag throws, whereas an unknown layout quietly returns null.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_WEATHERDAY: {
          // Each case compares the whole tag. A weather_day view carrying layout/weather_view_0
          // throws here rather than falling through to another case.
          if ("layout/weather_day_0".equals(tag)) {
            return new WeatherDayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for weather_day is invalid. Received: " + tag);
        }
        case  LAYOUT_WEATHERFRAGMENT: {
          if ("layout/weather_fragment_0".equals(tag)) {
            return new WeatherFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for weather_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_WEATHERVIEW: {
          if ("layout/weather_view_0".equals(tag)) {
            return new WeatherViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for weather_view is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A known layout only has its first view's tag checked. Multi-view roots never get a binding
    // here, since every path returns null.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Example: layout/weather_view_0 gives R.layout.weather_view, while a tag without the _0
    // suffix gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Numbers 0 to 6 give names and anything else gives null. These local numbers differ from BR:
    // temperature is 304 there but 5 here.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Six mappers are added, matching the initial capacity.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.fenravo.android.DataBinderMapperImpl());
    result.add(new com.fenravo.snap.button.DataBinderMapperImpl());
    result.add(new fi.hs.android.common.api.DataBinderMapperImpl());
    result.add(new fi.hs.android.common.databinding.DataBinderMapperImpl());
    result.add(new fi.hs.android.recyclerviewsegment.DataBinderMapperImpl());
    return result;
  }

  public static class InnerBrLookup {
    /**
     * Names are sorted alphabetically, with _all fixed at 0, which matches BR only for that entry.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(7);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "clickListener");
      sKeys.put(2, "description");
      sKeys.put(3, "imageResId");
      sKeys.put(4, "location");
      sKeys.put(5, "temperature");
      sKeys.put(6, "visible");
    }
  }

  public static class InnerLayoutIdLookup {
    /**
     * Keys carry the layout/ prefix and _0 suffix that getDataBinder compares against exactly.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/weather_day_0", R.layout.weather_day);
      sKeys.put("layout/weather_fragment_0", R.layout.weather_fragment);
      sKeys.put("layout/weather_view_0", R.layout.weather_view);
    }
  }
}
