/*
 * Maps this module's layouts to their binding classes, so a binding object can be built for an
 * inflated view. A layout resource id is turned into a small internal number through
 * INTERNAL_LAYOUT_ID_LOOKUP, and getDataBinder then checks the view's tag string to choose the
 * implementation class; two layouts have a second class for the layout-sw600dp resource folder.
 * getLayoutId goes the other way, from a tag string to a resource id, through InnerLayoutIdLookup.
 * convertBrIdToString turns a binding variable id into its name through InnerBrLookup, and
 * collectDependencies returns the mappers of eight other modules. All tables are static, filled
 * once in static initializers and only read afterwards.
 */
package fi.hs.android.news;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.news.databinding.NewsEditionCoverBindingImpl;
import fi.hs.android.news.databinding.NewsEditionCoverLoadButtonBindingImpl;
import fi.hs.android.news.databinding.NewsEditionCoverLoadButtonBindingSw600dpImpl;
import fi.hs.android.news.databinding.NewsEditionCoverSubtitleBindingImpl;
import fi.hs.android.news.databinding.NewsFragmentBindingImpl;
import fi.hs.android.news.databinding.NewsListFooterBindingImpl;
import fi.hs.android.news.databinding.NewsListGenericHeaderBindingImpl;
import fi.hs.android.news.databinding.NewsListGenericItemBindingImpl;
import fi.hs.android.news.databinding.NewsListNumberedItemBindingImpl;
import fi.hs.android.news.databinding.NewsListSectionHeaderBindingImpl;
import fi.hs.android.news.databinding.NewsListTimestampItemBindingImpl;
import fi.hs.android.news.databinding.NewsPremiumAndLiveIndicatorBindingImpl;
import fi.hs.android.news.databinding.NewsShowMoreLoadingBindingImpl;
import fi.hs.android.news.databinding.NewsTeaserAdNativeBindingImpl;
import fi.hs.android.news.databinding.NewsTeaserCartoonBindingImpl;
import fi.hs.android.news.databinding.NewsTeaserGroupDividerBindingImpl;
import fi.hs.android.news.databinding.NewsTeaserGroupHeadBindingImpl;
import fi.hs.android.news.databinding.NewsTeaserGroupTailBindingImpl;
import fi.hs.android.news.databinding.NewsTeaserImageBindingImpl;
import fi.hs.android.news.databinding.NewsTeaserInfoBindingImpl;
import fi.hs.android.news.databinding.NewsTeaserKBindingImpl;
import fi.hs.android.news.databinding.NewsTeaserKBindingSw600dpImpl;
import fi.hs.android.news.databinding.NewsTeaserLBindingImpl;
import fi.hs.android.news.databinding.NewsTeaserLImageBindingImpl;
import fi.hs.android.news.databinding.NewsTeaserLinkMBindingImpl;
import fi.hs.android.news.databinding.NewsTeaserLinkSBindingImpl;
import fi.hs.android.news.databinding.NewsTeaserLinkXsBindingImpl;
import fi.hs.android.news.databinding.NewsTeaserLiveIndicator20BindingImpl;
import fi.hs.android.news.databinding.NewsTeaserLiveIndicatorFullWidthBindingImpl;
import fi.hs.android.news.databinding.NewsTeaserMBindingImpl;
import fi.hs.android.news.databinding.NewsTeaserPAdditionalHeaderBindingImpl;
import fi.hs.android.news.databinding.NewsTeaserPBindingImpl;
import fi.hs.android.news.databinding.NewsTeaserPContentBindingImpl;
import fi.hs.android.news.databinding.NewsTeaserPImageBindingImpl;
import fi.hs.android.news.databinding.NewsTeaserSBindingImpl;
import fi.hs.android.news.databinding.NewsTeaserSMLXlContentBindingImpl;
import fi.hs.android.news.databinding.NewsTeaserVignetteBindingImpl;
import fi.hs.android.news.databinding.NewsTeaserXlBindingImpl;
import fi.hs.android.news.databinding.NewsTeaserXsBindingImpl;
import fi.hs.android.news.databinding.NewsTeaserXsContentBindingImpl;
import fi.hs.android.news.databinding.NewsTickerBreakingNewsBindingImpl;
import fi.hs.android.news.databinding.NewsTickerNewsBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends the androidx DataBinderMapper base class and overrides its lookup methods. Each lookup
 * answers only for this module's layouts: an unknown layout id gives null from getDataBinder and
 * an unknown tag gives 0 from getLayoutId.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal layout numbers run densely from 1 to 40, one per layout resource, so the switch in
   * getDataBinder can branch on small constants. None may be 0, because INTERNAL_LAYOUT_ID_LOOKUP
   * returns 0 for a missing key and getDataBinder treats 0 as "not this module's layout". Adding a
   * layout means giving it the next free number, a put in the static block, a case in the switch
   * and its tag entries in InnerLayoutIdLookup.
   */
  private static final int LAYOUT_NEWSEDITIONCOVER = 1;

  private static final int LAYOUT_NEWSEDITIONCOVERLOADBUTTON = 2;

  private static final int LAYOUT_NEWSEDITIONCOVERSUBTITLE = 3;

  private static final int LAYOUT_NEWSFRAGMENT = 4;

  private static final int LAYOUT_NEWSLISTFOOTER = 5;

  private static final int LAYOUT_NEWSLISTGENERICHEADER = 6;

  private static final int LAYOUT_NEWSLISTGENERICITEM = 7;

  private static final int LAYOUT_NEWSLISTNUMBEREDITEM = 8;

  private static final int LAYOUT_NEWSLISTSECTIONHEADER = 9;

  private static final int LAYOUT_NEWSLISTTIMESTAMPITEM = 10;

  private static final int LAYOUT_NEWSPREMIUMANDLIVEINDICATOR = 11;

  private static final int LAYOUT_NEWSSHOWMORELOADING = 12;

  private static final int LAYOUT_NEWSTEASERADNATIVE = 13;

  private static final int LAYOUT_NEWSTEASERCARTOON = 14;

  private static final int LAYOUT_NEWSTEASERGROUPDIVIDER = 15;

  private static final int LAYOUT_NEWSTEASERGROUPHEAD = 16;

  private static final int LAYOUT_NEWSTEASERGROUPTAIL = 17;

  private static final int LAYOUT_NEWSTEASERIMAGE = 18;

  private static final int LAYOUT_NEWSTEASERINFO = 19;

  /**
   * Like LAYOUT_NEWSEDITIONCOVERLOADBUTTON, this layout has two binding classes, chosen by tag in
   * getDataBinder.
   */
  private static final int LAYOUT_NEWSTEASERK = 20;

  private static final int LAYOUT_NEWSTEASERL = 21;

  private static final int LAYOUT_NEWSTEASERLIMAGE = 22;

  private static final int LAYOUT_NEWSTEASERLINKM = 23;

  private static final int LAYOUT_NEWSTEASERLINKS = 24;

  private static final int LAYOUT_NEWSTEASERLINKXS = 25;

  private static final int LAYOUT_NEWSTEASERLIVEINDICATOR20 = 26;

  private static final int LAYOUT_NEWSTEASERLIVEINDICATORFULLWIDTH = 27;

  private static final int LAYOUT_NEWSTEASERM = 28;

  private static final int LAYOUT_NEWSTEASERP = 29;

  private static final int LAYOUT_NEWSTEASERPADDITIONALHEADER = 30;

  private static final int LAYOUT_NEWSTEASERPCONTENT = 31;

  private static final int LAYOUT_NEWSTEASERPIMAGE = 32;

  private static final int LAYOUT_NEWSTEASERS = 33;

  private static final int LAYOUT_NEWSTEASERSMLXLCONTENT = 34;

  private static final int LAYOUT_NEWSTEASERVIGNETTE = 35;

  private static final int LAYOUT_NEWSTEASERXL = 36;

  private static final int LAYOUT_NEWSTEASERXS = 37;

  private static final int LAYOUT_NEWSTEASERXSCONTENT = 38;

  private static final int LAYOUT_NEWSTICKERBREAKINGNEWS = 39;

  private static final int LAYOUT_NEWSTICKERNEWS = 40;

  /**
   * Translates an R.layout resource id into one of the internal numbers above. It is created with
   * capacity 40, one slot per layout. It is public and mutable, so code outside this class could
   * change it; only the static block below writes to it.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(40);

  static {
    // Each put links one resource id to its constant; SparseIntArray keeps keys sorted, so the
    // order of these calls does not matter. A layout left out here is never matched by
    // getDataBinder, even if it has a case in the switch.
    INTERNAL_LAYOUT_ID_LOOKUP.put(fi.hs.android.news.R.layout.news_edition_cover, LAYOUT_NEWSEDITIONCOVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(fi.hs.android.news.R.layout.news_edition_cover_load_button, LAYOUT_NEWSEDITIONCOVERLOADBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(fi.hs.android.news.R.layout.news_edition_cover_subtitle, LAYOUT_NEWSEDITIONCOVERSUBTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(fi.hs.android.news.R.layout.news_fragment, LAYOUT_NEWSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(fi.hs.android.news.R.layout.news_list_footer, LAYOUT_NEWSLISTFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(fi.hs.android.news.R.layout.news_list_generic_header, LAYOUT_NEWSLISTGENERICHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(fi.hs.android.news.R.layout.news_list_generic_item, LAYOUT_NEWSLISTGENERICITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(fi.hs.android.news.R.layout.news_list_numbered_item, LAYOUT_NEWSLISTNUMBEREDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(fi.hs.android.news.R.layout.news_list_section_header, LAYOUT_NEWSLISTSECTIONHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(fi.hs.android.news.R.layout.news_list_timestamp_item, LAYOUT_NEWSLISTTIMESTAMPITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(fi.hs.android.news.R.layout.news_premium_and_live_indicator, LAYOUT_NEWSPREMIUMANDLIVEINDICATOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(fi.hs.android.news.R.layout.news_show_more_loading, LAYOUT_NEWSSHOWMORELOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(fi.hs.android.news.R.layout.news_teaser_ad_native, LAYOUT_NEWSTEASERADNATIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(fi.hs.android.news.R.layout.news_teaser_cartoon, LAYOUT_NEWSTEASERCARTOON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(fi.hs.android.news.R.layout.news_teaser_group_divider, LAYOUT_NEWSTEASERGROUPDIVIDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(fi.hs.android.news.R.layout.news_teaser_group_head, LAYOUT_NEWSTEASERGROUPHEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(fi.hs.android.news.R.layout.news_teaser_group_tail, LAYOUT_NEWSTEASERGROUPTAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(fi.hs.android.news.R.layout.news_teaser_image, LAYOUT_NEWSTEASERIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(fi.hs.android.news.R.layout.news_teaser_info, LAYOUT_NEWSTEASERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(fi.hs.android.news.R.layout.news_teaser_k, LAYOUT_NEWSTEASERK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(fi.hs.android.news.R.layout.news_teaser_l, LAYOUT_NEWSTEASERL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(fi.hs.android.news.R.layout.news_teaser_l_image, LAYOUT_NEWSTEASERLIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(fi.hs.android.news.R.layout.news_teaser_link_m, LAYOUT_NEWSTEASERLINKM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(fi.hs.android.news.R.layout.news_teaser_link_s, LAYOUT_NEWSTEASERLINKS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(fi.hs.android.news.R.layout.news_teaser_link_xs, LAYOUT_NEWSTEASERLINKXS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(fi.hs.android.news.R.layout.news_teaser_live_indicator_20, LAYOUT_NEWSTEASERLIVEINDICATOR20);
    INTERNAL_LAYOUT_ID_LOOKUP.put(fi.hs.android.news.R.layout.news_teaser_live_indicator_full_width, LAYOUT_NEWSTEASERLIVEINDICATORFULLWIDTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(fi.hs.android.news.R.layout.news_teaser_m, LAYOUT_NEWSTEASERM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(fi.hs.android.news.R.layout.news_teaser_p, LAYOUT_NEWSTEASERP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(fi.hs.android.news.R.layout.news_teaser_p_additional_header, LAYOUT_NEWSTEASERPADDITIONALHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(fi.hs.android.news.R.layout.news_teaser_p_content, LAYOUT_NEWSTEASERPCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(fi.hs.android.news.R.layout.news_teaser_p_image, LAYOUT_NEWSTEASERPIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(fi.hs.android.news.R.layout.news_teaser_s, LAYOUT_NEWSTEASERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(fi.hs.android.news.R.layout.news_teaser_s_m_l_xl_content, LAYOUT_NEWSTEASERSMLXLCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(fi.hs.android.news.R.layout.news_teaser_vignette, LAYOUT_NEWSTEASERVIGNETTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(fi.hs.android.news.R.layout.news_teaser_xl, LAYOUT_NEWSTEASERXL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(fi.hs.android.news.R.layout.news_teaser_xs, LAYOUT_NEWSTEASERXS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(fi.hs.android.news.R.layout.news_teaser_xs_content, LAYOUT_NEWSTEASERXSCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(fi.hs.android.news.R.layout.news_ticker_breaking_news, LAYOUT_NEWSTICKERBREAKINGNEWS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(fi.hs.android.news.R.layout.news_ticker_news, LAYOUT_NEWSTICKERNEWS);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a key that was never put, so a layout id from another
    // module or an unknown id gives 0 here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only this module's layouts are handled. Any other id skips the switch and reaches the final
    // return null, without reading the view's tag at all.
    if(localizedLayoutId > 0) {
      // The tag on the root view names the resource folder and layout file the view was inflated
      // from. It is compared as an exact string, so a tag that differs only in letter case does
      // not match.
      final Object tag = view.getTag();
      // A missing tag means the view cannot be matched to any binding class. It raises a plain
      // RuntimeException rather than the IllegalArgumentException used for a wrong tag.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case builds exactly one binding class for an exact tag match and throws
      // IllegalArgumentException otherwise, so no case falls through to the next. The "Received:"
      // part of each message shows the actual tag to help find the mismatch.
      switch(localizedLayoutId) {
        case  LAYOUT_NEWSEDITIONCOVER: {
          // The string literal is the receiver of equals, so a non-null tag of any type is safe to
          // compare. A tag that is not a String never equals the literal and leads to the
          // exception below.
          if ("layout/news_edition_cover_0".equals(tag)) {
            return new NewsEditionCoverBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for news_edition_cover is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWSEDITIONCOVERLOADBUTTON: {
          // The layout-sw600dp tag is tested before the plain layout tag. The two strings cannot
          // both match, so this order only decides which test runs first, not which class is
          // built.
          if ("layout-sw600dp/news_edition_cover_load_button_0".equals(tag)) {
            return new NewsEditionCoverLoadButtonBindingSw600dpImpl(component, view);
          }
          if ("layout/news_edition_cover_load_button_0".equals(tag)) {
            return new NewsEditionCoverLoadButtonBindingImpl(component, view);
          }
          // Reached when the tag is neither of the two accepted variants, for example a tag from a
          // different layout that was passed with this layout's id.
          throw new IllegalArgumentException("The tag for news_edition_cover_load_button is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWSEDITIONCOVERSUBTITLE: {
          if ("layout/news_edition_cover_subtitle_0".equals(tag)) {
            return new NewsEditionCoverSubtitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for news_edition_cover_subtitle is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWSFRAGMENT: {
          if ("layout/news_fragment_0".equals(tag)) {
            return new NewsFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for news_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWSLISTFOOTER: {
          if ("layout/news_list_footer_0".equals(tag)) {
            return new NewsListFooterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for news_list_footer is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWSLISTGENERICHEADER: {
          if ("layout/news_list_generic_header_0".equals(tag)) {
            return new NewsListGenericHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for news_list_generic_header is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWSLISTGENERICITEM: {
          if ("layout/news_list_generic_item_0".equals(tag)) {
            return new NewsListGenericItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for news_list_generic_item is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWSLISTNUMBEREDITEM: {
          if ("layout/news_list_numbered_item_0".equals(tag)) {
            return new NewsListNumberedItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for news_list_numbered_item is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWSLISTSECTIONHEADER: {
          if ("layout/news_list_section_header_0".equals(tag)) {
            return new NewsListSectionHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for news_list_section_header is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWSLISTTIMESTAMPITEM: {
          if ("layout/news_list_timestamp_item_0".equals(tag)) {
            return new NewsListTimestampItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for news_list_timestamp_item is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWSPREMIUMANDLIVEINDICATOR: {
          if ("layout/news_premium_and_live_indicator_0".equals(tag)) {
            return new NewsPremiumAndLiveIndicatorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for news_premium_and_live_indicator is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWSSHOWMORELOADING: {
          if ("layout/news_show_more_loading_0".equals(tag)) {
            return new NewsShowMoreLoadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for news_show_more_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWSTEASERADNATIVE: {
          if ("layout/news_teaser_ad_native_0".equals(tag)) {
            return new NewsTeaserAdNativeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for news_teaser_ad_native is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWSTEASERCARTOON: {
          if ("layout/news_teaser_cartoon_0".equals(tag)) {
            return new NewsTeaserCartoonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for news_teaser_cartoon is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWSTEASERGROUPDIVIDER: {
          if ("layout/news_teaser_group_divider_0".equals(tag)) {
            return new NewsTeaserGroupDividerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for news_teaser_group_divider is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWSTEASERGROUPHEAD: {
          if ("layout/news_teaser_group_head_0".equals(tag)) {
            return new NewsTeaserGroupHeadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for news_teaser_group_head is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWSTEASERGROUPTAIL: {
          if ("layout/news_teaser_group_tail_0".equals(tag)) {
            return new NewsTeaserGroupTailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for news_teaser_group_tail is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWSTEASERIMAGE: {
          if ("layout/news_teaser_image_0".equals(tag)) {
            return new NewsTeaserImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for news_teaser_image is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWSTEASERINFO: {
          if ("layout/news_teaser_info_0".equals(tag)) {
            return new NewsTeaserInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for news_teaser_info is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWSTEASERK: {
          // The same two-variant pattern as news_edition_cover_load_button: the sw600dp tag gives
          // the Sw600dp class and the plain tag gives the default class.
          if ("layout-sw600dp/news_teaser_k_0".equals(tag)) {
            return new NewsTeaserKBindingSw600dpImpl(component, view);
          }
          if ("layout/news_teaser_k_0".equals(tag)) {
            return new NewsTeaserKBindingImpl(component, view);
          }
          // Neither variant matched, so the view and the layout id passed in disagree.
          throw new IllegalArgumentException("The tag for news_teaser_k is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWSTEASERL: {
          if ("layout/news_teaser_l_0".equals(tag)) {
            return new NewsTeaserLBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for news_teaser_l is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWSTEASERLIMAGE: {
          if ("layout/news_teaser_l_image_0".equals(tag)) {
            return new NewsTeaserLImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for news_teaser_l_image is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWSTEASERLINKM: {
          if ("layout/news_teaser_link_m_0".equals(tag)) {
            return new NewsTeaserLinkMBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for news_teaser_link_m is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWSTEASERLINKS: {
          if ("layout/news_teaser_link_s_0".equals(tag)) {
            return new NewsTeaserLinkSBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for news_teaser_link_s is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWSTEASERLINKXS: {
          if ("layout/news_teaser_link_xs_0".equals(tag)) {
            return new NewsTeaserLinkXsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for news_teaser_link_xs is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWSTEASERLIVEINDICATOR20: {
          if ("layout/news_teaser_live_indicator_20_0".equals(tag)) {
            return new NewsTeaserLiveIndicator20BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for news_teaser_live_indicator_20 is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWSTEASERLIVEINDICATORFULLWIDTH: {
          if ("layout/news_teaser_live_indicator_full_width_0".equals(tag)) {
            return new NewsTeaserLiveIndicatorFullWidthBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for news_teaser_live_indicator_full_width is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWSTEASERM: {
          if ("layout/news_teaser_m_0".equals(tag)) {
            return new NewsTeaserMBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for news_teaser_m is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWSTEASERP: {
          if ("layout/news_teaser_p_0".equals(tag)) {
            return new NewsTeaserPBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for news_teaser_p is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWSTEASERPADDITIONALHEADER: {
          if ("layout/news_teaser_p_additional_header_0".equals(tag)) {
            return new NewsTeaserPAdditionalHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for news_teaser_p_additional_header is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWSTEASERPCONTENT: {
          if ("layout/news_teaser_p_content_0".equals(tag)) {
            return new NewsTeaserPContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for news_teaser_p_content is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWSTEASERPIMAGE: {
          if ("layout/news_teaser_p_image_0".equals(tag)) {
            return new NewsTeaserPImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for news_teaser_p_image is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWSTEASERS: {
          if ("layout/news_teaser_s_0".equals(tag)) {
            return new NewsTeaserSBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for news_teaser_s is invalid. Received: " + tag);
        }
        // The content layout whose name lists s, m, l and xl has a single binding class; its name
        // is used exactly as it stands in the resource and class names.
        case  LAYOUT_NEWSTEASERSMLXLCONTENT: {
          if ("layout/news_teaser_s_m_l_xl_content_0".equals(tag)) {
            return new NewsTeaserSMLXlContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for news_teaser_s_m_l_xl_content is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWSTEASERVIGNETTE: {
          if ("layout/news_teaser_vignette_0".equals(tag)) {
            return new NewsTeaserVignetteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for news_teaser_vignette is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWSTEASERXL: {
          if ("layout/news_teaser_xl_0".equals(tag)) {
            return new NewsTeaserXlBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for news_teaser_xl is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWSTEASERXS: {
          if ("layout/news_teaser_xs_0".equals(tag)) {
            return new NewsTeaserXsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for news_teaser_xs is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWSTEASERXSCONTENT: {
          if ("layout/news_teaser_xs_content_0".equals(tag)) {
            return new NewsTeaserXsContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for news_teaser_xs_content is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWSTICKERBREAKINGNEWS: {
          if ("layout/news_ticker_breaking_news_0".equals(tag)) {
            return new NewsTickerBreakingNewsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for news_ticker_breaking_news is invalid. Received: " + tag);
        }
        // Last case of the switch. Every one of the 40 internal numbers has its own case, so a
        // value that passed the > 0 check always ends in a return or a throw inside the switch.
        case  LAYOUT_NEWSTICKERNEWS: {
          if ("layout/news_ticker_news_0".equals(tag)) {
            return new NewsTickerNewsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for news_ticker_news is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP, because every matched
    // case either returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This check must come before views[0] is read, or an empty array would throw
    // ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same lookup and 0-means-absent rule as the single-view overload.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; the other views in the array are not examined.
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
    // HashMap.get returns null for an absent key, and the null is handled on the next line before
    // unboxing, since unboxing a null Integer would throw NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(8);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.fenravo.android.DataBinderMapperImpl());
    result.add(new com.fenravo.snap.button.DataBinderMapperImpl());
    result.add(new fi.hs.android.appnexus.DataBinderMapperImpl());
    result.add(new fi.hs.android.common.api.DataBinderMapperImpl());
    result.add(new fi.hs.android.common.databinding.DataBinderMapperImpl());
    result.add(new fi.hs.android.issues.DataBinderMapperImpl());
    result.add(new fi.hs.android.recyclerviewsegment.DataBinderMapperImpl());
    return result;
  }

  /**
   * Table of binding variable names, indexed by their numeric ids from 0 to 15. The ids are used
   * only as keys, so convertBrIdToString depends on each number being paired with the right name.
   */
  public static class InnerBrLookup {
    /**
     * Sized 16 for exactly the sixteen entries put below. The map is public and can be changed
     * from outside, so its contents can only be relied on if nothing else writes to it.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(16);

    static {
      // Id 0 is paired with "_all", the first entry before the named variables. The names from 1
      // to 15 are listed in alphabetical order.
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
      sKeys.put(14, "title");
      sKeys.put(15, "titleLines");
    }
  }

  /**
   * Table from tag string to layout resource id, used only by getLayoutId. Its keys are the same
   * literals that getDataBinder compares tags against, so a tag added to a switch case also needs
   * an entry here, or getLayoutId will return 0 for it.
   */
  public static class InnerLayoutIdLookup {
    /**
     * There are 42 entries: 40 layouts, plus one extra tag each for news_edition_cover_load_button
     * and news_teaser_k, which have both a layout and a layout-sw600dp variant. With HashMap's
     * default load factor of 0.75 the table grows once while being filled, which does not change
     * any lookup result.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(42);

    static {
      sKeys.put("layout/news_edition_cover_0", fi.hs.android.news.R.layout.news_edition_cover);
      // Two tags give the same resource id, so different keys can share one value and the map
      // cannot be inverted one to one.
      sKeys.put("layout-sw600dp/news_edition_cover_load_button_0", fi.hs.android.news.R.layout.news_edition_cover_load_button);
      sKeys.put("layout/news_edition_cover_load_button_0", fi.hs.android.news.R.layout.news_edition_cover_load_button);
      sKeys.put("layout/news_edition_cover_subtitle_0", fi.hs.android.news.R.layout.news_edition_cover_subtitle);
      sKeys.put("layout/news_fragment_0", fi.hs.android.news.R.layout.news_fragment);
      sKeys.put("layout/news_list_footer_0", fi.hs.android.news.R.layout.news_list_footer);
      sKeys.put("layout/news_list_generic_header_0", fi.hs.android.news.R.layout.news_list_generic_header);
      sKeys.put("layout/news_list_generic_item_0", fi.hs.android.news.R.layout.news_list_generic_item);
      sKeys.put("layout/news_list_numbered_item_0", fi.hs.android.news.R.layout.news_list_numbered_item);
      sKeys.put("layout/news_list_section_header_0", fi.hs.android.news.R.layout.news_list_section_header);
      sKeys.put("layout/news_list_timestamp_item_0", fi.hs.android.news.R.layout.news_list_timestamp_item);
      sKeys.put("layout/news_premium_and_live_indicator_0", fi.hs.android.news.R.layout.news_premium_and_live_indicator);
      sKeys.put("layout/news_show_more_loading_0", fi.hs.android.news.R.layout.news_show_more_loading);
      sKeys.put("layout/news_teaser_ad_native_0", fi.hs.android.news.R.layout.news_teaser_ad_native);
      sKeys.put("layout/news_teaser_cartoon_0", fi.hs.android.news.R.layout.news_teaser_cartoon);
      sKeys.put("layout/news_teaser_group_divider_0", fi.hs.android.news.R.layout.news_teaser_group_divider);
      sKeys.put("layout/news_teaser_group_head_0", fi.hs.android.news.R.layout.news_teaser_group_head);
      sKeys.put("layout/news_teaser_group_tail_0", fi.hs.android.news.R.layout.news_teaser_group_tail);
      sKeys.put("layout/news_teaser_image_0", fi.hs.android.news.R.layout.news_teaser_image);
      sKeys.put("layout/news_teaser_info_0", fi.hs.android.news.R.layout.news_teaser_info);
      // Second layout with two tags mapped to one id; getDataBinder uses the tag to tell them
      // apart when it builds the binding.
      sKeys.put("layout-sw600dp/news_teaser_k_0", fi.hs.android.news.R.layout.news_teaser_k);
      sKeys.put("layout/news_teaser_k_0", fi.hs.android.news.R.layout.news_teaser_k);
      sKeys.put("layout/news_teaser_l_0", fi.hs.android.news.R.layout.news_teaser_l);
      sKeys.put("layout/news_teaser_l_image_0", fi.hs.android.news.R.layout.news_teaser_l_image);
      sKeys.put("layout/news_teaser_link_m_0", fi.hs.android.news.R.layout.news_teaser_link_m);
      sKeys.put("layout/news_teaser_link_s_0", fi.hs.android.news.R.layout.news_teaser_link_s);
      sKeys.put("layout/news_teaser_link_xs_0", fi.hs.android.news.R.layout.news_teaser_link_xs);
      sKeys.put("layout/news_teaser_live_indicator_20_0", fi.hs.android.news.R.layout.news_teaser_live_indicator_20);
      sKeys.put("layout/news_teaser_live_indicator_full_width_0", fi.hs.android.news.R.layout.news_teaser_live_indicator_full_width);
      sKeys.put("layout/news_teaser_m_0", fi.hs.android.news.R.layout.news_teaser_m);
      sKeys.put("layout/news_teaser_p_0", fi.hs.android.news.R.layout.news_teaser_p);
      sKeys.put("layout/news_teaser_p_additional_header_0", fi.hs.android.news.R.layout.news_teaser_p_additional_header);
      sKeys.put("layout/news_teaser_p_content_0", fi.hs.android.news.R.layout.news_teaser_p_content);
      sKeys.put("layout/news_teaser_p_image_0", fi.hs.android.news.R.layout.news_teaser_p_image);
      sKeys.put("layout/news_teaser_s_0", fi.hs.android.news.R.layout.news_teaser_s);
      sKeys.put("layout/news_teaser_s_m_l_xl_content_0", fi.hs.android.news.R.layout.news_teaser_s_m_l_xl_content);
      sKeys.put("layout/news_teaser_vignette_0", fi.hs.android.news.R.layout.news_teaser_vignette);
      sKeys.put("layout/news_teaser_xl_0", fi.hs.android.news.R.layout.news_teaser_xl);
      sKeys.put("layout/news_teaser_xs_0", fi.hs.android.news.R.layout.news_teaser_xs);
      sKeys.put("layout/news_teaser_xs_content_0", fi.hs.android.news.R.layout.news_teaser_xs_content);
      sKeys.put("layout/news_ticker_breaking_news_0", fi.hs.android.news.R.layout.news_ticker_breaking_news);
      // Final entry. Its key matches the last switch case in getDataBinder, so a view with this
      // tag can be built by getDataBinder and found by getLayoutId.
      sKeys.put("layout/news_ticker_news_0", fi.hs.android.news.R.layout.news_ticker_news);
    }
  }
}
