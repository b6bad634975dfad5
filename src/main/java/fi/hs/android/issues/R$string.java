/*
 * Holds int resource ids for twenty-one strings, one per field name. The fields are public static
 * and not final, so they are never inlined: every read fetches the value the field holds at that
 * moment, and any code can reassign it.
 */
package fi.hs.android.issues;

public final class R$string {
    public static int edition_cover_button_cancel = 2132017647;
    public static int edition_cover_button_load = 2132017648;
    public static int edition_cover_button_read = 2132017649;
    public static int generic_cancel_label = 2132017812;
    public static int generic_deleteConfirmation_label = 2132017819;
    public static int generic_deleteThisContentFromDiskConfirmation_description = 2132017820;
    public static int generic_delete_label = 2132017821;
    public static int issues_archive_all_description = 2132017927;
    public static int issues_archive_all_link = 2132017928;
    public static int issues_archive_filter_day = 2132017929;
    public static int issues_archive_filter_month = 2132017930;
    /**
     * The field name is spelled selet; references must use this exact spelling, and a rename must
     * change them all.
     */
    public static int issues_archive_filter_selet_paper = 2132017931;
    public static int issues_archive_filter_year = 2132017932;
    public static int issues_archive_filtered_description = 2132017934;
    public static int issues_archive_filtered_link = 2132017935;
    public static int issues_archive_loaded_description = 2132017937;
    public static int issues_archive_loaded_link = 2132017938;
    public static int issues_archive_no_downloaded_issues = 2132017939;
    public static int issues_archive_no_selected_paper = 2132017940;
    public static int issues_archive_title = 2132017941;
    public static int issues_issue_cover_tag = 2132017944;
}
