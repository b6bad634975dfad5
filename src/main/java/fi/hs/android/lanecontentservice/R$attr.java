/*
 * Holds the integer resource id of one theme attribute for code in this package.
 */
package fi.hs.android.lanecontentservice;

public final class R$attr {
  public static int snap_color_brand_1 = 2130969746;
}
