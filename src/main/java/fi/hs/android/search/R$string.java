/*
 * Holds the resource id of one string resource as a static int.
 */
package fi.hs.android.search;

public final class R$string {
    public static int search_no_results_text = 2132018399;
}
