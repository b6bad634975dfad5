/*
 * Maps this module's layouts to their binding classes and back. getDataBinder turns a layout
 * resource id into a small local constant through INTERNAL_LAYOUT_ID_LOOKUP, checks that the
 * inflated root view carries the tag string expected for that layout, and constructs the matching
 * binding. getLayoutId and convertBrIdToString answer the reverse questions from the two nested
 * lookup tables. collectDependencies returns the mappers of other modules so the data binding
 * runtime can consult them for layouts this one does not know.
 */
package fi.hs.android.front;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.front.databinding.FrontActivityBindingImpl;
import fi.hs.android.front.databinding.FrontToolbarTextLinkBindingImpl;
import fi.hs.android.front.databinding.SideMenuBindingImpl;
import fi.hs.android.front.databinding.SideMenuHeaderBindingImpl;
import fi.hs.android.front.databinding.SideMenuItemBindingImpl;
import fi.hs.android.front.databinding.SideMenuItemHeaderBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means
   * the layout does not belong here.
   */
  private static final int LAYOUT_FRONTACTIVITY = 1;

  private static final int LAYOUT_FRONTTOOLBARTEXTLINK = 2;

  private static final int LAYOUT_SIDEMENU = 3;

  private static final int LAYOUT_SIDEMENUHEADER = 4;

  private static final int LAYOUT_SIDEMENUITEM = 5;

  private static final int LAYOUT_SIDEMENUITEMHEADER = 6;

  /**
   * Keyed by layout resource id; each value is one of the six local constants above.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_activity, LAYOUT_FRONTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_toolbar_text_link, LAYOUT_FRONTTOOLBARTEXTLINK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.side_menu, LAYOUT_SIDEMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.side_menu_header, LAYOUT_SIDEMENUHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.side_menu_item, LAYOUT_SIDEMENUITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.side_menu_item_header, LAYOUT_SIDEMENUITEMHEADER);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // An id from another module yields 0, skips the switch and ends in null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root of every binding layout here carries a tag such as "layout/side_menu_0"; a view
      // without one cannot be matched, so this throws rather than returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRONTACTIVITY: {
          // Calling equals on the constant keeps the comparison null-safe; any other tag value
          // throws below, naming the tag received.
          if ("layout/front_activity_0".equals(tag)) {
            return new FrontActivityBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for front_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_FRONTTOOLBARTEXTLINK: {
          if ("layout/front_toolbar_text_link_0".equals(tag)) {
            return new FrontToolbarTextLinkBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for front_toolbar_text_link is invalid. Received: " + tag);
        }
        case  LAYOUT_SIDEMENU: {
          if ("layout/side_menu_0".equals(tag)) {
            return new SideMenuBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for side_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_SIDEMENUHEADER: {
          if ("layout/side_menu_header_0".equals(tag)) {
            return new SideMenuHeaderBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for side_menu_header is invalid. Received: " + tag);
        }
        case  LAYOUT_SIDEMENUITEM: {
          if ("layout/side_menu_item_0".equals(tag)) {
            return new SideMenuItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for side_menu_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SIDEMENUITEMHEADER: {
          if ("layout/side_menu_item_header_0".equals(tag)) {
            return new SideMenuItemHeaderBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for side_menu_item_header is invalid. Received: " + tag);
        }
      }
    }
    // Null tells the caller this mapper does not handle the layout.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    // No layout here builds its binding from several root views, so even a known layout only gets
    // its first view's tag checked, and the result is null.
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
    // A null tag maps to 0, the same value as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // For example "layout/side_menu_0" yields R.layout.side_menu; a tag not in the table yields 0
    // instead of unboxing null.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids outside 0 to 27 give null, since SparseArray.get returns null for absent keys.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 13 matches the number of mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(13);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.fenravo.android.DataBinderMapperImpl());
    result.add(new com.fenravo.snap.button.DataBinderMapperImpl());
    result.add(new fi.hs.android.bottomnavigation.DataBinderMapperImpl());
    result.add(new fi.hs.android.common.api.DataBinderMapperImpl());
    result.add(new fi.hs.android.common.databinding.DataBinderMapperImpl());
    result.add(new fi.hs.android.consent.DataBinderMapperImpl());
    result.add(new fi.hs.android.dialogs.DataBinderMapperImpl());
    result.add(new fi.hs.android.fronttopcenterwidget.DataBinderMapperImpl());
    result.add(new fi.hs.android.inapppurchase.ui.DataBinderMapperImpl());
    result.add(new fi.hs.android.onboarding.DataBinderMapperImpl());
    result.add(new fi.hs.android.recyclerviewsegment.DataBinderMapperImpl());
    result.add(new fi.hs.android.weather.DataBinderMapperImpl());
    return result;
  }

  /**
   * Reverse of getDataBinder's tag check: tag string to layout resource id, with six entries
   * matching INTERNAL_LAYOUT_ID_LOOKUP.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

    static {
      sKeys.put("layout/front_activity_0", R.layout.front_activity);
      sKeys.put("layout/front_toolbar_text_link_0", R.layout.front_toolbar_text_link);
      sKeys.put("layout/side_menu_0", R.layout.side_menu);
      sKeys.put("layout/side_menu_header_0", R.layout.side_menu_header);
      sKeys.put("layout/side_menu_item_0", R.layout.side_menu_item);
      sKeys.put("layout/side_menu_item_header_0", R.layout.side_menu_item_header);
    }
  }

  /**
   * Dense table from property id to name, with ids 0 to 27 assigned in alphabetical order of name;
   * capacity 28 equals the entry count.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(28);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "accept");
      sKeys.put(2, "cancelAction");
      sKeys.put(3, "cancelText");
      sKeys.put(4, "clickListener");
      sKeys.put(5, "complete");
      sKeys.put(6, "data");
      sKeys.put(7, "defaultLook");
      sKeys.put(8, "description");
      sKeys.put(9, "dismissListener");
      sKeys.put(10, "email");
      sKeys.put(11, "imageResId");
      sKeys.put(12, "item");
      sKeys.put(13, "location");
      sKeys.put(14, "loggedIn");
      sKeys.put(15, "name");
      sKeys.put(16, "notificationsEnabled");
      sKeys.put(17, "okAction");
      sKeys.put(18, "okText");
      sKeys.put(19, "onClick");
      sKeys.put(20, "page");
      sKeys.put(21, "showLongToolbarLogo");
      sKeys.put(22, "showShortToolbarLogo");
      sKeys.put(23, "subscribeButtonData");
      sKeys.put(24, "temperature");
      sKeys.put(25, "text");
      sKeys.put(26, "title");
      sKeys.put(27, "visible");
    }
  }
}
