/*
 * Layout resource ids; the eight edition_ entries are the ones DataBinderMapperImpl maps to
 * binding classes, while the three article_ layouts have no entry there. The fields are non-final,
 * so they are read at run time.
 */
package fi.hs.android.edition;

public final class R$layout {
    public static int article_activity_content=2131623980;
    public static int article_back_button=2131623983;
    public static int article_toolbar_items=2131624040;
    public static int edition_activity=2131624184;
    public static int edition_article_activity=2131624185;
    public static int edition_by_path_download_activity=2131624186;
    public static int edition_editorial_board_info=2131624187;
    public static int edition_section_fragment=2131624188;
    public static int edition_section_title=2131624189;
    public static int edition_tab=2131624190;
    public static int edition_toolbar_title=2131624191;
  }
