/*
 * Lets the data binding runtime turn an inflated view of one of this module's eight layouts into
 * its binding class. getDataBinder first maps the Android layout resource id to a small local
 * number. It then checks the root view's tag, which names the resource variant that was inflated,
 * and builds the matching Impl. getLayoutId and convertBrIdToString answer reverse lookups from a
 * tag string or a variable index. collectDependencies lists the mappers of the modules this one
 * builds on so the runtime can consult them too. The lookup tables are filled once in static
 * initializers and are only read afterwards.
 */
package fi.hs.android.edition;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.edition.databinding.EditionActivityBindingImpl;
import fi.hs.android.edition.databinding.EditionArticleActivityBindingImpl;
import fi.hs.android.edition.databinding.EditionArticleActivityBindingSw600dpImpl;
import fi.hs.android.edition.databinding.EditionByPathDownloadActivityBindingImpl;
import fi.hs.android.edition.databinding.EditionEditorialBoardInfoBindingImpl;
import fi.hs.android.edition.databinding.EditionSectionFragmentBindingImpl;
import fi.hs.android.edition.databinding.EditionSectionTitleBindingImpl;
import fi.hs.android.edition.databinding.EditionTabBindingImpl;
import fi.hs.android.edition.databinding.EditionToolbarTitleBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers start at 1 because the lookup table reports 0 for ids it does not hold.
   */
  private static final int LAYOUT_EDITIONACTIVITY = 1;

  private static final int LAYOUT_EDITIONARTICLEACTIVITY = 2;

  private static final int LAYOUT_EDITIONBYPATHDOWNLOADACTIVITY = 3;

  private static final int LAYOUT_EDITIONEDITORIALBOARDINFO = 4;

  private static final int LAYOUT_EDITIONSECTIONFRAGMENT = 5;

  private static final int LAYOUT_EDITIONSECTIONTITLE = 6;

  private static final int LAYOUT_EDITIONTAB = 7;

  private static final int LAYOUT_EDITIONTOOLBARTITLE = 8;

  /**
   * Maps each of this module's layout resource ids to its local number; sized for the eight
   * entries added below.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edition_activity, LAYOUT_EDITIONACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edition_article_activity, LAYOUT_EDITIONARTICLEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edition_by_path_download_activity, LAYOUT_EDITIONBYPATHDOWNLOADACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edition_editorial_board_info, LAYOUT_EDITIONEDITORIALBOARDINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edition_section_fragment, LAYOUT_EDITIONSECTIONFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edition_section_title, LAYOUT_EDITIONSECTIONTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edition_tab, LAYOUT_EDITIONTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edition_toolbar_title, LAYOUT_EDITIONTOOLBARTITLE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, so a layout from another module skips the
    // switch and falls through to null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The root of an inflated binding layout carries its variant tag; a missing tag means the
      // view did not come from such a layout.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_EDITIONACTIVITY: {
          if ("layout/edition_activity_0".equals(tag)) {
            return new EditionActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for edition_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_EDITIONARTICLEACTIVITY: {
          // edition_article_activity has a default and a sw600dp variant, and the tag picks the
          // Impl: "layout-sw600dp/edition_article_activity_0" yields the wide-screen class, and a
          // tag matching neither variant throws.
          if ("layout/edition_article_activity_0".equals(tag)) {
            return new EditionArticleActivityBindingImpl(component, view);
          }
          if ("layout-sw600dp/edition_article_activity_0".equals(tag)) {
            return new EditionArticleActivityBindingSw600dpImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for edition_article_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_EDITIONBYPATHDOWNLOADACTIVITY: {
          if ("layout/edition_by_path_download_activity_0".equals(tag)) {
            return new EditionByPathDownloadActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for edition_by_path_download_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_EDITIONEDITORIALBOARDINFO: {
          if ("layout/edition_editorial_board_info_0".equals(tag)) {
            return new EditionEditorialBoardInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for edition_editorial_board_info is invalid. Received: " + tag);
        }
        case  LAYOUT_EDITIONSECTIONFRAGMENT: {
          if ("layout/edition_section_fragment_0".equals(tag)) {
            return new EditionSectionFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for edition_section_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_EDITIONSECTIONTITLE: {
          if ("layout/edition_section_title_0".equals(tag)) {
            return new EditionSectionTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for edition_section_title is invalid. Received: " + tag);
        }
        case  LAYOUT_EDITIONTAB: {
          if ("layout/edition_tab_0".equals(tag)) {
            return new EditionTabBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for edition_tab is invalid. Received: " + tag);
        }
        case  LAYOUT_EDITIONTOOLBARTITLE: {
          if ("layout/edition_toolbar_title_0".equals(tag)) {
            return new EditionToolbarTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for edition_toolbar_title is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This mapper builds no binding from a view array: after the null, empty and tag checks it
    // returns null in every case.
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
    if (tag == null) {
      return 0;
    }
    // Reverse of the tag check; both article variants map to the same layout id, and an unknown
    // tag gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for an index outside 0 to 33, since SparseArray.get yields null for missing
    // keys.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity nine matches the nine mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(9);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.fenravo.android.DataBinderMapperImpl());
    result.add(new fi.hs.android.appnexus.DataBinderMapperImpl());
    result.add(new fi.hs.android.article.DataBinderMapperImpl());
    result.add(new fi.hs.android.common.api.DataBinderMapperImpl());
    result.add(new fi.hs.android.common.databinding.DataBinderMapperImpl());
    result.add(new fi.hs.android.fronttopcenterwidget.DataBinderMapperImpl());
    result.add(new fi.hs.android.recyclerviewsegment.DataBinderMapperImpl());
    result.add(new fi.hs.android.richiead.DataBinderMapperImpl());
    return result;
  }

  /**
   * Variable names indexed by consecutive numbers in alphabetical order, with _all at 0; read by
   * convertBrIdToString.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(34);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "article");
      sKeys.put(2, "articleId");
      sKeys.put(3, "articleSoftPaywallHandlers");
      sKeys.put(4, "byline");
      sKeys.put(5, "caption");
      sKeys.put(6, "checkSize");
      sKeys.put(7, "clickListener");
      sKeys.put(8, "color");
      sKeys.put(9, "data");
      sKeys.put(10, "defaultLook");
      sKeys.put(11, "dismissListener");
      sKeys.put(12, "editorialBoardInfo");
      sKeys.put(13, "entitled");
      sKeys.put(14, "formattedDate");
      sKeys.put(15, "gravity");
      sKeys.put(16, "handlers");
      sKeys.put(17, "imageSize");
      sKeys.put(18, "label");
      sKeys.put(19, "link");
      sKeys.put(20, "liveArticle");
      sKeys.put(21, "media");
      sKeys.put(22, "negative");
      sKeys.put(23, "ordinal");
      sKeys.put(24, "paragraph");
      sKeys.put(25, "picture");
      sKeys.put(26, "section");
      sKeys.put(27, "sectionTitle");
      sKeys.put(28, "size");
      sKeys.put(29, "state");
      sKeys.put(30, "subscribeButtonData");
      sKeys.put(31, "text");
      sKeys.put(32, "topPadding");
      sKeys.put(33, "video");
    }
  }

  /**
   * Maps a tag string to a layout resource id; nine entries because edition_article_activity has
   * two tagged variants.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(9);

    static {
      sKeys.put("layout/edition_activity_0", R.layout.edition_activity);
      sKeys.put("layout/edition_article_activity_0", R.layout.edition_article_activity);
      sKeys.put("layout-sw600dp/edition_article_activity_0", R.layout.edition_article_activity);
      sKeys.put("layout/edition_by_path_download_activity_0", R.layout.edition_by_path_download_activity);
      sKeys.put("layout/edition_editorial_board_info_0", R.layout.edition_editorial_board_info);
      sKeys.put("layout/edition_section_fragment_0", R.layout.edition_section_fragment);
      sKeys.put("layout/edition_section_title_0", R.layout.edition_section_title);
      sKeys.put("layout/edition_tab_0", R.layout.edition_tab);
      sKeys.put("layout/edition_toolbar_title_0", R.layout.edition_toolbar_title);
    }
  }
}
