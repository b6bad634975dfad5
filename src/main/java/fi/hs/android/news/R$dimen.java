package fi.hs.android.news;

/**
 * Holds static int ids for the news dimension resources, one field per name. The fields are not
 * final, so callers read the current value rather than an inlined copy. match_parent here is a
 * resource id like the others, not a size.
 */
public final class R$dimen {
    public static int front_width = 2131165731;
    public static int match_parent = 2131166788;
    public static int news_ad_margin = 2131167046;
    public static int news_ad_width = 2131167047;
    public static int news_bottom_nav_height = 2131167048;
    public static int news_teaser_info_spacing = 2131167054;
    public static int news_teaser_info_spacing_zero = 2131167055;
    public static int news_teaser_m_top_margin_without_image = 2131167056;
    public static int news_teaser_padding = 2131167057;
    public static int news_teaser_padding_vertical = 2131167059;
    public static int news_teaser_padding_vertical_small = 2131167060;
    public static int news_teaser_spacing_half = 2131167065;
    public static int news_ticker_spacing = 2131167072;
    public static int news_zero = 2131167074;
}
