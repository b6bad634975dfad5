/*
 * Connects the article layouts to their data-binding classes, in both directions. getDataBinder
 * looks a layout resource id up in INTERNAL_LAYOUT_ID_LOOKUP to get a local number from 1 to 64.
 * It picks one of two switch methods by splitting that number into blocks of 50, and the switch
 * method checks the root view's tag string to decide which binding class to construct. getLayoutId
 * goes the other way, from a tag string to the resource id, through InnerLayoutIdLookup, and
 * convertBrIdToString turns a local bindable-property number into its name through InnerBrLookup.
 * All three tables are filled once in static initializers and only read afterwards, so the numbers
 * in INTERNAL_LAYOUT_ID_LOOKUP, the case labels of the switch methods and the tag strings in
 * InnerLayoutIdLookup must be changed together.
 */
package fi.hs.android.article;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.article.databinding.ArticleActivityBindingImpl;
import fi.hs.android.article.databinding.ArticleActivityBindingSw600dpImpl;
import fi.hs.android.article.databinding.ArticleActivityContentBindingImpl;
import fi.hs.android.article.databinding.ArticleAdvertBottomLineBindingImpl;
import fi.hs.android.article.databinding.ArticleAdvertTopLineBindingImpl;
import fi.hs.android.article.databinding.ArticleBackButtonBindingImpl;
import fi.hs.android.article.databinding.ArticleBodyBlockquoteBindingImpl;
import fi.hs.android.article.databinding.ArticleBodyCitationBindingImpl;
import fi.hs.android.article.databinding.ArticleBodyEmbeddedBindingImpl;
import fi.hs.android.article.databinding.ArticleBodyEmbeddedConsentBindingImpl;
import fi.hs.android.article.databinding.ArticleBodyEmbeddedConsentBindingSw600dpImpl;
import fi.hs.android.article.databinding.ArticleBodyEmbeddedErrorBindingImpl;
import fi.hs.android.article.databinding.ArticleBodyListOrderedBindingImpl;
import fi.hs.android.article.databinding.ArticleBodyListUnorderedBindingImpl;
import fi.hs.android.article.databinding.ArticleBodyParagraphBindingImpl;
import fi.hs.android.article.databinding.ArticleBodyParagraphLeftAlignedPictureBindingImpl;
import fi.hs.android.article.databinding.ArticleBodyParagraphRightAlignedPictureBindingImpl;
import fi.hs.android.article.databinding.ArticleBodyPictureBindingImpl;
import fi.hs.android.article.databinding.ArticleBodySubtitle10BindingImpl;
import fi.hs.android.article.databinding.ArticleBodySubtitle20BindingImpl;
import fi.hs.android.article.databinding.ArticleBodyVideoBindingImpl;
import fi.hs.android.article.databinding.ArticleButtonsBindingImpl;
import fi.hs.android.article.databinding.ArticleCommentsBindingImpl;
import fi.hs.android.article.databinding.ArticleComponentPictureBylineBindingImpl;
import fi.hs.android.article.databinding.ArticleComponentPictureCaptionBindingImpl;
import fi.hs.android.article.databinding.ArticleComponentTitleBindingImpl;
import fi.hs.android.article.databinding.ArticleContentBindingImpl;
import fi.hs.android.article.databinding.ArticleContentNormalBindingImpl;
import fi.hs.android.article.databinding.ArticleContentNormalBindingSw600dpImpl;
import fi.hs.android.article.databinding.ArticleContentTotalHtmlBindingImpl;
import fi.hs.android.article.databinding.ArticleDividerBindingImpl;
import fi.hs.android.article.databinding.ArticleDividerThickBindingImpl;
import fi.hs.android.article.databinding.ArticleDynamicSpacerBindingImpl;
import fi.hs.android.article.databinding.ArticleEmptyBindingImpl;
import fi.hs.android.article.databinding.ArticleFactBoxFooterBindingImpl;
import fi.hs.android.article.databinding.ArticleFactBoxHeaderBindingImpl;
import fi.hs.android.article.databinding.ArticleFactBoxLabelBindingImpl;
import fi.hs.android.article.databinding.ArticleFactBoxParagraphBindingImpl;
import fi.hs.android.article.databinding.ArticleHeadDateBindingImpl;
import fi.hs.android.article.databinding.ArticleHeadDepartmentBindingImpl;
import fi.hs.android.article.databinding.ArticleHeadEditorsBindingImpl;
import fi.hs.android.article.databinding.ArticleHeadEditorsDateTtsBindingImpl;
import fi.hs.android.article.databinding.ArticleHeadEditorsDateTtsXxlBindingImpl;
import fi.hs.android.article.databinding.ArticleHeadLiveNotificationBindingImpl;
import fi.hs.android.article.databinding.ArticleHeadMainMediaBindingImpl;
import fi.hs.android.article.databinding.ArticleHeadMainMediaXlBindingImpl;
import fi.hs.android.article.databinding.ArticleHeadMainMediaXxlBindingImpl;
import fi.hs.android.article.databinding.ArticleHeadPictureBylineBindingImpl;
import fi.hs.android.article.databinding.ArticleHeadPictureCaptionBindingImpl;
import fi.hs.android.article.databinding.ArticleHeadSubheaderBindingImpl;
import fi.hs.android.article.databinding.ArticleHeadTitleBindingImpl;
import fi.hs.android.article.databinding.ArticleLinkBindingImpl;
import fi.hs.android.article.databinding.ArticleLinksTitleBindingImpl;
import fi.hs.android.article.databinding.ArticlePaywallBindingImpl;
import fi.hs.android.article.databinding.ArticlePremiumSubscribersNoteBindingImpl;
import fi.hs.android.article.databinding.ArticleRecipeHeaderBindingImpl;
import fi.hs.android.article.databinding.ArticleRecipeHeaderItemBindingImpl;
import fi.hs.android.article.databinding.ArticleRecipeHeaderItemTextBindingImpl;
import fi.hs.android.article.databinding.ArticleRecipeHeaderItemTextBindingSw600dpImpl;
import fi.hs.android.article.databinding.ArticleSoftPaywallBindingImpl;
import fi.hs.android.article.databinding.ArticleSoftPaywallBindingSw600dpImpl;
import fi.hs.android.article.databinding.ArticleTagsContainerBindingImpl;
import fi.hs.android.article.databinding.ArticleTagsItemBindingImpl;
import fi.hs.android.article.databinding.ArticleTagsTitleBindingImpl;
import fi.hs.android.article.databinding.ArticleToolbarItemsBindingImpl;
import fi.hs.android.article.databinding.ArticleWideSpacingBindingImpl;
import fi.hs.android.article.databinding.ArticleWrapperLevel0BindingImpl;
import fi.hs.android.article.databinding.ArticleWrapperLevel0BindingSw600dpImpl;
import fi.hs.android.article.databinding.ArticleWrapperLevel0FullWidthBindingImpl;
import fi.hs.android.article.databinding.ArticleWrapperLevel1BindingImpl;
import fi.hs.android.article.databinding.ArticleWrapperLevel1BindingSw600dpImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every lookup table is static, so all instances share the same tables and each instance holds no
 * state of its own.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keys are R.layout resource ids and values are local numbers 1 to 64. SparseIntArray.get
   * returns 0 for a missing key, so 0 means the layout has no entry here, which is why
   * getDataBinder only proceeds on a value above 0. The initial capacity of 64 equals the number
   * of puts below.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(64);

  static {
    // Each local number put here must also appear as a case label in internalGetViewDataBinding0
    // or internalGetViewDataBinding1. A number with no matching case reaches the null return at
    // the end of that method, so no binding is built for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.article_activity, 1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.article_activity_content, 2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.article_advert_bottom_line, 3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.article_advert_top_line, 4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.article_back_button, 5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.article_body_blockquote, 6);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.article_body_citation, 7);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.article_body_embedded, 8);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.article_body_embedded_consent, 9);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.article_body_embedded_error, 10);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.article_body_list_ordered, 11);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.article_body_list_unordered, 12);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.article_body_paragraph, 13);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.article_body_paragraph_left_aligned_picture, 14);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.article_body_paragraph_right_aligned_picture, 15);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.article_body_picture, 16);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.article_body_subtitle10, 17);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.article_body_subtitle20, 18);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.article_body_video, 19);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.article_buttons, 20);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.article_comments, 21);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.article_component_picture_byline, 22);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.article_component_picture_caption, 23);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.article_component_title, 24);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.article_content, 25);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.article_content_normal, 26);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.article_content_total_html, 27);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.article_divider, 28);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.article_divider_thick, 29);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.article_dynamic_spacer, 30);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.article_empty, 31);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.article_fact_box_footer, 32);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.article_fact_box_header, 33);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.article_fact_box_label, 34);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.article_fact_box_paragraph, 35);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.article_head_date, 36);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.article_head_department, 37);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.article_head_editors, 38);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.article_head_editors_date_tts, 39);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.article_head_editors_date_tts_xxl, 40);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.article_head_live_notification, 41);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.article_head_main_media, 42);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.article_head_main_media_xl, 43);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.article_head_main_media_xxl, 44);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.article_head_picture_byline, 45);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.article_head_picture_caption, 46);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.article_head_subheader, 47);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.article_head_title, 48);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.article_link, 49);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.article_links_title, 50);
    // From 51 on, numbers fall into the second block of 50, which internalGetViewDataBinding1
    // handles. A number above 100 would give getDataBinder a method index of 2, which its switch
    // has no case for, so that layout would get null.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.article_paywall, 51);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.article_premium_subscribers_note, 52);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.article_recipe_header, 53);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.article_recipe_header_item, 54);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.article_recipe_header_item_text, 55);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.article_soft_paywall, 56);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.article_tags_container, 57);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.article_tags_item, 58);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.article_tags_title, 59);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.article_toolbar_items, 60);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.article_wide_spacing, 61);
    // A layout that has a sw600dp variant still gets a single number here. The choice between the
    // plain and the tablet binding class is made later, from the tag, inside the switch method.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.article_wrapper_level_0, 62);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.article_wrapper_level_0_full_width, 63);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.article_wrapper_level_1, 64);
  }

  /**
   * Returns the binding for a layout inflated with one root view. An id with no entry gives null,
   * a known id with an untagged view throws, and a known id with a tagged view is resolved by tag.
   * For example, the article_paywall id maps to 51, (51 - 1) / 50 = 1 sends it to
   * internalGetViewDataBinding1, and the tag "layout/article_paywall_0" yields an
   * ArticlePaywallBindingImpl.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Any layout id that was not put into INTERNAL_LAYOUT_ID_LOOKUP reads as 0, which skips the
    // whole block and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read before dispatch because the switch methods need it to tell a layout's
      // plain variant from its sw600dp variant.
      final Object tag = view.getTag();
      if(tag == null) {
        // A null tag on a layout this table knows is treated as an error rather than a miss, so
        // the caller gets an exception instead of null.
        throw new RuntimeException("view must have a tag");
      }
      // Layouts are split into groups of 50, one lookup method per group
      int methodIndex = (localizedLayoutId - 1) / 50;
      // Local numbers 1 to 50 give index 0 and 51 to 64 give index 1. For example, 50 gives 49 /
      // 50 = 0 and 51 gives 50 / 50 = 1. Any other index matches no case and falls to the null
      // return.
      switch(methodIndex) {
        case  0:
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        case  1:
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
      }
    }
    // Reached for ids that have no table entry, and for a method index the switch has no case for.
    return null;
  }

  /**
   * Overload for layouts inflated as several root views. A null or empty array returns null before
   * any lookup. For a known layout, only the first view's tag is checked, and a null tag throws.
   * Every other path returns null, so no binding object is constructed from a view array here.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected; the tags of the other views in the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root-view tag string to its R.layout id. Both tags of a variant pair
   * give the same id: "layout/article_activity_0" and "layout-sw600dp/article_activity_0" both
   * return R.layout.article_activity. A null tag or a tag with no entry returns 0, the same value
   * INTERNAL_LAYOUT_ID_LOOKUP uses for a layout it does not know.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      // Returning early pins the result for a null tag at 0 without consulting the map.
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A missing key comes back as a null Integer, and unboxing it directly would throw
    // NullPointerException, so it is turned into 0 first.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a local bindable-property number to its name through InnerBrLookup. Numbers 0 to 30 are
   * defined; for example, 1 gives "article" and 30 gives "video". Any other number returns null,
   * because SparseArray.get yields null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new list on every call, holding one new instance of each of thirteen other mappers in
   * the order they are added. The capacity of 13 matches the number of adds.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(13);
    // The data binding library's base-adapters mapper goes first; the twelve after it come from
    // other packages of the program.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.fenravo.android.DataBinderMapperImpl());
    result.add(new com.fenravo.snap.button.DataBinderMapperImpl());
    result.add(new com.fenravo.snap.checkedimageview.DataBinderMapperImpl());
    result.add(new fi.hs.android.appnexus.DataBinderMapperImpl());
    result.add(new fi.hs.android.common.api.DataBinderMapperImpl());
    result.add(new fi.hs.android.common.databinding.DataBinderMapperImpl());
    result.add(new fi.hs.android.dialogs.DataBinderMapperImpl());
    result.add(new fi.hs.android.fronttopcenterwidget.DataBinderMapperImpl());
    result.add(new fi.hs.android.inapppurchase.ui.DataBinderMapperImpl());
    result.add(new fi.hs.android.recyclerviewsegment.DataBinderMapperImpl());
    result.add(new fi.hs.android.richiead.DataBinderMapperImpl());
    result.add(new fi.hs.android.safe.DataBinderMapperImpl());
    return result;
  }

  /**
   * Handles local numbers 1 to 50. Each case compares the tag with the tag strings for that layout
   * and constructs the matching binding class from component and view. A tag that matches none of
   * them throws IllegalArgumentException naming the layout and the tag it received. Because the
   * comparison calls String.equals on the literal, a tag that is not a String never matches and
   * also throws. A number outside 1 to 50 hits no case and returns null.
   */
  public final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component,
      View view, int localizedLayoutId, Object tag) {
    // The case labels are written out, not read from INTERNAL_LAYOUT_ID_LOOKUP, so changing a
    // number in that table means changing the label here too.
    switch(localizedLayoutId) {
      // Two tags share number 1. The plain layout builds ArticleActivityBindingImpl, and the
      // sw600dp layout, which the platform picks when the smallest screen width is at least 600dp,
      // builds ArticleActivityBindingSw600dpImpl.
      case  1: {
        if ("layout/article_activity_0".equals(tag)) {
          return new ArticleActivityBindingImpl(component, view);
        }
        if ("layout-sw600dp/article_activity_0".equals(tag)) {
          return new ArticleActivityBindingSw600dpImpl(component, view);
        }
        // A mismatched tag throws here instead of building the wrong class. For example, the tag
        // "layout/article_divider_0" arriving with number 1 means the view and the id disagree.
        throw new IllegalArgumentException("The tag for article_activity is invalid. Received: " + tag);
      }
      case  2: {
        if ("layout/article_activity_content_0".equals(tag)) {
          return new ArticleActivityContentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for article_activity_content is invalid. Received: " + tag);
      }
      case  3: {
        if ("layout/article_advert_bottom_line_0".equals(tag)) {
          return new ArticleAdvertBottomLineBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for article_advert_bottom_line is invalid. Received: " + tag);
      }
      case  4: {
        if ("layout/article_advert_top_line_0".equals(tag)) {
          return new ArticleAdvertTopLineBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for article_advert_top_line is invalid. Received: " + tag);
      }
      case  5: {
        if ("layout/article_back_button_0".equals(tag)) {
          return new ArticleBackButtonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for article_back_button is invalid. Received: " + tag);
      }
      case  6: {
        if ("layout/article_body_blockquote_0".equals(tag)) {
          return new ArticleBodyBlockquoteBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for article_body_blockquote is invalid. Received: " + tag);
      }
      case  7: {
        if ("layout/article_body_citation_0".equals(tag)) {
          return new ArticleBodyCitationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for article_body_citation is invalid. Received: " + tag);
      }
      case  8: {
        if ("layout/article_body_embedded_0".equals(tag)) {
          return new ArticleBodyEmbeddedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for article_body_embedded is invalid. Received: " + tag);
      }
      // This case tests the sw600dp tag before the plain one, the reverse of case 1. At most one
      // literal can equal the tag, so the order of the checks never changes which class is built.
      case  9: {
        if ("layout-sw600dp/article_body_embedded_consent_0".equals(tag)) {
          return new ArticleBodyEmbeddedConsentBindingSw600dpImpl(component, view);
        }
        if ("layout/article_body_embedded_consent_0".equals(tag)) {
          return new ArticleBodyEmbeddedConsentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for article_body_embedded_consent is invalid. Received: " + tag);
      }
      case  10: {
        if ("layout/article_body_embedded_error_0".equals(tag)) {
          return new ArticleBodyEmbeddedErrorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for article_body_embedded_error is invalid. Received: " + tag);
      }
      case  11: {
        if ("layout/article_body_list_ordered_0".equals(tag)) {
          return new ArticleBodyListOrderedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for article_body_list_ordered is invalid. Received: " + tag);
      }
      case  12: {
        if ("layout/article_body_list_unordered_0".equals(tag)) {
          return new ArticleBodyListUnorderedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for article_body_list_unordered is invalid. Received: " + tag);
      }
      // A single-variant case accepts exactly one tag string. A
      // "layout-sw600dp/article_body_paragraph_0" tag would match nothing and throw.
      case  13: {
        if ("layout/article_body_paragraph_0".equals(tag)) {
          return new ArticleBodyParagraphBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for article_body_paragraph is invalid. Received: " + tag);
      }
      case  14: {
        if ("layout/article_body_paragraph_left_aligned_picture_0".equals(tag)) {
          return new ArticleBodyParagraphLeftAlignedPictureBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for article_body_paragraph_left_aligned_picture is invalid. Received: " + tag);
      }
      case  15: {
        if ("layout/article_body_paragraph_right_aligned_picture_0".equals(tag)) {
          return new ArticleBodyParagraphRightAlignedPictureBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for article_body_paragraph_right_aligned_picture is invalid. Received: " + tag);
      }
      case  16: {
        if ("layout/article_body_picture_0".equals(tag)) {
          return new ArticleBodyPictureBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for article_body_picture is invalid. Received: " + tag);
      }
      case  17: {
        if ("layout/article_body_subtitle10_0".equals(tag)) {
          return new ArticleBodySubtitle10BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for article_body_subtitle10 is invalid. Received: " + tag);
      }
      case  18: {
        if ("layout/article_body_subtitle20_0".equals(tag)) {
          return new ArticleBodySubtitle20BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for article_body_subtitle20 is invalid. Received: " + tag);
      }
      case  19: {
        if ("layout/article_body_video_0".equals(tag)) {
          return new ArticleBodyVideoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for article_body_video is invalid. Received: " + tag);
      }
      case  20: {
        if ("layout/article_buttons_0".equals(tag)) {
          return new ArticleButtonsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for article_buttons is invalid. Received: " + tag);
      }
      case  21: {
        if ("layout/article_comments_0".equals(tag)) {
          return new ArticleCommentsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for article_comments is invalid. Received: " + tag);
      }
      case  22: {
        if ("layout/article_component_picture_byline_0".equals(tag)) {
          return new ArticleComponentPictureBylineBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for article_component_picture_byline is invalid. Received: " + tag);
      }
      case  23: {
        if ("layout/article_component_picture_caption_0".equals(tag)) {
          return new ArticleComponentPictureCaptionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for article_component_picture_caption is invalid. Received: " + tag);
      }
      case  24: {
        if ("layout/article_component_title_0".equals(tag)) {
          return new ArticleComponentTitleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for article_component_title is invalid. Received: " + tag);
      }
      case  25: {
        if ("layout/article_content_0".equals(tag)) {
          return new ArticleContentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for article_content is invalid. Received: " + tag);
      }
      // Another pair of variants. A plain tag gives ArticleContentNormalBindingImpl and a sw600dp
      // tag gives ArticleContentNormalBindingSw600dpImpl, both under the single number 26.
      case  26: {
        if ("layout/article_content_normal_0".equals(tag)) {
          return new ArticleContentNormalBindingImpl(component, view);
        }
        if ("layout-sw600dp/article_content_normal_0".equals(tag)) {
          return new ArticleContentNormalBindingSw600dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for article_content_normal is invalid. Received: " + tag);
      }
      case  27: {
        if ("layout/article_content_total_html_0".equals(tag)) {
          return new ArticleContentTotalHtmlBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for article_content_total_html is invalid. Received: " + tag);
      }
      case  28: {
        if ("layout/article_divider_0".equals(tag)) {
          return new ArticleDividerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for article_divider is invalid. Received: " + tag);
      }
      case  29: {
        if ("layout/article_divider_thick_0".equals(tag)) {
          return new ArticleDividerThickBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for article_divider_thick is invalid. Received: " + tag);
      }
      case  30: {
        if ("layout/article_dynamic_spacer_0".equals(tag)) {
          return new ArticleDynamicSpacerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for article_dynamic_spacer is invalid. Received: " + tag);
      }
      case  31: {
        if ("layout/article_empty_0".equals(tag)) {
          return new ArticleEmptyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for article_empty is invalid. Received: " + tag);
      }
      case  32: {
        if ("layout/article_fact_box_footer_0".equals(tag)) {
          return new ArticleFactBoxFooterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for article_fact_box_footer is invalid. Received: " + tag);
      }
      case  33: {
        if ("layout/article_fact_box_header_0".equals(tag)) {
          return new ArticleFactBoxHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for article_fact_box_header is invalid. Received: " + tag);
      }
      case  34: {
        if ("layout/article_fact_box_label_0".equals(tag)) {
          return new ArticleFactBoxLabelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for article_fact_box_label is invalid. Received: " + tag);
      }
      case  35: {
        if ("layout/article_fact_box_paragraph_0".equals(tag)) {
          return new ArticleFactBoxParagraphBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for article_fact_box_paragraph is invalid. Received: " + tag);
      }
      case  36: {
        if ("layout/article_head_date_0".equals(tag)) {
          return new ArticleHeadDateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for article_head_date is invalid. Received: " + tag);
      }
      case  37: {
        if ("layout/article_head_department_0".equals(tag)) {
          return new ArticleHeadDepartmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for article_head_department is invalid. Received: " + tag);
      }
      case  38: {
        if ("layout/article_head_editors_0".equals(tag)) {
          return new ArticleHeadEditorsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for article_head_editors is invalid. Received: " + tag);
      }
      case  39: {
        if ("layout/article_head_editors_date_tts_0".equals(tag)) {
          return new ArticleHeadEditorsDateTtsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for article_head_editors_date_tts is invalid. Received: " + tag);
      }
      case  40: {
        if ("layout/article_head_editors_date_tts_xxl_0".equals(tag)) {
          return new ArticleHeadEditorsDateTtsXxlBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for article_head_editors_date_tts_xxl is invalid. Received: " + tag);
      }
      case  41: {
        if ("layout/article_head_live_notification_0".equals(tag)) {
          return new ArticleHeadLiveNotificationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for article_head_live_notification is invalid. Received: " + tag);
      }
      case  42: {
        if ("layout/article_head_main_media_0".equals(tag)) {
          return new ArticleHeadMainMediaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for article_head_main_media is invalid. Received: " + tag);
      }
      case  43: {
        if ("layout/article_head_main_media_xl_0".equals(tag)) {
          return new ArticleHeadMainMediaXlBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for article_head_main_media_xl is invalid. Received: " + tag);
      }
      case  44: {
        if ("layout/article_head_main_media_xxl_0".equals(tag)) {
          return new ArticleHeadMainMediaXxlBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for article_head_main_media_xxl is invalid. Received: " + tag);
      }
      case  45: {
        if ("layout/article_head_picture_byline_0".equals(tag)) {
          return new ArticleHeadPictureBylineBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for article_head_picture_byline is invalid. Received: " + tag);
      }
      case  46: {
        if ("layout/article_head_picture_caption_0".equals(tag)) {
          return new ArticleHeadPictureCaptionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for article_head_picture_caption is invalid. Received: " + tag);
      }
      case  47: {
        if ("layout/article_head_subheader_0".equals(tag)) {
          return new ArticleHeadSubheaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for article_head_subheader is invalid. Received: " + tag);
      }
      case  48: {
        if ("layout/article_head_title_0".equals(tag)) {
          return new ArticleHeadTitleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for article_head_title is invalid. Received: " + tag);
      }
      case  49: {
        if ("layout/article_link_0".equals(tag)) {
          return new ArticleLinkBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for article_link is invalid. Received: " + tag);
      }
      // Number 50 is the last one this method serves: (50 - 1) / 50 = 0 still routes it here,
      // while 51 goes to internalGetViewDataBinding1.
      case  50: {
        if ("layout/article_links_title_0".equals(tag)) {
          return new ArticleLinksTitleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for article_links_title is invalid. Received: " + tag);
      }
    }
    // Reached only when the local number has no case. Every matched case either returns a binding
    // or throws.
    return null;
  }

  /**
   * Handles local numbers 51 to 64, using the same tag rules as internalGetViewDataBinding0.
   * getDataBinder sends it every number whose (number - 1) / 50 equals 1, that is 51 to 100.
   * Numbers 65 to 100 have no case here and return null.
   */
  public final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component,
      View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // The first case of this block; its label 51 matches the value put for article_paywall in
      // INTERNAL_LAYOUT_ID_LOOKUP.
      case  51: {
        if ("layout/article_paywall_0".equals(tag)) {
          return new ArticlePaywallBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for article_paywall is invalid. Received: " + tag);
      }
      case  52: {
        if ("layout/article_premium_subscribers_note_0".equals(tag)) {
          return new ArticlePremiumSubscribersNoteBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for article_premium_subscribers_note is invalid. Received: " + tag);
      }
      case  53: {
        if ("layout/article_recipe_header_0".equals(tag)) {
          return new ArticleRecipeHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for article_recipe_header is invalid. Received: " + tag);
      }
      case  54: {
        if ("layout/article_recipe_header_item_0".equals(tag)) {
          return new ArticleRecipeHeaderItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for article_recipe_header_item is invalid. Received: " + tag);
      }
      // Like case 9, this case checks the sw600dp tag first. A plain tag still reaches the second
      // check and builds ArticleRecipeHeaderItemTextBindingImpl.
      case  55: {
        if ("layout-sw600dp/article_recipe_header_item_text_0".equals(tag)) {
          return new ArticleRecipeHeaderItemTextBindingSw600dpImpl(component, view);
        }
        if ("layout/article_recipe_header_item_text_0".equals(tag)) {
          return new ArticleRecipeHeaderItemTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for article_recipe_header_item_text is invalid. Received: " + tag);
      }
      // The plain tag gives ArticleSoftPaywallBindingImpl and the sw600dp tag gives
      // ArticleSoftPaywallBindingSw600dpImpl. Any other tag, including the tag of article_paywall
      // at number 51, throws.
      case  56: {
        if ("layout/article_soft_paywall_0".equals(tag)) {
          return new ArticleSoftPaywallBindingImpl(component, view);
        }
        if ("layout-sw600dp/article_soft_paywall_0".equals(tag)) {
          return new ArticleSoftPaywallBindingSw600dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for article_soft_paywall is invalid. Received: " + tag);
      }
      case  57: {
        if ("layout/article_tags_container_0".equals(tag)) {
          return new ArticleTagsContainerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for article_tags_container is invalid. Received: " + tag);
      }
      case  58: {
        if ("layout/article_tags_item_0".equals(tag)) {
          return new ArticleTagsItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for article_tags_item is invalid. Received: " + tag);
      }
      case  59: {
        if ("layout/article_tags_title_0".equals(tag)) {
          return new ArticleTagsTitleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for article_tags_title is invalid. Received: " + tag);
      }
      case  60: {
        if ("layout/article_toolbar_items_0".equals(tag)) {
          return new ArticleToolbarItemsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for article_toolbar_items is invalid. Received: " + tag);
      }
      case  61: {
        if ("layout/article_wide_spacing_0".equals(tag)) {
          return new ArticleWideSpacingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for article_wide_spacing is invalid. Received: " + tag);
      }
      // Only the plain and sw600dp tags of article_wrapper_level_0 are accepted here. The
      // full-width layout is a separate resource with its own number, 63, so its tag throws if it
      // arrives with 62.
      case  62: {
        if ("layout/article_wrapper_level_0_0".equals(tag)) {
          return new ArticleWrapperLevel0BindingImpl(component, view);
        }
        if ("layout-sw600dp/article_wrapper_level_0_0".equals(tag)) {
          return new ArticleWrapperLevel0BindingSw600dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for article_wrapper_level_0 is invalid. Received: " + tag);
      }
      case  63: {
        if ("layout/article_wrapper_level_0_full_width_0".equals(tag)) {
          return new ArticleWrapperLevel0FullWidthBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for article_wrapper_level_0_full_width is invalid. Received: " + tag);
      }
      // Number 64 is the highest in INTERNAL_LAYOUT_ID_LOOKUP, so this is the last case either
      // switch method has.
      case  64: {
        if ("layout-sw600dp/article_wrapper_level_1_0".equals(tag)) {
          return new ArticleWrapperLevel1BindingSw600dpImpl(component, view);
        }
        if ("layout/article_wrapper_level_1_0".equals(tag)) {
          return new ArticleWrapperLevel1BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for article_wrapper_level_1 is invalid. Received: " + tag);
      }
    }
    // Reached for numbers in this method's block that have no case, such as 65 to 100.
    return null;
  }

  /**
   * Table from local bindable-property numbers to their names, read only by convertBrIdToString.
   * Its capacity of 31 matches the entries 0 to 30.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(31);

    static {
      // Number 0 holds "_all", the data binding name for every property at once. From 1 upward the
      // names are single properties in alphabetical order.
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
      sKeys.put(12, "entitled");
      sKeys.put(13, "formattedDate");
      sKeys.put(14, "gravity");
      sKeys.put(15, "handlers");
      sKeys.put(16, "imageSize");
      sKeys.put(17, "label");
      sKeys.put(18, "link");
      sKeys.put(19, "liveArticle");
      sKeys.put(20, "media");
      sKeys.put(21, "negative");
      sKeys.put(22, "ordinal");
      sKeys.put(23, "paragraph");
      sKeys.put(24, "picture");
      sKeys.put(25, "sectionTitle");
      sKeys.put(26, "size");
      sKeys.put(27, "subscribeButtonData");
      sKeys.put(28, "text");
      sKeys.put(29, "topPadding");
      sKeys.put(30, "video");
    }
  }

  /**
   * Table from root-view tag strings to R.layout ids, read by getLayoutId. It has 71 keys for 64
   * layouts because seven layouts also have a sw600dp tag: article_activity,
   * article_body_embedded_consent, article_content_normal, article_recipe_header_item_text,
   * article_soft_paywall, article_wrapper_level_0 and article_wrapper_level_1. The capacity of 71
   * matches that count.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(71);

    static {
      // Each key must be the exact string that the matching case in the switch methods compares
      // against. A key that is present here but missing from its case would give getLayoutId an id
      // for which getDataBinder then throws IllegalArgumentException.
      sKeys.put("layout/article_activity_0", R.layout.article_activity);
      // Both tags of a pair map to the same resource id, so getLayoutId cannot tell the variants
      // apart. getDataBinder recovers the variant from the tag itself.
      sKeys.put("layout-sw600dp/article_activity_0", R.layout.article_activity);
      sKeys.put("layout/article_activity_content_0", R.layout.article_activity_content);
      sKeys.put("layout/article_advert_bottom_line_0", R.layout.article_advert_bottom_line);
      sKeys.put("layout/article_advert_top_line_0", R.layout.article_advert_top_line);
      sKeys.put("layout/article_back_button_0", R.layout.article_back_button);
      sKeys.put("layout/article_body_blockquote_0", R.layout.article_body_blockquote);
      sKeys.put("layout/article_body_citation_0", R.layout.article_body_citation);
      sKeys.put("layout/article_body_embedded_0", R.layout.article_body_embedded);
      sKeys.put("layout-sw600dp/article_body_embedded_consent_0", R.layout.article_body_embedded_consent);
      sKeys.put("layout/article_body_embedded_consent_0", R.layout.article_body_embedded_consent);
      sKeys.put("layout/article_body_embedded_error_0", R.layout.article_body_embedded_error);
      sKeys.put("layout/article_body_list_ordered_0", R.layout.article_body_list_ordered);
      sKeys.put("layout/article_body_list_unordered_0", R.layout.article_body_list_unordered);
      sKeys.put("layout/article_body_paragraph_0", R.layout.article_body_paragraph);
      sKeys.put("layout/article_body_paragraph_left_aligned_picture_0", R.layout.article_body_paragraph_left_aligned_picture);
      sKeys.put("layout/article_body_paragraph_right_aligned_picture_0", R.layout.article_body_paragraph_right_aligned_picture);
      sKeys.put("layout/article_body_picture_0", R.layout.article_body_picture);
      sKeys.put("layout/article_body_subtitle10_0", R.layout.article_body_subtitle10);
      sKeys.put("layout/article_body_subtitle20_0", R.layout.article_body_subtitle20);
      sKeys.put("layout/article_body_video_0", R.layout.article_body_video);
      sKeys.put("layout/article_buttons_0", R.layout.article_buttons);
      sKeys.put("layout/article_comments_0", R.layout.article_comments);
      sKeys.put("layout/article_component_picture_byline_0", R.layout.article_component_picture_byline);
      sKeys.put("layout/article_component_picture_caption_0", R.layout.article_component_picture_caption);
      sKeys.put("layout/article_component_title_0", R.layout.article_component_title);
      sKeys.put("layout/article_content_0", R.layout.article_content);
      sKeys.put("layout/article_content_normal_0", R.layout.article_content_normal);
      sKeys.put("layout-sw600dp/article_content_normal_0", R.layout.article_content_normal);
      sKeys.put("layout/article_content_total_html_0", R.layout.article_content_total_html);
      sKeys.put("layout/article_divider_0", R.layout.article_divider);
      sKeys.put("layout/article_divider_thick_0", R.layout.article_divider_thick);
      sKeys.put("layout/article_dynamic_spacer_0", R.layout.article_dynamic_spacer);
      sKeys.put("layout/article_empty_0", R.layout.article_empty);
      sKeys.put("layout/article_fact_box_footer_0", R.layout.article_fact_box_footer);
      sKeys.put("layout/article_fact_box_header_0", R.layout.article_fact_box_header);
      sKeys.put("layout/article_fact_box_label_0", R.layout.article_fact_box_label);
      sKeys.put("layout/article_fact_box_paragraph_0", R.layout.article_fact_box_paragraph);
      sKeys.put("layout/article_head_date_0", R.layout.article_head_date);
      sKeys.put("layout/article_head_department_0", R.layout.article_head_department);
      sKeys.put("layout/article_head_editors_0", R.layout.article_head_editors);
      sKeys.put("layout/article_head_editors_date_tts_0", R.layout.article_head_editors_date_tts);
      sKeys.put("layout/article_head_editors_date_tts_xxl_0", R.layout.article_head_editors_date_tts_xxl);
      sKeys.put("layout/article_head_live_notification_0", R.layout.article_head_live_notification);
      sKeys.put("layout/article_head_main_media_0", R.layout.article_head_main_media);
      sKeys.put("layout/article_head_main_media_xl_0", R.layout.article_head_main_media_xl);
      sKeys.put("layout/article_head_main_media_xxl_0", R.layout.article_head_main_media_xxl);
      sKeys.put("layout/article_head_picture_byline_0", R.layout.article_head_picture_byline);
      sKeys.put("layout/article_head_picture_caption_0", R.layout.article_head_picture_caption);
      sKeys.put("layout/article_head_subheader_0", R.layout.article_head_subheader);
      sKeys.put("layout/article_head_title_0", R.layout.article_head_title);
      sKeys.put("layout/article_link_0", R.layout.article_link);
      sKeys.put("layout/article_links_title_0", R.layout.article_links_title);
      sKeys.put("layout/article_paywall_0", R.layout.article_paywall);
      sKeys.put("layout/article_premium_subscribers_note_0", R.layout.article_premium_subscribers_note);
      sKeys.put("layout/article_recipe_header_0", R.layout.article_recipe_header);
      sKeys.put("layout/article_recipe_header_item_0", R.layout.article_recipe_header_item);
      sKeys.put("layout-sw600dp/article_recipe_header_item_text_0", R.layout.article_recipe_header_item_text);
      sKeys.put("layout/article_recipe_header_item_text_0", R.layout.article_recipe_header_item_text);
      sKeys.put("layout/article_soft_paywall_0", R.layout.article_soft_paywall);
      sKeys.put("layout-sw600dp/article_soft_paywall_0", R.layout.article_soft_paywall);
      sKeys.put("layout/article_tags_container_0", R.layout.article_tags_container);
      sKeys.put("layout/article_tags_item_0", R.layout.article_tags_item);
      sKeys.put("layout/article_tags_title_0", R.layout.article_tags_title);
      sKeys.put("layout/article_toolbar_items_0", R.layout.article_toolbar_items);
      sKeys.put("layout/article_wide_spacing_0", R.layout.article_wide_spacing);
      sKeys.put("layout/article_wrapper_level_0_0", R.layout.article_wrapper_level_0);
      sKeys.put("layout-sw600dp/article_wrapper_level_0_0", R.layout.article_wrapper_level_0);
      // The full-width wrapper has its own resource id, separate from article_wrapper_level_0,
      // even though the two names share a prefix.
      sKeys.put("layout/article_wrapper_level_0_full_width_0", R.layout.article_wrapper_level_0_full_width);
      sKeys.put("layout-sw600dp/article_wrapper_level_1_0", R.layout.article_wrapper_level_1);
      sKeys.put("layout/article_wrapper_level_1_0", R.layout.article_wrapper_level_1);
    }
  }
}
