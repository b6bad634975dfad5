/*
 * Holds the resource ids of the nine search layouts, one static int each. The values rise
 * consecutively from search_activity, in the same order as the local case numbers in
 * DataBinderMapperImpl.
 */
package fi.hs.android.search;

public final class R$layout {
    public static int search_activity = 2131624398;
    public static int search_edittext_layout = 2131624399;
    public static int search_layout = 2131624400;
    public static int search_mode_default_layout = 2131624401;
    public static int search_mode_history_tags_layout = 2131624402;
    public static int search_mode_in_progress_layout = 2131624403;
    public static int search_mode_no_results_layout = 2131624404;
    public static int search_suggestion_history_item_layout = 2131624405;
    public static int search_suggestion_tags_item_layout = 2131624406;
}
