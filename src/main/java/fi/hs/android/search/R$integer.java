/*
 * Holds the resource id of one integer resource as a static int.
 */
package fi.hs.android.search;

public final class R$integer {
    public static int search_edit_text_max_length = 2131492962;
}
