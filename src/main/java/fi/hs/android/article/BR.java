package fi.hs.android.article;

/**
 * Binding variable ids for this module. Each name needs its own distinct value, because ids are
 * matched by value.
 */
public class BR {
    public static final int _all;
    public static final int article;
    public static final int articleId;
    public static final int articleSoftPaywallHandlers;
    public static final int byline;
    public static final int caption;
    public static final int clickListener;
    public static final int color;
    public static final int data;
    public static final int entitled;
    public static final int formattedDate;
    public static final int gravity;
    public static final int handlers;
    public static final int label;
    public static final int link;
    public static final int liveArticle;
    public static final int media;
    public static final int negative;
    public static final int ordinal;
    public static final int paragraph;
    public static final int picture;
    public static final int sectionTitle;
    public static final int subscribeButtonData;
    public static final int topPadding;
    public static final int video;

    static {
        // Assignment order does not matter; only the values do, and no two values may be equal.
        topPadding = 308;
        sectionTitle = 281;
        label = 139;
        liveArticle = 163;
        byline = 43;
        subscribeButtonData = 298;
        paragraph = 187;
        caption = 46;
        // 0 is reserved for _all, the id that stands for every variable. The appnexus
        // InnerBrLookup also maps 0 to "_all".
        _all = 0;
        article = 8;
        clickListener = 55;
        negative = 179;
        link = 162;
        data = 73;
        picture = 188;
        formattedDate = 126;
        ordinal = 185;
        entitled = 121;
        color = 56;
        media = 167;
        video = 311;
        handlers = 130;
        gravity = 128;
        articleSoftPaywallHandlers = 10;
        articleId = 9;
    }
}
