/*
 * Maps this module's layout resources to their binding classes for the androidx data binding
 * runtime. A layout resource id is first translated through INTERNAL_LAYOUT_ID_LOOKUP to a small
 * local constant. The root view's tag string is then checked against the expected tag before the
 * matching binding is constructed. getLayoutId goes the other way, from a tag string to a resource
 * id, and convertBrIdToString turns a local variable id into its name. collectDependencies lists
 * the mappers of other modules so their layouts can be resolved as well.
 */
package fi.hs.android.tag;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.tag.databinding.TagActivityBindingImpl;
import fi.hs.android.tag.databinding.TagCardBindingImpl;
import fi.hs.android.tag.databinding.TagFragmentBindingImpl;
import fi.hs.android.tag.databinding.TagItemBindingImpl;
import fi.hs.android.tag.databinding.TagLoadingFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0
   * means the layout does not belong to this module.
   */
  private static final int LAYOUT_TAGACTIVITY = 1;

  private static final int LAYOUT_TAGCARD = 2;

  private static final int LAYOUT_TAGFRAGMENT = 3;

  private static final int LAYOUT_TAGITEM = 4;

  private static final int LAYOUT_TAGLOADINGFRAGMENT = 5;

  /**
   * Keyed by layout resource id and sized for the five layouts put in the static block below.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tag_activity, LAYOUT_TAGACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tag_card, LAYOUT_TAGCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tag_fragment, LAYOUT_TAGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tag_item, LAYOUT_TAGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tag_loading_fragment, LAYOUT_TAGLOADINGFRAGMENT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Unknown layout ids give 0 and fall through to return null, so this mapper builds nothing for
    // them.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view's tag must equal the exact string for the layout, e.g. "layout/tag_card_0"
      // for tag_card; a null tag or any other value throws rather than building a binding over the
      // wrong view tree.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_TAGACTIVITY: {
          if("layout/tag_activity_0".equals(tag)) {
            return new TagActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tag_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_TAGCARD: {
          if("layout/tag_card_0".equals(tag)) {
            return new TagCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tag_card is invalid. Received: " + tag);
        }
        case  LAYOUT_TAGFRAGMENT: {
          if("layout/tag_fragment_0".equals(tag)) {
            return new TagFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tag_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_TAGITEM: {
          if("layout/tag_item_0".equals(tag)) {
            return new TagItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tag_item is invalid. Received: " + tag);
        }
        case  LAYOUT_TAGLOADINGFRAGMENT: {
          if("layout/tag_loading_fragment_0".equals(tag)) {
            return new TagLoadingFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tag_loading_fragment is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids that are not in the lookup table.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // For a layout of this module only the first view's tag is checked, and every path that does
    // not throw returns null.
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
    // Null and unknown tags both return 0; the null check on tmpVal avoids unboxing a missing
    // Integer.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for any id outside 0 to 21, since SparseArray.get gives null for a missing key.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 9 matches the nine dependency mappers added below, in the order they are returned.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(9);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.fenravo.android.DataBinderMapperImpl());
    result.add(new com.fenravo.snap.button.DataBinderMapperImpl());
    result.add(new com.fenravo.snap.checkedimageview.DataBinderMapperImpl());
    result.add(new fi.hs.android.cards.DataBinderMapperImpl());
    result.add(new fi.hs.android.common.api.DataBinderMapperImpl());
    result.add(new fi.hs.android.common.databinding.DataBinderMapperImpl());
    result.add(new fi.hs.android.news.DataBinderMapperImpl());
    result.add(new fi.hs.android.recyclerviewsegment.DataBinderMapperImpl());
    return result;
  }

  /**
   * Variable names under a dense local numbering from 0 to 21 sorted by name; these keys are not
   * the values held in BR.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(22);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "checkSize");
      sKeys.put(2, "checkedImageViewData");
      sKeys.put(3, "data");
      sKeys.put(4, "date");
      sKeys.put(5, "gradient");
      sKeys.put(6, "hasTags");
      sKeys.put(7, "highlight");
      sKeys.put(8, "imageSize");
      sKeys.put(9, "inSuggestedTagsActivity");
      sKeys.put(10, "infoRowEnabled");
      sKeys.put(11, "layoutData");
      sKeys.put(12, "loggedIn");
      sKeys.put(13, "message");
      sKeys.put(14, "negative");
      sKeys.put(15, "showDepartment");
      sKeys.put(16, "showDiamond");
      sKeys.put(17, "showPicture");
      sKeys.put(18, "size");
      sKeys.put(19, "subtitle");
      sKeys.put(20, "title");
      sKeys.put(21, "titleLines");
    }
  }

  /**
   * Inverse of the tag check in getDataBinder: each expected root tag string maps to its layout
   * resource id.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/tag_activity_0", R.layout.tag_activity);
      sKeys.put("layout/tag_card_0", R.layout.tag_card);
      sKeys.put("layout/tag_fragment_0", R.layout.tag_fragment);
      sKeys.put("layout/tag_item_0", R.layout.tag_item);
      sKeys.put("layout/tag_loading_fragment_0", R.layout.tag_loading_fragment);
    }
  }
}
