package fi.hs.android.news;

/**
 * Holds two static int ids keyed by attribute name; they are not final, so they are read at run
 * time.
 */
public final class R$attr {
    public static int snap_color_bg_main = 2130969737;
    public static int snap_color_brand_2 = 2130969747;
}
