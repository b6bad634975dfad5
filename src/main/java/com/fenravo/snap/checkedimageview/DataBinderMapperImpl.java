/*
 * Turns inflated views of four layouts into their binding objects and answers the reverse lookups
 * the data binding runtime asks for. A layout resource id is first narrowed by
 * INTERNAL_LAYOUT_ID_LOOKUP to a small local constant. The view's root tag must then equal the
 * expected "layout/<name>_0" string before the matching binding class is built.
 * InnerLayoutIdLookup maps those tag strings back to layout ids, and collectDependencies lists
 * further mappers to be consulted alongside this one.
 */
package com.fenravo.snap.checkedimageview;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenravo.snap.checkedimageview.databinding.CheckedImageViewBindingImpl;
import com.fenravo.snap.checkedimageview.databinding.CheckedImageViewCheckBindingImpl;
import com.fenravo.snap.checkedimageview.databinding.CheckedImageViewImageBindingImpl;
import com.fenravo.snap.checkedimageview.databinding.FollowButtonBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants start at 1 so that 0, which SparseIntArray.get returns for a missing key,
   * means the layout is not handled here.
   */
  private static final int LAYOUT_CHECKEDIMAGEVIEW = 1;

  private static final int LAYOUT_CHECKEDIMAGEVIEWCHECK = 2;

  private static final int LAYOUT_CHECKEDIMAGEVIEWIMAGE = 3;

  private static final int LAYOUT_FOLLOWBUTTON = 4;

  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.checked_image_view, LAYOUT_CHECKEDIMAGEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.checked_image_view_check, LAYOUT_CHECKEDIMAGEVIEWCHECK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.checked_image_view_image, LAYOUT_CHECKEDIMAGEVIEWIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.follow_button, LAYOUT_FOLLOWBUTTON);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.follow_button yields 4 and reaches the follow_button case, while a layout
    // id from another module yields 0 and the method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A missing tag is an error rather than a null result, because each case below depends on
      // comparing the tag.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_CHECKEDIMAGEVIEW: {
          // Only the _0 tag is accepted; any other tag value throws IllegalArgumentException
          // naming the layout.
          if ("layout/checked_image_view_0".equals(tag)) {
            return new CheckedImageViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for checked_image_view is invalid. Received: " + tag);
        }
        case  LAYOUT_CHECKEDIMAGEVIEWCHECK: {
          if ("layout/checked_image_view_check_0".equals(tag)) {
            return new CheckedImageViewCheckBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for checked_image_view_check is invalid. Received: " + tag);
        }
        case  LAYOUT_CHECKEDIMAGEVIEWIMAGE: {
          if ("layout/checked_image_view_image_0".equals(tag)) {
            return new CheckedImageViewImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for checked_image_view_image is invalid. Received: " + tag);
        }
        case  LAYOUT_FOLLOWBUTTON: {
          if ("layout/follow_button_0".equals(tag)) {
            return new FollowButtonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for follow_button is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays give null before any lookup; otherwise only views[0] is inspected, and
    // after its tag check every path still returns null.
    if(views == null || views.length == 0) {
      return null;
    }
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
    // A null tag maps to 0, the same value as an unknown tag, so callers cannot tell the two
    // apart.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for any id without an entry in InnerBrLookup.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 6 equals the number of mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.fenravo.android.DataBinderMapperImpl());
    result.add(new com.fenravo.snap.button.DataBinderMapperImpl());
    result.add(new fi.hs.android.common.api.DataBinderMapperImpl());
    result.add(new fi.hs.android.common.databinding.DataBinderMapperImpl());
    result.add(new fi.hs.android.recyclerviewsegment.DataBinderMapperImpl());
    return result;
  }

  /**
   * Indexes the variable names by position 0 to 4, in alphabetical order.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "checkSize");
      sKeys.put(2, "data");
      sKeys.put(3, "imageSize");
      sKeys.put(4, "size");
    }
  }

  /**
   * Inverse of the root-tag check in getDataBinder: each accepted tag string maps to its layout
   * resource id.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/checked_image_view_0", R.layout.checked_image_view);
      sKeys.put("layout/checked_image_view_check_0", R.layout.checked_image_view_check);
      sKeys.put("layout/checked_image_view_image_0", R.layout.checked_image_view_image);
      sKeys.put("layout/follow_button_0", R.layout.follow_button);
    }
  }

}
