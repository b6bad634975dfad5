/*
 * Holds the resource id of one dimension resource as a static int.
 */
package fi.hs.android.search;

public final class R$dimen {
    public static int match_parent = 2131166788;
}
