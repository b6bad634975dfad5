/*
 * Resolves the nine settings layouts to their generated binding classes and back. getDataBinder
 * turns a layout resource id into a local index 1 to 9 through INTERNAL_LAYOUT_ID_LOOKUP. It then
 * checks the root view's tag against the expected "layout/<name>_0" string and constructs the
 * matching binding. getLayoutId maps such a tag back to the resource id through
 * InnerLayoutIdLookup, convertBrIdToString reads names from InnerBrLookup, and collectDependencies
 * hands out mappers from six other packages. All three tables are filled by static initializers
 * when the class loads, so they are complete before any method can read them.
 */
package fi.hs.android.settings;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * SparseIntArray.get returns 0 for a missing key, so local indices start at 1 and 0 means the
   * layout does not belong to this module.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(9);

  static {
    // Each index must match a case label in getDataBinder; a layout added here without its case
    // falls through the switch and is returned as null.
    INTERNAL_LAYOUT_ID_LOOKUP.put(fi.hs.android.settings.R.layout.settings_fragment, 1);
  }

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(fi.hs.android.settings.R.layout.settings_item_empty, 2);
  }

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(fi.hs.android.settings.R.layout.settings_item_header, 3);
  }

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(fi.hs.android.settings.R.layout.settings_item_info, 4);
  }

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(fi.hs.android.settings.R.layout.settings_item_link, 5);
  }

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(fi.hs.android.settings.R.layout.settings_item_log_out, 6);
  }

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(fi.hs.android.settings.R.layout.settings_item_publisher, 7);
  }

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(fi.hs.android.settings.R.layout.settings_item_setting, 8);
  }

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(fi.hs.android.settings.R.layout.settings_item_switch, 9);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, the id of settings_item_link gives 5, while a layout from another module gives
    // 0 and skips straight to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A layout of this module whose root has no tag cannot be matched to a binding, so this
      // throws rather than returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // Only the _0 tag is accepted; any other tag on a known layout throws instead of falling
          // through to null.
          if ("layout/settings_fragment_0".equals(tag)) {
            return new fi.hs.android.settings.databinding.SettingsFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for settings_fragment is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/settings_item_empty_0".equals(tag)) {
            return new fi.hs.android.settings.databinding.SettingsItemEmptyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for settings_item_empty is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/settings_item_header_0".equals(tag)) {
            return new fi.hs.android.settings.databinding.SettingsItemHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for settings_item_header is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/settings_item_info_0".equals(tag)) {
            return new fi.hs.android.settings.databinding.SettingsItemInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for settings_item_info is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/settings_item_link_0".equals(tag)) {
            return new fi.hs.android.settings.databinding.SettingsItemLinkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for settings_item_link is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/settings_item_log_out_0".equals(tag)) {
            return new fi.hs.android.settings.databinding.SettingsItemLogOutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for settings_item_log_out is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/settings_item_publisher_0".equals(tag)) {
            return new fi.hs.android.settings.databinding.SettingsItemPublisherBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for settings_item_publisher is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/settings_item_setting_0".equals(tag)) {
            return new fi.hs.android.settings.databinding.SettingsItemSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for settings_item_setting is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/settings_item_switch_0".equals(tag)) {
            return new fi.hs.android.settings.databinding.SettingsItemSwitchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for settings_item_switch is invalid. Received: " + tag);
        }
      }
    }
    // Null means this mapper builds no binding for the given layout id.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array yields null before any lookup, so views[0] below is always present.
    if(views == null || views.length == 0) {
      return null;
    }
    // For known layouts only the first view's tag is checked; no branch builds a binding from
    // several views, so a tagged array also ends in null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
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
    // A null tag gives 0, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // The ternary turns a missing key into 0 before unboxing, which would otherwise throw on null;
    // "layout/settings_item_link_0" returns R.layout.settings_item_link.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id without an entry, so 2 gives "empty" while 4 gives
    // null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A new list of six new mapper instances is built on every call; the capacity of 6 matches the
    // number of adds.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.fenravo.android.DataBinderMapperImpl());
    result.add(new fi.hs.android.common.api.DataBinderMapperImpl());
    result.add(new fi.hs.android.common.databinding.DataBinderMapperImpl());
    result.add(new fi.hs.android.inapppurchase.ui.DataBinderMapperImpl());
    result.add(new fi.hs.android.recyclerviewsegment.DataBinderMapperImpl());
    return result;
  }

  public static class InnerBrLookup {
    /**
     * Local binding-variable ids 0 to 3 mapped to their names.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "data");
      sKeys.put(2, "empty");
      sKeys.put(3, "header");
    }
  }

  public static class InnerLayoutIdLookup {
    /**
     * Keys are the same tag strings getDataBinder compares against, so both tables must change
     * together when a layout is added or renamed.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(9);

    static {
      sKeys.put("layout/settings_fragment_0", fi.hs.android.settings.R.layout.settings_fragment);
      sKeys.put("layout/settings_item_empty_0", fi.hs.android.settings.R.layout.settings_item_empty);
      sKeys.put("layout/settings_item_header_0", fi.hs.android.settings.R.layout.settings_item_header);
      sKeys.put("layout/settings_item_info_0", fi.hs.android.settings.R.layout.settings_item_info);
      sKeys.put("layout/settings_item_link_0", fi.hs.android.settings.R.layout.settings_item_link);
      sKeys.put("layout/settings_item_log_out_0", fi.hs.android.settings.R.layout.settings_item_log_out);
      sKeys.put("layout/settings_item_publisher_0", fi.hs.android.settings.R.layout.settings_item_publisher);
      sKeys.put("layout/settings_item_setting_0", fi.hs.android.settings.R.layout.settings_item_setting);
      sKeys.put("layout/settings_item_switch_0", fi.hs.android.settings.R.layout.settings_item_switch);
    }
  }
}
