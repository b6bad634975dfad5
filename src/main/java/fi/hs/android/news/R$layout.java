package fi.hs.android.news;

/**
 * Holds static int ids for forty news layout resources, listed by name with values rising by one
 * from news_edition_cover to news_ticker_news. The fields are not final, so they are read at run
 * time and cannot be used as switch case labels.
 */
public final class R$layout {
    public static int news_edition_cover = 2131624300;
    public static int news_edition_cover_load_button = 2131624301;
    public static int news_edition_cover_subtitle = 2131624302;
    public static int news_fragment = 2131624303;
    public static int news_list_footer = 2131624304;
    public static int news_list_generic_header = 2131624305;
    public static int news_list_generic_item = 2131624306;
    public static int news_list_numbered_item = 2131624307;
    public static int news_list_section_header = 2131624308;
    public static int news_list_timestamp_item = 2131624309;
    public static int news_premium_and_live_indicator = 2131624310;
    public static int news_show_more_loading = 2131624311;
    public static int news_teaser_ad_native = 2131624312;
    public static int news_teaser_cartoon = 2131624313;
    public static int news_teaser_group_divider = 2131624314;
    public static int news_teaser_group_head = 2131624315;
    public static int news_teaser_group_tail = 2131624316;
    public static int news_teaser_image = 2131624317;
    public static int news_teaser_info = 2131624318;
    /**
     * Each news_teaser name with a letter suffix, such as _k, _l, _m, _p, _s, _xl or _xs, has its
     * own id. The _content, _image and _additional_header entries that share a prefix with them
     * are separate layouts with separate ids.
     */
    public static int news_teaser_k = 2131624319;
    public static int news_teaser_l = 2131624320;
    public static int news_teaser_l_image = 2131624321;
    public static int news_teaser_link_m = 2131624322;
    public static int news_teaser_link_s = 2131624323;
    public static int news_teaser_link_xs = 2131624324;
    /**
     * The two live indicator entries differ only in their suffixes, _20 and _full_width, and hold
     * distinct ids.
     */
    public static int news_teaser_live_indicator_20 = 2131624325;
    public static int news_teaser_live_indicator_full_width = 2131624326;
    public static int news_teaser_m = 2131624327;
    public static int news_teaser_p = 2131624328;
    public static int news_teaser_p_additional_header = 2131624329;
    public static int news_teaser_p_content = 2131624330;
    public static int news_teaser_p_image = 2131624331;
    public static int news_teaser_s = 2131624332;
    public static int news_teaser_s_m_l_xl_content = 2131624333;
    public static int news_teaser_vignette = 2131624334;
    public static int news_teaser_xl = 2131624335;
    public static int news_teaser_xs = 2131624336;
    public static int news_teaser_xs_content = 2131624337;
    public static int news_ticker_breaking_news = 2131624338;
    public static int news_ticker_news = 2131624339;
}
