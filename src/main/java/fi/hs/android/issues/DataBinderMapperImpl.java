/*
 * Turns an inflated view into its typed binding object for the sixteen layouts of this module, and
 * answers the reverse lookups from a view tag to a layout id and from a variable id to its name.
 * getDataBinder maps the layout resource id to a local number 1–16 through
 * INTERNAL_LAYOUT_ID_LOOKUP, then checks the view's tag string to pick the binding class,
 * including a wide-screen variant for one layout. The two inner classes hold the tag and name
 * tables, which must stay in step with the switch. Layouts and ids this class does not know yield
 * null or 0, leaving them to the mappers from collectDependencies.
 */
package fi.hs.android.issues;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.issues.databinding.IssuesArchiveActivityBindingImpl;
import fi.hs.android.issues.databinding.IssuesArchiveFilterBindingImpl;
import fi.hs.android.issues.databinding.IssuesArchiveFilterBindingSw600dpImpl;
import fi.hs.android.issues.databinding.IssuesArchiveTabBarBindingImpl;
import fi.hs.android.issues.databinding.IssuesDownloadIconBindingImpl;
import fi.hs.android.issues.databinding.IssuesEditionViewFixedHeightBindingImpl;
import fi.hs.android.issues.databinding.IssuesEditionViewFixedWidthBindingImpl;
import fi.hs.android.issues.databinding.IssuesFacsimileViewFixedHeightBindingImpl;
import fi.hs.android.issues.databinding.IssuesFacsimileViewFixedWidthBindingImpl;
import fi.hs.android.issues.databinding.IssuesIssueViewFooterBindingImpl;
import fi.hs.android.issues.databinding.IssuesIssueViewLoadingOverlayBindingImpl;
import fi.hs.android.issues.databinding.IssuesNoContentBindingImpl;
import fi.hs.android.issues.databinding.IssuesNoContentTitleBindingImpl;
import fi.hs.android.issues.databinding.PapersLaneLayoutBindingImpl;
import fi.hs.android.issues.databinding.PapersLayoutBindingImpl;
import fi.hs.android.issues.databinding.PapersPageLinkBindingImpl;
import fi.hs.android.issues.databinding.PapersShowMoreLoadingBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import fi.hs.android.issues.R;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps a layout resource id to a local number; 0 never appears as a value, because
   * SparseIntArray.get returns 0 for missing keys and getDataBinder treats 0 as not ours. Capacity
   * 16 matches the sixteen entries.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(16);

  static {
    // Each local number here must equal the case that builds its binding below; adding a layout
    // means a new entry, a new case and new tag keys in InnerLayoutIdLookup.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.issues_archive_activity, 1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.issues_archive_filter, 2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.issues_archive_tab_bar, 3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.issues_download_icon, 4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.issues_edition_view_fixed_height, 5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.issues_edition_view_fixed_width, 6);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.issues_facsimile_view_fixed_height, 7);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.issues_facsimile_view_fixed_width, 8);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.issues_issue_view_footer, 9);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.issues_issue_view_loading_overlay, 10);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.issues_no_content, 11);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.issues_no_content_title, 12);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.papers_lane_layout, 13);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.papers_layout, 14);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.papers_page_link, 15);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.papers_show_more_loading, 16);
  }

  public DataBinderMapperImpl() {
  }

  /**
   * Picks the binding in two steps: layout id to local number, then tag to class. For example,
   * R.layout.papers_page_link gives 15, and a view tagged "layout/papers_page_link_0" yields a
   * PapersPageLinkBindingImpl; any other tag on that view throws.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for layouts of this module; views of other layouts return null at the
      // end without touching the tag.
      Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      } else {
        // Tags are compared with the literal's equals, so a tag that is not a String fails every
        // match and reaches the IllegalArgumentException of its case.
        switch(localizedLayoutId) {
        case 1:
          if("layout/issues_archive_activity_0".equals(tag)) {
            return new IssuesArchiveActivityBindingImpl(component, view);
          }

          throw new IllegalArgumentException("The tag for issues_archive_activity is invalid. Received: " + tag);
        // The one layout with two variants: the plain tag builds IssuesArchiveFilterBindingImpl
        // and the "layout-sw600dp/" tag builds the Sw600dp class, both under local number 2.
        case 2:
          if("layout/issues_archive_filter_0".equals(tag)) {
            return new IssuesArchiveFilterBindingImpl(component, view);
          }

          if("layout-sw600dp/issues_archive_filter_0".equals(tag)) {
            return new IssuesArchiveFilterBindingSw600dpImpl(component, view);
          }

          throw new IllegalArgumentException("The tag for issues_archive_filter is invalid. Received: " + tag);
        case 3:
          if("layout/issues_archive_tab_bar_0".equals(tag)) {
            return new IssuesArchiveTabBarBindingImpl(component, view);
          }

          throw new IllegalArgumentException("The tag for issues_archive_tab_bar is invalid. Received: " + tag);
        case 4:
          if("layout/issues_download_icon_0".equals(tag)) {
            return new IssuesDownloadIconBindingImpl(component, view);
          }

          throw new IllegalArgumentException("The tag for issues_download_icon is invalid. Received: " + tag);
        case 5:
          if("layout/issues_edition_view_fixed_height_0".equals(tag)) {
            return new IssuesEditionViewFixedHeightBindingImpl(component, view);
          }

          throw new IllegalArgumentException("The tag for issues_edition_view_fixed_height is invalid. Received: " + tag);
        case 6:
          if("layout/issues_edition_view_fixed_width_0".equals(tag)) {
            return new IssuesEditionViewFixedWidthBindingImpl(component, view);
          }

          throw new IllegalArgumentException("The tag for issues_edition_view_fixed_width is invalid. Received: " + tag);
        case 7:
          if("layout/issues_facsimile_view_fixed_height_0".equals(tag)) {
            return new IssuesFacsimileViewFixedHeightBindingImpl(component, view);
          }

          throw new IllegalArgumentException("The tag for issues_facsimile_view_fixed_height is invalid. Received: " + tag);
        case 8:
          if("layout/issues_facsimile_view_fixed_width_0".equals(tag)) {
            return new IssuesFacsimileViewFixedWidthBindingImpl(component, view);
          }

          throw new IllegalArgumentException("The tag for issues_facsimile_view_fixed_width is invalid. Received: " + tag);
        case 9:
          if("layout/issues_issue_view_footer_0".equals(tag)) {
            return new IssuesIssueViewFooterBindingImpl(component, view);
          }

          throw new IllegalArgumentException("The tag for issues_issue_view_footer is invalid. Received: " + tag);
        case 10:
          if("layout/issues_issue_view_loading_overlay_0".equals(tag)) {
            return new IssuesIssueViewLoadingOverlayBindingImpl(component, view);
          }

          throw new IllegalArgumentException("The tag for issues_issue_view_loading_overlay is invalid. Received: " + tag);
        case 11:
          if("layout/issues_no_content_0".equals(tag)) {
            return new IssuesNoContentBindingImpl(component, view);
          }

          throw new IllegalArgumentException("The tag for issues_no_content is invalid. Received: " + tag);
        case 12:
          if("layout/issues_no_content_title_0".equals(tag)) {
            return new IssuesNoContentTitleBindingImpl(component, view);
          }

          throw new IllegalArgumentException("The tag for issues_no_content_title is invalid. Received: " + tag);
        case 13:
          if("layout/papers_lane_layout_0".equals(tag)) {
            return new PapersLaneLayoutBindingImpl(component, view);
          }

          throw new IllegalArgumentException("The tag for papers_lane_layout is invalid. Received: " + tag);
        case 14:
          if("layout/papers_layout_0".equals(tag)) {
            return new PapersLayoutBindingImpl(component, view);
          }

          throw new IllegalArgumentException("The tag for papers_layout is invalid. Received: " + tag);
        case 15:
          if("layout/papers_page_link_0".equals(tag)) {
            return new PapersPageLinkBindingImpl(component, view);
          }

          throw new IllegalArgumentException("The tag for papers_page_link is invalid. Received: " + tag);
        case 16:
          if("layout/papers_show_more_loading_0".equals(tag)) {
            return new PapersShowMoreLoadingBindingImpl(component, view);
          }

          throw new IllegalArgumentException("The tag for papers_show_more_loading is invalid. Received: " + tag);
        // Reached only if the table gets a number outside 1–16; every value it now holds has a
        // case.
        default:
          return null;
        }
      }
    } else {
      // Layout ids missing from the table, which get reports as 0, also give null.
      return null;
    }
  }

  /**
   * Multi-view lookup: no layout of this module gets a binding here. A null or empty array returns
   * null straight away. Otherwise it throws only when the layout is one of the sixteen and the
   * first view lacks a tag, and returns null in every other case.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views != null && views.length != 0) {
      int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
      if(localizedLayoutId > 0 && views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
      return null;
    } else {
      return null;
    }
  }

  public int getLayoutId(String tag) {
    if(tag == null) {
      return 0;
    } else {
      // HashMap.get yields null for an unknown tag, which becomes 0, the same result as a null
      // tag. Both the sw600dp and the plain archive-filter tags give
      // R.layout.issues_archive_filter.
      Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
      return tmpVal != null?tmpVal.intValue():0;
    }
  }

  /**
   * Reads the name from InnerBrLookup; for example, 168 gives "message" and 306 gives "title".
   */
  public String convertBrIdToString(int id) {
    // Ids other than this module's BR ids give null.
    String tmpVal = InnerBrLookup.sKeys.get(id);
    return tmpVal;
  }

  /**
   * Builds six new mapper instances on each call, one per dependency module. The data binding
   * library combines them with this mapper, so lookups answered here with null or 0 can be
   * resolved by them. Capacity 6 fits the list exactly.
   */
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<>(6);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.fenravo.android.DataBinderMapperImpl());
    result.add(new com.fenravo.snap.button.DataBinderMapperImpl());
    result.add(new fi.hs.android.common.api.DataBinderMapperImpl());
    result.add(new fi.hs.android.common.databinding.DataBinderMapperImpl());
    result.add(new fi.hs.android.recyclerviewsegment.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holder: Java initializes it, and so fills sKeys, only on first use, not when the outer
   * class loads.
   */
  public static class InnerBrLookup {
    /**
     * The variable names by their BR ids, kept in alphabetical order with "_all" at 0.
     */
    public static final SparseArray<String> sKeys = new SparseArray<>(6);

    static {
      // Keys come from the BR constants, so changing a BR value moves its entry; capacity 6
      // matches these six puts.
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.data, "data");
      sKeys.put(BR.date, "date");
      sKeys.put(BR.message, "message");
      sKeys.put(BR.title, "title");
      sKeys.put(BR.titleLines, "titleLines");
    }
  }

  /**
   * Maps a tag string to a layout resource id for getLayoutId; each key must match the literal the
   * switch in getDataBinder tests for.
   */
  public static class InnerLayoutIdLookup {
    /**
     * 17 entries: sixteen layouts plus the extra sw600dp tag for the archive filter.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<>(17);

    static {
      sKeys.put("layout/issues_archive_activity_0", R.layout.issues_archive_activity);
      sKeys.put("layout/issues_archive_filter_0", R.layout.issues_archive_filter);
      // Second key for the same layout id, so both variants of the filter map back to one layout.
      sKeys.put("layout-sw600dp/issues_archive_filter_0", R.layout.issues_archive_filter);
      sKeys.put("layout/issues_archive_tab_bar_0", R.layout.issues_archive_tab_bar);
      sKeys.put("layout/issues_download_icon_0", R.layout.issues_download_icon);
      sKeys.put("layout/issues_edition_view_fixed_height_0", R.layout.issues_edition_view_fixed_height);
      sKeys.put("layout/issues_edition_view_fixed_width_0", R.layout.issues_edition_view_fixed_width);
      sKeys.put("layout/issues_facsimile_view_fixed_height_0", R.layout.issues_facsimile_view_fixed_height);
      sKeys.put("layout/issues_facsimile_view_fixed_width_0", R.layout.issues_facsimile_view_fixed_width);
      sKeys.put("layout/issues_issue_view_footer_0", R.layout.issues_issue_view_footer);
      sKeys.put("layout/issues_issue_view_loading_overlay_0", R.layout.issues_issue_view_loading_overlay);
      sKeys.put("layout/issues_no_content_0", R.layout.issues_no_content);
      sKeys.put("layout/issues_no_content_title_0", R.layout.issues_no_content_title);
      sKeys.put("layout/papers_lane_layout_0", R.layout.papers_lane_layout);
      sKeys.put("layout/papers_layout_0", R.layout.papers_layout);
      sKeys.put("layout/papers_page_link_0", R.layout.papers_page_link);
      sKeys.put("layout/papers_show_more_loading_0", R.layout.papers_show_more_loading);
    }
  }
}
