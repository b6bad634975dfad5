/*
 * Holds the resource id of one theme attribute as a static int.
 */
package fi.hs.android.search;

public final class R$attr {
    public static int snap_color_divider_1 = 2130969769;
}
