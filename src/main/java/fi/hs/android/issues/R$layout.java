/*
 * Int resource ids for the sixteen layouts that the issues mapper keys on, under the same names.
 * The fields are static but not final, so each use reads the current value instead of a
 * compiled-in constant.
 */
package fi.hs.android.issues;

public final class R$layout {
    public static int issues_archive_activity = 2131624213;
    public static int issues_archive_filter = 2131624214;
    public static int issues_archive_tab_bar = 2131624215;
    public static int issues_download_icon = 2131624216;
    public static int issues_edition_view_fixed_height = 2131624217;
    public static int issues_edition_view_fixed_width = 2131624218;
    public static int issues_facsimile_view_fixed_height = 2131624219;
    public static int issues_facsimile_view_fixed_width = 2131624220;
    public static int issues_issue_view_footer = 2131624221;
    public static int issues_issue_view_loading_overlay = 2131624222;
    public static int issues_no_content = 2131624223;
    public static int issues_no_content_title = 2131624224;
    /**
     * Ids jump here; nothing in the mapper depends on ids being consecutive.
     */
    public static int papers_lane_layout = 2131624369;
    public static int papers_layout = 2131624370;
    public static int papers_page_link = 2131624371;
    public static int papers_show_more_loading = 2131624372;
}
