/*
 * Holds the resource ids of five views, each as a non-final static int field.
 */
package fi.hs.android.search;

public final class R$id {
    public static int contentLayout = 2131427955;
    public static int historyTagsRecyclerView = 2131428172;
    public static int progressBar = 2131428507;
    public static int searchClearHistoryButton = 2131428548;
    public static int searchView = 2131428556;
}
