/*
 * Maps inflated search layouts to their generated binding classes for the data binding library. A
 * layout resource id is first turned into a small local number through INTERNAL_LAYOUT_ID_LOOKUP.
 * The root view's tag string is then checked against the one expected for that layout before the
 * matching binding implementation is built. The two inner tables give the reverse directions: tag
 * to layout id, and bindable property id to name. collectDependencies lists the mappers of other
 * packages so that layouts outside this one are resolved by them.
 */
package fi.hs.android.search;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.search.databinding.SearchActivityBindingImpl;
import fi.hs.android.search.databinding.SearchEdittextLayoutBindingImpl;
import fi.hs.android.search.databinding.SearchLayoutBindingImpl;
import fi.hs.android.search.databinding.SearchModeDefaultLayoutBindingImpl;
import fi.hs.android.search.databinding.SearchModeHistoryTagsLayoutBindingImpl;
import fi.hs.android.search.databinding.SearchModeInProgressLayoutBindingImpl;
import fi.hs.android.search.databinding.SearchModeNoResultsLayoutBindingImpl;
import fi.hs.android.search.databinding.SearchHistoryTagsItemLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keys are layout resource ids and values are the case numbers 1 to 9 used in getDataBinder's
   * switch. A layout not in the table reads back as 0, the SparseIntArray default.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(9);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_activity, 1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_edittext_layout, 2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_layout, 3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_mode_default_layout, 4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_mode_history_tags_layout, 5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_mode_in_progress_layout, 6);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_mode_no_results_layout, 7);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_suggestion_history_item_layout, 8);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_suggestion_tags_item_layout, 9);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.search_layout gives 3, so the tag must equal "layout/search_layout_0" and
    // a SearchLayoutBindingImpl is returned. A layout from another package gives 0, and the method
    // falls through to null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root has no tag cannot be matched, so this is an error rather than a
      // null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // In each case a wrong tag means the view did not come from the layout named by layoutId,
      // and an IllegalArgumentException carrying the received tag is thrown.
      switch(localizedLayoutId) {
        case  1: {
          if("layout/search_activity_0".equals(tag)) {
            return new SearchActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for search_activity is invalid. Received: " + tag);
        }
        case  2: {
          if("layout/search_edittext_layout_0".equals(tag)) {
            return new SearchEdittextLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for search_edittext_layout is invalid. Received: " + tag);
        }
        case  3: {
          if("layout/search_layout_0".equals(tag)) {
            return new SearchLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for search_layout is invalid. Received: " + tag);
        }
        case  4: {
          if("layout/search_mode_default_layout_0".equals(tag)) {
            return new SearchModeDefaultLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for search_mode_default_layout is invalid. Received: " + tag);
        }
        case  5: {
          if("layout/search_mode_history_tags_layout_0".equals(tag)) {
            return new SearchModeHistoryTagsLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for search_mode_history_tags_layout is invalid. Received: " + tag);
        }
        case  6: {
          if("layout/search_mode_in_progress_layout_0".equals(tag)) {
            return new SearchModeInProgressLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for search_mode_in_progress_layout is invalid. Received: " + tag);
        }
        case  7: {
          if("layout/search_mode_no_results_layout_0".equals(tag)) {
            return new SearchModeNoResultsLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for search_mode_no_results_layout is invalid. Received: " + tag);
        }
        // Cases 8 and 9 both build SearchHistoryTagsItemLayoutBindingImpl; only the expected tag
        // differs.
        case  8: {
          if("layout/search_suggestion_history_item_layout_0".equals(tag)) {
            return new SearchHistoryTagsItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for search_suggestion_history_item_layout is invalid. Received: " + tag);
        }
        case  9: {
          if("layout/search_suggestion_tags_item_layout_0".equals(tag)) {
            return new SearchHistoryTagsItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for search_suggestion_tags_item_layout is invalid. Received: " + tag);
        }
      }
    }
    // Null means this mapper has no binding for layoutId.
    return null;
  }

  /**
   * Overload for layouts given as several root views. It returns null for a null or empty array.
   * For a known layout it first requires a tag on views[0] and throws when the tag is missing.
   * Every path that does not throw returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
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

  /**
   * Reverse of the tag checks above: turns a tag such as "layout/search_activity_0" into
   * R.layout.search_activity. It returns 0 for a null tag or for one not in InnerLayoutIdLookup.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the property name for a local binding id; for example, 14 gives "text".
   * SparseArray.get yields null for an id that was never put.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new list on each call holding seven other mappers, from the data binding base
   * adapters and other packages, so the layouts those mappers know are bound as well.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.fenravo.android.DataBinderMapperImpl());
    result.add(new com.fenravo.snap.button.DataBinderMapperImpl());
    result.add(new fi.hs.android.common.api.DataBinderMapperImpl());
    result.add(new fi.hs.android.common.databinding.DataBinderMapperImpl());
    result.add(new fi.hs.android.news.DataBinderMapperImpl());
    result.add(new fi.hs.android.recyclerviewsegment.DataBinderMapperImpl());
    return result;
  }

  /**
   * Maps ids 0 to 17 each to a property name, alphabetical after _all; within this class only
   * convertBrIdToString reads it.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(18);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "data");
      sKeys.put(2, "date");
      sKeys.put(3, "gradient");
      sKeys.put(4, "highlight");
      sKeys.put(5, "infoRowEnabled");
      sKeys.put(6, "layoutData");
      sKeys.put(7, "message");
      sKeys.put(8, "negative");
      sKeys.put(9, "showDepartment");
      sKeys.put(10, "showDiamond");
      sKeys.put(11, "showPicture");
      sKeys.put(12, "size");
      sKeys.put(13, "subtitle");
      sKeys.put(14, "text");
      sKeys.put(15, "title");
      sKeys.put(16, "titleLines");
      sKeys.put(17, "viewModel");
    }
  }

  /**
   * Holds one entry per layout in INTERNAL_LAYOUT_ID_LOOKUP, keyed by the same tag strings
   * getDataBinder compares against, so getLayoutId and getDataBinder agree on which tag belongs to
   * which layout.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(9);

    static {
      sKeys.put("layout/search_activity_0", R.layout.search_activity);
      sKeys.put("layout/search_edittext_layout_0", R.layout.search_edittext_layout);
      sKeys.put("layout/search_layout_0", R.layout.search_layout);
      sKeys.put("layout/search_mode_default_layout_0", R.layout.search_mode_default_layout);
      sKeys.put("layout/search_mode_history_tags_layout_0", R.layout.search_mode_history_tags_layout);
      sKeys.put("layout/search_mode_in_progress_layout_0", R.layout.search_mode_in_progress_layout);
      sKeys.put("layout/search_mode_no_results_layout_0", R.layout.search_mode_no_results_layout);
      sKeys.put("layout/search_suggestion_history_item_layout_0", R.layout.search_suggestion_history_item_layout);
      sKeys.put("layout/search_suggestion_tags_item_layout_0", R.layout.search_suggestion_tags_item_layout);
    }
  }
}
