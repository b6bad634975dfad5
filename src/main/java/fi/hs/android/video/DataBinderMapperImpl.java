/*
 * Resolves data-binding objects for this module's one bound layout, video_activity, and lists the
 * other mappers it depends on. A layout id is first turned into a small local number through
 * INTERNAL_LAYOUT_ID_LOOKUP. Only a known id leads on to a check of the root view's tag, and only
 * the exact expected tag creates a VideoActivityBindingImpl. The two nested lookup classes map tag
 * strings back to layout ids and local binding-variable numbers to names.
 */
package fi.hs.android.video;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.video.databinding.VideoActivityBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_VIDEOACTIVITY = 1;

  /**
   * Keys are layout ids. A missing key reads as 0, which both getDataBinder methods treat as "not
   * handled here".
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_activity, LAYOUT_VIDEOACTIVITY);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Zero means the layout id is not one of ours, so the method skips to the null return and
    // leaves the layout to another mapper.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_VIDEOACTIVITY: {
          // Example: a view inflated from this layout carries the tag layout/video_activity_0 and
          // gets a binding. Any other tag on a view for this layout id throws instead of returning
          // null.
          if ("layout/video_activity_0".equals(tag)) {
            return new VideoActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for video_activity is invalid. Received: " + tag);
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
    // For a multi-view root, a known layout only has its first view's tag checked. No binding is
    // built, so every path here returns null.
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
    // An unknown tag gives 0 rather than an exception.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Local numbers outside 0 to 7 give null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Six mappers are added, matching the initial capacity.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.fenravo.android.DataBinderMapperImpl());
    result.add(new fi.hs.android.common.api.DataBinderMapperImpl());
    result.add(new fi.hs.android.common.databinding.DataBinderMapperImpl());
    result.add(new fi.hs.android.notifications.DataBinderMapperImpl());
    result.add(new fi.hs.android.recyclerviewsegment.DataBinderMapperImpl());
    return result;
  }

  public static class InnerBrLookup {
    /**
     * Local numbers run densely from 0 to 7 in alphabetical order of the names, with _all at 0.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(8);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "clickListener");
      sKeys.put(2, "data");
      sKeys.put(3, "defaultLook");
      sKeys.put(4, "dismissListener");
      sKeys.put(5, "item");
      sKeys.put(6, "notificationsEnabled");
      sKeys.put(7, "text");
    }
  }

  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      // This is the inverse of the tag check in getDataBinder; the trailing _0 is part of the tag
      // string.
      sKeys.put("layout/video_activity_0", R.layout.video_activity);
    }
  }
}
