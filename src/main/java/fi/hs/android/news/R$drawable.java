package fi.hs.android.news;

/**
 * Holds static int ids for seven drawable resources named after news teasers. Because they are not
 * final, each one is read from this class at run time rather than inlined into callers.
 */
public final class R$drawable {
    public static int news_teaser_background = 2131231579;
    public static int news_teaser_group_divider = 2131231580;
    public static int news_teaser_group_divider_background = 2131231581;
    public static int news_teaser_group_divider_highlight = 2131231582;
    public static int news_teaser_transparent = 2131231585;
    public static int news_teaser_vignette_big_background = 2131231586;
    public static int news_teaser_vignette_small_background = 2131231587;
}
