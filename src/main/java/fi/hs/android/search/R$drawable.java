/*
 * Holds the resource ids of two icon drawables, one static int field each.
 */
package fi.hs.android.search;

public final class R$drawable {
    public static int snap_icon_cross_circled_filled = 2131231680;
    public static int snap_icon_search = 2131231681;
}
