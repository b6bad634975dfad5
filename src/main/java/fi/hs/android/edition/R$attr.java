/*
 * Theme attribute resource ids; the fields are non-final, so callers read them at run time rather
 * than inlining them.
 */
package fi.hs.android.edition;

public final class R$attr {
    public static int snap_color_brand_1=2130969746;
    public static int snap_color_edition_navigationbar_background=2130969774;
    public static int snap_color_edition_navigationbar_tint=2130969775;
  }
