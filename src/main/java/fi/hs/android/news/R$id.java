package fi.hs.android.news;

/**
 * Holds sixteen static int view ids for the news package. They are not final, so they cannot serve
 * as switch case labels and must be compared with if statements.
 */
public final class R$id {
    public static int additionalHeaderDividerEnd = 2131427426;
    public static int additionalHeaderDividerStart = 2131427427;
    public static int additionalHeaderLogo = 2131427428;
    public static int content = 2131427954;
    public static int hardpaywallIcon = 2131428163;
    public static int hardpaywallText = 2131428164;
    public static int imageToContentSpacer = 2131428185;
    public static int layoutWrapper = 2131428217;
    public static int listButton = 2131428228;
    public static int overlay = 2131428453;
    public static int recyclerView = 2131428520;
    public static int swipeRefresh = 2131428651;
    public static int swipeRefreshContent = 2131428652;
    public static int time = 2131428716;
    public static int title = 2131428717;
    public static int topSpacer = 2131428759;
}
