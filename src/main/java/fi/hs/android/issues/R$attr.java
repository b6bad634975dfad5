/*
 * Int ids for two theme attributes; static, not final, so never inlined.
 */
package fi.hs.android.issues;

public final class R$attr {
    public static int snap_color_brand_2 = 2130969747;
    public static int snap_color_brand_black_80 = 2130969752;
}
